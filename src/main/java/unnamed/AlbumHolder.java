/*
 * Keeps a row's AlbumItemBinding, bound once when the holder is built, with the adapter that built
 * it.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A folder row of the albums list. */
public final class AlbumHolder extends RecyclerView.ViewHolder {
    public final AlbumAdapter adapter;
    public final AlbumItemBinding binding;

    public AlbumHolder(AlbumAdapter adapter, View root) {
        super(root);
        this.adapter = adapter;
        // Throws NullPointerException if the row lacks a title, count or thumbnail view.
        this.binding = AlbumItemBinding.bind(root);
    }
}
