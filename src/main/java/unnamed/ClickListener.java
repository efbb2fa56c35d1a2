package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionStatsFragment;

/**
 * Clicks on the progress screen: kind 0 cancels the running compression (the service then
 * records it as cancelled and goes on with the queue), kind 1 shows the tips.
 */
public final class ClickListener implements View.OnClickListener {
    public final CompressionStatsFragment fragment;
    public final int kind;

    public ClickListener(CompressionStatsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CompressionService service = this.fragment.compressionService;
                // Not bound yet: there is nothing to cancel.
                if (service != null) {
                    FFmpegKit.cancel(service.ffmpegSessionId);
                }
                return;
            }
            default:
                new AlertDialog.Builder(this.fragment.requireContext())
                        .setTitle(R.string.compression_tips_title)
                        .setMessage(R.string.compression_tips)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
        }
    }
}
