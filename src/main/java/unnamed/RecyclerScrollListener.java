/*
 * Calls the SettleListener once each time a RecyclerView comes to rest after it actually scrolled.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerScrollListener extends ScrollCallback {
    public final SettleListener listener;
    public boolean scrolled;

    public RecyclerScrollListener(SettleListener listener) {
        this.listener = listener;
        this.scrolled = false;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView rv, int newState) {
        // A drag that moved nothing does not trigger onSettled.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && this.scrolled) {
            // The flag is cleared before the callback, so each scroll gives at most one onSettled
            // call.
            this.scrolled = false;
            this.listener.onSettled();
        }
    }

    @Override
    public final void onScrolled(RecyclerView rv, int dx, int dy) {
        // Callbacks with no movement on either axis leave the flag as it is.
        if (dx == 0 && dy == 0) {
            return;
        }
        this.scrolled = true;
    }
}
