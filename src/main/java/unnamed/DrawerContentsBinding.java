/*
 * A plain holder with no logic: it only keeps the TextViews passed in for drawer code to read.
 */
package unnamed;

import android.widget.TextView;

/** The drawer's items on the home screen. */
public final class DrawerContentsBinding {
    public final TextView faq;
    public final TextView feedback;
    public final TextView photoCompress;
    public final TextView privacy;
    public final TextView rate;
    public final TextView settings;
    public final TextView share;
    public final TextView version;

    /**
     * All eight arguments share one type and are matched only by position, so a swap compiles but
     * wires the wrong item.
     */
    public DrawerContentsBinding(TextView faq, TextView feedback, TextView photoCompress, TextView privacy, TextView rate, TextView settings, TextView share, TextView version) {
        this.faq = faq;
        this.feedback = feedback;
        this.photoCompress = photoCompress;
        this.privacy = privacy;
        this.rate = rate;
        this.settings = settings;
        this.share = share;
        this.version = version;
    }
}
