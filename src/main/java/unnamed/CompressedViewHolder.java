/*
 * Keeps one results row's view binding and its popup menu, both built once per holder so every
 * later bind of the row reuses them.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.talrator.hritik.proton.video.compressor.R;

/** A results row: its binding and the row's menu (delete compressed / delete original). */
public final class CompressedViewHolder extends RecyclerView.ViewHolder {
    public final VideoListAdapter adapter;
    public final ItemCompressedBinding binding;
    public final PopupMenu menuHolder;

    public CompressedViewHolder(VideoListAdapter adapter, View root) {
        super(root);
        this.adapter = adapter;
        this.binding = ItemCompressedBinding.bind(root);
        // The menu is anchored on progressView, so it opens next to that view rather than the row
        // as a whole.
        this.menuHolder = new PopupMenu(root.getContext(), binding.progressView);
        this.menuHolder.inflate(R.menu.menu_compressed_item);
    }
}
