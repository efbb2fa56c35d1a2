/*
 * Pairs a grid cell with its adapter and binds the cell's child views once, at construction; a
 * layout missing any of them throws there.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A cell of the video grid. */
public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public final VideoListAdapter adapter;
    public final VideoItemBinding binding;

    public VideoViewHolder(VideoListAdapter adapter, View root) {
        super(root);
        this.adapter = adapter;
        this.binding = VideoItemBinding.bind(root);
    }
}
