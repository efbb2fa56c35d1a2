/*
 * Holds state and settings in volatile fields. The Binding constructor seeds default holders and
 * an empty list, then registers a StateCallback on this object. The StateSource constructor leaves
 * state and settings null.
 */
package unnamed;

import java.util.ArrayList;

public final class ObservableState {
    public volatile Object state;
    public final Object listeners;
    public volatile Object settings;

    public ObservableState(Binding settings) {
        StateHolder listeners = new StateHolder();
        SettingsHolder holder = new SettingsHolder(22);
        state = listeners;
        this.listeners = new ArrayList<>();
        this.settings = holder;
        settings.register(new StateCallback(this));
    }

    public ObservableState(StateSource source) {
        listeners = source;
    }
}
