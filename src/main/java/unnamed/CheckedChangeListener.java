package unnamed;

import android.widget.CompoundButton;

import com.talrator.hritik.video.compressor.ui.fragments.VideoDetailsFragment;

/**
 * The details screen's check boxes: kind 0 is copy metadata, kind 1 is remove audio. The state
 * goes into the chosen options.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final VideoDetailsFragment fragment;
    public final int kind;

    public CheckedChangeListener(VideoDetailsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        VideoOptions options = fragment.selectedResolution;
        if (options == null) {
            return;
        }
        if (kind == 0) {
            options.deinterlace = isChecked;
        } else {
            options.noAudio = isChecked;
        }
    }
}
