/*
 * Implemented by objects that expose a Lifecycle through getLifecycle.
 */
package unnamed;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
