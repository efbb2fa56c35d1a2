package unnamed;

import android.view.View;

/** The albums page's back arrow: returns to the folder list. */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final AlbumsFragment fragment;

    public ClickHandler(int kind, AlbumsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.searchQuery.setValue("");
    }
}
