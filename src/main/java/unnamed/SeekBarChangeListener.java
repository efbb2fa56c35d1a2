package unnamed;

import android.widget.SeekBar;

import com.talrator.hritik.video.compressor.ui.fragments.VideoDetailsFragment;

import kotlin.jvm.internal.Ref;

/**
 * The custom file size seek bar: the progress is the size in MB, kept in the shared holder and
 * shown in the size field when the user moves the bar.
 */
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final Ref.IntRef holder;
    public final VideoDetailsFragment fragment;

    public SeekBarChangeListener(Ref.IntRef holder, VideoDetailsFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        holder.element = progress;
        if (fromUser && fragment.binding != null) {
            fragment.binding.bottomSheet.sizeInput.setText(String.valueOf(progress));
            fragment.binding.bottomSheet.sizeError.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
