/*
 * Keeps a set of StateListeners and relays the tracker's start, stop and destroy events to them.
 * It registers itself with the tracker on construction and unregisters from the owner's lifecycle
 * on destroy. A newly added listener immediately gets the callback matching the current state, so
 * late registrants catch up.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Forwards lifecycle events to registered listeners.
 */
public final class ObserverRegistry implements LifecycleAware, ListenerLifecycle {
    /**
     * Being a set, a listener added twice is stored once, though each add still replays the state
     * callback.
     */
    public final HashSet observers = new HashSet();
    public final LifecycleTracker lifecycle;

    public ObserverRegistry(LifecycleTracker lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    @Override
    public final void removeObserver(StateListener observer) {
        observers.remove(observer);
    }

    @Override
    public final void addObserver(StateListener observer) {
        observers.add(observer);
        LifecycleState lifecycleState = lifecycle.state;
        if (lifecycleState == LifecycleState.DESTROYED) {
            observer.onDestroy();
        } else if (lifecycleState.compareTo(LifecycleState.STARTED) >= 0) {
            observer.onStarted();
        } else {
            observer.onStopped();
        }
    }

    @LifecycleHandler(LifecycleEvent.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        Iterator<StateListener> iter = ViewBindings.snapshot(observers).iterator();
        while (iter.hasNext()) {
            iter.next().onDestroy();
        }
        // Unregistering after all listeners are notified means no further events reach this
        // registry.
        owner.getLifecycle().removeObserver(this);
    }

    @LifecycleHandler(LifecycleEvent.ON_START)
    public void onStart(LifecycleOwner owner) {
        Iterator<StateListener> iter = ViewBindings.snapshot(observers).iterator();
        while (iter.hasNext()) {
            iter.next().onStarted();
        }
    }

    @LifecycleHandler(LifecycleEvent.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        Iterator<StateListener> iter = ViewBindings.snapshot(observers).iterator();
        while (iter.hasNext()) {
            iter.next().onStopped();
        }
    }
}
