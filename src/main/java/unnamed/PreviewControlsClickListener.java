/*
 * Handles one of the preview screen's button taps: it logs an analytics event first, then acts on
 * the activity's view model or leaves the screen. Each instance is tied to one action by kind, and
 * any kind outside 0 to 3 takes the compress path.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.talrator.hritik.video.compressor.ui.activities.CompressionStatsActivity;
import com.talrator.hritik.video.compressor.ui.activities.PreviewActivity;

/**
 * The preview screen's buttons, chosen by kind: 0 close, 1 generate the clip, 2 cancel the
 * generation, 3 back to picking a start (re-preview), 4 compress the whole video with these options,
 * as the details screen's compress does (schedule it, open the progress screen, leave the preview).
 */
public final class PreviewControlsClickListener implements View.OnClickListener {
    public final PreviewActivity activity;
    public final int kind;

    public PreviewControlsClickListener(PreviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PreviewActivity previewActivity = this.activity;
        // The model is fetched on each tap, so every action sees its current state.
        FrameCache model = previewActivity.getViewModel();
        switch (this.kind) {
            case 0:
                // The close event is logged only while a clip is being encoded; closing in any
                // other state just finishes the activity.
                if (model.state.getValue() == PlaybackState.GENERATING) {
                    Analytics.getInstance().logEvent("preview_closed", new PreviewCallback(previewActivity, 5));
                }
                previewActivity.finish();
                return;
            case 1:
                Analytics.getInstance().logEvent("preview_generate_clicked", new PreviewCallback(previewActivity, 3));
                model.generate(previewActivity.video, previewActivity.quality);
                return;
            case 2:
                Analytics.getInstance().logEvent("preview_cancel_clicked", new PreviewCallback(previewActivity, 4));
                model.cancel();
                return;
            case 3:
                Analytics.getInstance().logEvent("preview_re_preview_clicked", new PreviewCallback(previewActivity, 3));
                // Setting SEEK is the whole action; no model method runs, so nothing else in the
                // model changes.
                model.state.setValue(PlaybackState.SEEK);
                return;
            default: {
                Analytics.getInstance().logEvent("preview_compress_clicked", new PreviewCallback(previewActivity, 3));
                VideoInfo video = previewActivity.video;
                CompressionScheduler.schedule(video, previewActivity.quality);
                Intent intent = new Intent(previewActivity, CompressionStatsActivity.class);
                // The stats screen receives the duration in seconds under "duration".
                intent.putExtra("duration", video.durationSeconds);
                previewActivity.startActivity(intent);
                // Finishing after startActivity removes the preview from the back stack, so Back
                // from the stats screen does not come back here.
                previewActivity.finish();
            }
        }
    }
}
