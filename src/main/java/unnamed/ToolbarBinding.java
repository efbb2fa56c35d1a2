/*
 * Holds the home toolbar's three icon views; the constructor stores them and keeps nothing of its
 * int argument.
 */
package unnamed;

import android.widget.ImageView;

/** The home toolbar's action icons. */
public final class ToolbarBinding {
    public final ImageView browse;
    public final ImageView hamburger;
    public final ImageView sort;

    public ToolbarBinding(ImageView browse, ImageView hamburger, ImageView sort, int unused) {
        this.browse = browse;
        this.hamburger = hamburger;
        this.sort = sort;
    }
}
