/*
 * Fills an analytics Bundle with the fragment's outputFileName as the original name and the name
 * passed in as the new one.
 */
package unnamed;

import android.os.Bundle;

import com.talrator.hritik.video.compressor.ui.fragments.VideoDetailsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Analytics parameters for a changed output file name: the previous and the new name.
 */
public final class OutputFilenameParams implements Function1<Bundle, Unit> {
    public final VideoDetailsFragment fragment;
    public final String newName;
    public final int kind;

    public OutputFilenameParams(VideoDetailsFragment fragment, String newName, int kind) {
        this.fragment = fragment;
        this.newName = newName;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Bundle bundle) {
        // Read from the fragment at invoke time, so this is whatever name the fragment holds when
        // the bundle is filled.
        bundle.putString("original_filename", fragment.outputFileName);
        bundle.putString("new_filename", newName);
        return Unit.INSTANCE;
    }
}
