/*
 * Lifecycle observer that delivers a keyed value to a callback once its owner starts. On start it
 * registers the callback under the key, then hands over any value waiting in the owner's pending
 * map and any saved entry in the owner's bundle, rebuilt through valueResolver. Each entry is
 * removed as it is delivered, so it is given only once. On stop the registration is removed, and
 * on destroy the key is unregistered from the owner.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RetainedValueObserver implements LifecycleEventObserver {
    public final BlockingRunner valueResolver;
    public final ResultCallback callback;
    public final SavedStateOwner owner;
    public final String key;

    public RetainedValueObserver(SavedStateOwner factory, String key, ResultCallback callback, BlockingRunner valueResolver) {
        this.owner = factory;
        this.key = key;
        this.callback = callback;
        this.valueResolver = valueResolver;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, LifecycleEvent event) {
        Bundle bundle = owner.bundle;
        Map<String, RetainedRegistration> registrations = owner.registrations;
        LinkedHashMap pending = owner.pending;
        if (LifecycleEvent.ON_START == event) {
            registrations.put(key, new RetainedRegistration(callback, valueResolver));
            // containsKey is checked rather than the result of get, so a pending null is still
            // delivered.
            if (pending.containsKey(key)) {
                Object value = pending.get(key);
                pending.remove(key);
                callback.onResult(value);
            }
            final PendingValue bundleSavedStateValue = (PendingValue) BundleUtils.readValue(key, bundle);
            if (bundleSavedStateValue != null) {
                bundle.remove(key);
                // valueResolver turns the saved class name and arguments back into the value,
                // which goes straight to the callback.
                callback.onResult(valueResolver.run(bundleSavedStateValue.className, bundleSavedStateValue.arguments));
            }
        } else if (LifecycleEvent.ON_STOP == event) {
            registrations.remove(key);
        } else if (LifecycleEvent.ON_DESTROY == event) {
            owner.unregister(key);
        }
    }
}
