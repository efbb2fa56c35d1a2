/*
 * Holds fragment_albums' views: the back button and title, plus one recycler for albums and one
 * for videos.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of fragment_albums. */
public final class AlbumsBinding {
    public final ConstraintLayout root;
    public final ImageView back;
    public final RecyclerView recyclerAlbums;
    public final RecyclerView recyclerVideos;
    public final TextView title;

    /**
     * Only stores the views it is given; nothing here looks them up or checks them for null.
     */
    public AlbumsBinding(ConstraintLayout root, ImageView back, RecyclerView recyclerAlbums, RecyclerView recyclerVideos, TextView title) {
        this.root = root;
        this.back = back;
        this.recyclerAlbums = recyclerAlbums;
        this.recyclerVideos = recyclerVideos;
        this.title = title;
    }
}
