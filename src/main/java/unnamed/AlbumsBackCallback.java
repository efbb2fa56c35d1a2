package unnamed;

import androidx.activity.OnBackPressedCallback;

/** System back while a folder is open returns to the folder list (enabled only then). */
public final class AlbumsBackCallback extends OnBackPressedCallback {
    public final AlbumsFragment fragment;

    public AlbumsBackCallback(AlbumsFragment fragment) {
        super(false);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        this.fragment.searchQuery.setValue("");
    }
}
