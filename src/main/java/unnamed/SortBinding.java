package unnamed;

import android.widget.LinearLayout;

/** View binding of fragment_sort: the row container. */
public final class SortBinding {
    public final LinearLayout root;

    public SortBinding(LinearLayout root) {
        this.root = root;
    }
}
