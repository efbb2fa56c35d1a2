/*
 * Adds gesture and tappable-element insets on top of WindowInsetsImplBase, converting each from
 * the wrapped platform WindowInsets only on first request and caching it in a field for later
 * calls.
 */
package unnamed;

import android.view.WindowInsets;

public class GestureInsetsImpl extends WindowInsetsImplBase {

    /**
     * Null means not yet computed; each getter fills its own field once.
     */
    public EntryBuffer mandatorySystemGestureInsets = null;
    public EntryBuffer systemGestureInsets = null;
    public EntryBuffer tappableElementInsets = null;

    public GestureInsetsImpl(WindowInsetsCompat windowInsetsCompat,
            WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public EntryBuffer getMandatorySystemGestureInsets() {
        if (mandatorySystemGestureInsets == null) {
            mandatorySystemGestureInsets = EntryBuffer.fromPlatformInsets(platformInsets.getMandatorySystemGestureInsets());
        }
        return mandatorySystemGestureInsets;
    }

    @Override
    public EntryBuffer getSystemGestureInsets() {
        if (systemGestureInsets == null) {
            systemGestureInsets = EntryBuffer.fromPlatformInsets(platformInsets.getSystemGestureInsets());
        }
        return systemGestureInsets;
    }

    @Override
    public EntryBuffer getTappableElementInsets() {
        if (tappableElementInsets == null) {
            tappableElementInsets = EntryBuffer.fromPlatformInsets(platformInsets.getTappableElementInsets());
        }
        return tappableElementInsets;
    }

    @Override
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        // Builds a new compat object from the platform's own inset result instead of adjusting the
        // cached values, which stay with this instance.
        return WindowInsetsCompat.g(null, platformInsets.inset(left, top, right, bottom));
    }

    @Override
    public void setStableInsets(EntryBuffer stableInsets) {
        // Do nothing
    }
}
