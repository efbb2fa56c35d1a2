/*
 * Fills an analytics Bundle with the size text as the user typed it, plus the size and duration of
 * the fragment's video, read when invoke runs.
 */
package unnamed;

import android.os.Bundle;

import com.talrator.hritik.video.compressor.ui.fragments.VideoDetailsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Analytics parameters for a refused custom file size: the size typed (MB) and the video's size
 * and duration.
 */
public final class SizeEventParams implements Function1<Bundle, Unit> {
    public final VideoDetailsFragment fragment;
    public final String sizeMb;

    public SizeEventParams(VideoDetailsFragment fragment, String sizeMb, int kind) {
        this.fragment = fragment;
        this.sizeMb = sizeMb;
    }

    /**
     * Stores the same two values as the other constructor, with the arguments in the opposite
     * order.
     */
    public SizeEventParams(String sizeMb, VideoDetailsFragment fragment) {
        this.fragment = fragment;
        this.sizeMb = sizeMb;
    }

    @Override
    public Unit invoke(Bundle bundle) {
        // The text is not parsed, so an entry such as "abc" is logged as typed.
        bundle.putString("custom_file_size_mb", sizeMb);
        bundle.putLong("file_size", fragment.getVideo().sizeKb);
        bundle.putLong("duration", fragment.getVideo().durationSeconds);
        return Unit.INSTANCE;
    }
}
