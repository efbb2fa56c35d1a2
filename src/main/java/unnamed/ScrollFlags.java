/*
 * Holds scroll state and flags; pending and finished both start false.
 */
package unnamed;

public final class ScrollFlags {
    public int state;
    public boolean started;
    public boolean pending = false;
    public boolean finished = false;
}
