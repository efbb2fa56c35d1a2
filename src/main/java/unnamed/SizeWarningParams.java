/*
 * Fills an analytics Bundle for the custom size warning from a shared reason holder and the
 * fragment's chosen options, both read when invoke runs.
 */
package unnamed;

import android.os.Bundle;

import com.talrator.hritik.video.compressor.ui.fragments.VideoDetailsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Analytics parameters for the custom size warning: the reason, the target (KB) and the video's
 * size (KB).
 */
public final class SizeWarningParams implements Function1<Bundle, Unit> {
    public final Ref.ObjectRef reason;
    public final VideoDetailsFragment fragment;

    public SizeWarningParams(Ref.ObjectRef reason, VideoDetailsFragment fragment) {
        this.reason = reason;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Bundle bundle) {
        // String.valueOf turns a null reason into the text "null" instead of throwing.
        bundle.putString("reason", String.valueOf(reason.element));
        VideoOptions options = fragment.selectedResolution;
        if (options != null) {
            // The value logged is durationMs divided by 8 with integer division, so 8,001 gives
            // 1,000; with no chosen options the key is left out.
            bundle.putLong("custom_file_size", options.durationMs / 8L);
        }
        bundle.putLong("file_size", fragment.getVideo().sizeKb);
        return Unit.INSTANCE;
    }
}
