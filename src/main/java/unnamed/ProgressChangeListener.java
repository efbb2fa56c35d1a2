package unnamed;

import android.widget.SeekBar;

import com.talrator.hritik.video.compressor.ui.fragments.VideoDetailsFragment;

/**
 * The volume seek bar (kind 1): 0 to 300 percent, 100 is the original level. The level goes into
 * the chosen options and the label.
 */
public final class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final VideoDetailsFragment fragment;

    public ProgressChangeListener(int kind, VideoDetailsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        VideoOptions options = fragment.selectedResolution;
        if (options != null) {
            options.volume = progress / 100.0;
        }
        if (fragment.binding != null) {
            fragment.binding.volume.setText(progress == 100 ? "100% (Original)" : progress + "%");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
