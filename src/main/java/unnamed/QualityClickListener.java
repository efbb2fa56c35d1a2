package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrator.hritik.video.compressor.ui.fragments.VideoDetailsFragment;

/**
 * A tap on a quality row: a disabled row is refused; otherwise the row becomes the selected one
 * and the details screen applies the choice.
 */
public final class QualityClickListener implements View.OnClickListener {
    public final VideoOptions option;
    public final QualityHolder holder;
    public final AlbumAdapter adapter;

    public QualityClickListener(VideoOptions option, QualityHolder holder, AlbumAdapter adapter) {
        this.option = option;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (option.rotate) {
            return;
        }
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int previous = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(position);
        if (adapter.fragmentHost instanceof VideoDetailsFragment) {
            ((VideoDetailsFragment) adapter.fragmentHost).applyResolutionChoice(option);
        }
    }
}
