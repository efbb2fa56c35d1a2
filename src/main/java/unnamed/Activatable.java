/*
 * Tracks whether one entry in a shared group is active and keeps the group's activeCount in step
 * with it. Subclasses supply canRun and may override onEvent and onUpdate. Calls to setActive
 * change the shared count and, when the entry turns on, ask the group to dispatch its current
 * value to this entry.
 */
package unnamed;

public abstract class Activatable {
    public final LazyValue2 group;
    public final ValueListener listener;
    public int index;
    public boolean active;

    public Activatable(LazyValue2 group, ValueListener listener) {
        this.group = group;
        // -1 marks an entry that has no index yet.
        index = -1;
        this.listener = listener;
    }

    public abstract boolean canRun();

    public boolean onEvent(LifecycleOwner lifecycleOwner) {
        return false;
    }

    public void onUpdate() {
    }

    public final void setActive(boolean z) {
        // Repeated calls with the same state return early, so the group count moves only on a real
        // change.
        if (z == active) {
            return;
        }

        active = z;
        // Adds 1 when the entry turns on and subtracts 1 when it turns off. For example, a count
        // of 2 becomes 3 on activation.
        int i = active ? 1 : -1;
        int i2 = group.activeCount;
        group.activeCount = i + i2;
        // changingActiveState blocks nested calls from running the loop again. The flag is cleared
        // on both the normal exit and the exception path.
        if (!group.changingActiveState) {
            group.changingActiveState = true;
            // Repeat until the active count stops changing.
            while (true) {
                int current;
                try {
                    current = group.activeCount;
                } catch (Throwable e) {
                    group.changingActiveState = false;
                    throw e;
                }
                // The loop ends when a read of activeCount equals the previous value. With no
                // other change during the loop, the second pass ends it.
                if (i2 == current) {
                    group.changingActiveState = false;
                    break;
                }
                i2 = current;
            }
        }
        // Only an activation pushes a value. Deactivation only lowers the count.
        if (active) {
            group.dispatchValue(this);
        }
    }
}
