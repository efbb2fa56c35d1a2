/*
 * Holds a lock object with a generation counter starting at 1 and a last update time.
 */
package unnamed;

public final class SyncState {
    public final Object lock = new Object();
    public volatile int generation = 1;
    public volatile long lastUpdateTime = 0;
}
