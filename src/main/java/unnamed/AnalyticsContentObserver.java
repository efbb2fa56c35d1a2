/*
 * Counts content changes: each onChange call, whatever selfChange says, atomically increments the
 * shared counter zzir.h, and the observer does nothing else.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.google.android.gms.internal.measurement.zzir;

public final class AnalyticsContentObserver extends ContentObserver {
    @Override
    public final void onChange(boolean selfChange) {
        zzir.h.incrementAndGet();
    }

    public AnalyticsContentObserver(Handler handler) {
        super(handler);
    }
}
