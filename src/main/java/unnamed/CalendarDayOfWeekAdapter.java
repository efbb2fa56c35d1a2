/*
 * Supplies the weekday column headers of a calendar picker as a list adapter, with one entry per
 * weekday, starting at a chosen first day and wrapping round. getItem and getView turn a position
 * into a Calendar DAY_OF_WEEK value the same way. getView then writes that day's localized name
 * and an accessibility description into a reused or newly inflated TextView.
 */
package unnamed;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrator.hritik.proton.video.compressor.R;

import java.util.Calendar;
import java.util.Locale;

public final class CalendarDayOfWeekAdapter extends BaseAdapter {
    /**
     * Display-name style for the visible header: Calendar.NARROW_FORMAT (4) on API 26 and later,
     * Calendar.SHORT (1) before.
     */
    public static final int dayNameStyle;

    static {
        int i;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            i = 4;
        } else {
            i = 1;
        }
        dayNameStyle = i;
    }

    public final Calendar calendar;
    public final int daysInWeek;
    public final int firstDayOffset;

    public CalendarDayOfWeekAdapter() {
        Calendar calendar = CalendarUtils.getInstance(null);
        this.calendar = calendar;
        // This is the number of weekday columns.
        this.daysInWeek = calendar.getMaximum(Calendar.DAY_OF_WEEK);
        // Columns start at the calendar's own first day of week, a DAY_OF_WEEK value from 1 to 7.
        this.firstDayOffset = calendar.getFirstDayOfWeek();
    }

    /**
     * Lets the caller fix the first column's day instead of taking the calendar's default.
     */
    public CalendarDayOfWeekAdapter(int i) {
        this.calendar = CalendarUtils.getInstance(null);
        this.daysInWeek = calendar.getMaximum(Calendar.DAY_OF_WEEK);
        this.firstDayOffset = i;
    }

    @Override
    public final int getCount() {
        return daysInWeek;
    }

    @Override
    public final Object getItem(int i) {
        if (i >= daysInWeek) {
            return null;
        }
        // Example with 7 days and offset 2: position 0 gives 2 and position 6 gives 8, which wraps
        // to 1. Positions at or past the count return null.
        i += firstDayOffset;
        int i2 = daysInWeek;
        return i > i2 ? i - i2 : i;
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        TextView textView = (TextView) view;
        if (view == null) {
            textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.mtrl_calendar_day_of_week, parent, false);
        }
        int i2 = i + firstDayOffset;
        int i3 = daysInWeek;
        if (i2 > i3) {
            i2 -= i3;
        }
        Calendar calendar = this.calendar;
        // Moves the shared calendar to that weekday so getDisplayName returns that day's name.
        calendar.set(Calendar.DAY_OF_WEEK, i2);
        Locale locale = textView.getResources().getConfiguration().locale;
        textView.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, dayNameStyle, locale));
        // The description uses the long name (field 7 is DAY_OF_WEEK, style 2 is Calendar.LONG) in
        // the default locale, while the visible text uses the view's configured locale.
        textView.setContentDescription(String.format(parent.getContext().getString(R.string.mtrl_picker_day_of_week_column_header), new Object[]{calendar.getDisplayName(7, 2, Locale.getDefault())}));
        return textView;
    }
}
