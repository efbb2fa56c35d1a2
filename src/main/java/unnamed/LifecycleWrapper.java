/*
 * Concrete subclass that passes its LazyHolder to BaseLifecycleWrapper and adds no behavior of its
 * own.
 */
package unnamed;

public final class LifecycleWrapper extends BaseLifecycleWrapper {
    public LifecycleWrapper(LazyHolder lazy) {
        super(lazy);
    }
}
