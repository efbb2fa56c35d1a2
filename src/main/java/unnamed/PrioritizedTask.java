/*
 * Pairs a work item with an int priority and orders tasks by that priority alone, ascending.
 */
package unnamed;

public final class PrioritizedTask implements Comparable {
    public final int priority;
    public final WorkItem item;

    public PrioritizedTask(int i, WorkItem item) {
        this.priority = i;
        this.item = item;
    }

    @Override
    public final int compareTo(Object obj) {
        // A smaller priority sorts first; comparing with anything other than a PrioritizedTask
        // throws ClassCastException.
        return Integer.compare(this.priority, ((PrioritizedTask) obj).priority);
    }
}
