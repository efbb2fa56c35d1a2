package unnamed;

import android.widget.LinearLayout;

/** View binding of fragment_sort: the row container. */
public final class SortBinding {
    public final LinearLayout root;

    public SortBinding(int unused, LinearLayout root) {
        this.root = root;
    }
}
