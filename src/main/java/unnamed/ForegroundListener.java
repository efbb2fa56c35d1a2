package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Observes the process lifecycle; the app does nothing on its transitions.
 */
public final class ForegroundListener implements DefaultLifecycleObserver {
}
