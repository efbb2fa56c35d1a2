package unnamed;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of activity_main: the root, and the two overlays shown while a video loads, one for a
 * video shared from another app and one for a browsed video.
 */
public final class MainBinding {
    public final ConstraintLayout root;
    public final FrameLayout loadingContainer;
    public final FrameLayout progressContainer;

    public MainBinding(ConstraintLayout root, FrameLayout loadingContainer, FrameLayout progressContainer) {
        this.root = root;
        this.loadingContainer = loadingContainer;
        this.progressContainer = progressContainer;
    }
}
