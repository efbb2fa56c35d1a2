package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the quality list (AlbumAdapter in its options mode).
 */
public final class QualityHolder extends RecyclerView.ViewHolder {
    public final AlbumAdapter adapter;
    public final QualityItemBinding binding;

    public QualityHolder(AlbumAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.binding = QualityItemBinding.bind(itemView);
    }
}
