package unnamed;

import android.view.View;

/** Tapping a folder row opens that folder: the albums page's query becomes the folder name. */
public final class AlbumClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final int kind;
    public final Album album;

    public AlbumClickListener(AlbumAdapter adapter, int kind, Album album) {
        this.adapter = adapter;
        this.kind = kind;
        this.album = album;
    }

    @Override
    public final void onClick(View view) {
        ((AlbumsFragment) this.adapter.fragmentHost).searchQuery.setValue(this.album.name);
    }
}
