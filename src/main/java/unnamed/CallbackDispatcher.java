/*
 * Runnable that forwards a DRM session event to the PlayerEventListener held in the presenter's
 * secondary DispatcherState, passing the pair's Integer and PeriodId as arguments. The mode chosen
 * at construction picks which callback is called.
 */
package unnamed;

import android.util.Pair;

public final class CallbackDispatcher implements Runnable {
    public final int mode;
    public final ServiceHelper presenter;
    /**
     * first must be an Integer and second a PeriodId, or run throws ClassCastException.
     */
    public final Pair pair;

    public CallbackDispatcher(ServiceHelper presenter, Pair pair, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.pair = pair;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Pair pair = this.pair;
        ServiceHelper presenter = this.presenter;
        // Mode 0 reports acquisition, mode 1 restored keys, and any other value release.
        switch (mode) {
            case 0:
                ((PlayerEventListener) ((DispatcherState) presenter.secondary).listener).onDrmSessionAcquired((Integer) pair.first, (PeriodId) pair.second);
                return;
            case 1:
                ((PlayerEventListener) ((DispatcherState) presenter.secondary).listener).onDrmKeysRestored((Integer) pair.first, (PeriodId) pair.second);
                return;
            default:
                ((PlayerEventListener) ((DispatcherState) presenter.secondary).listener).onDrmSessionReleased((Integer) pair.first, (PeriodId) pair.second);
                return;
        }
    }
}
