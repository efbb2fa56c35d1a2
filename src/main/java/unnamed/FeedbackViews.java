/*
 * Holds the results screen's emoji rating row and its five rating texts.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/** The emoji rating row of the results screen (include emojiFeedback). */
public final class FeedbackViews {
    public final TextView bad;
    public final TextView excellent;
    public final TextView okOk;
    public final LinearLayout emojiFeedback;
    public final TextView veryBad;
    public final TextView veryGood;

    /**
     * Five parameters are TextViews, so passing two in the wrong order compiles but attaches a
     * rating to the wrong view.
     */
    public FeedbackViews(TextView bad, TextView excellent, TextView okOk, LinearLayout emojiFeedback, TextView veryBad, TextView veryGood) {
        this.bad = bad;
        this.excellent = excellent;
        this.okOk = okOk;
        this.emojiFeedback = emojiFeedback;
        this.veryBad = veryBad;
        this.veryGood = veryGood;
    }
}
