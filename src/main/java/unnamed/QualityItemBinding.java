/*
 * Wraps one inflated quality row and exposes its six child views as final fields. bind() looks up
 * each view by id inside the view it is given, so it must receive the row's root. An id that is
 * not found leaves its field null rather than throwing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrator.hritik.proton.video.compressor.R;

/**
 * The views of layout/item_quality, one row of the quality list.
 */
public final class QualityItemBinding {
    public final ConstraintLayout card;
    public final ImageView checkIcon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView badgeText;
    public final ConstraintLayout content;

    public QualityItemBinding(ConstraintLayout card, ImageView checkIcon, TextView titleText, TextView subtitleText,
                              TextView badgeText, ConstraintLayout content) {
        this.card = card;
        this.checkIcon = checkIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.badgeText = badgeText;
        this.content = content;
    }

    /**
     * Searches only the given view and its descendants, never the whole window.
     */
    public static QualityItemBinding bind(View view) {
        return new QualityItemBinding(
                view.findViewById(R.id.card),
                view.findViewById(R.id.checkIcon),
                view.findViewById(R.id.titleText),
                view.findViewById(R.id.subtitleText),
                view.findViewById(R.id.badgeText),
                view.findViewById(R.id.content));
    }
}
