/*
 * Immutable pair of an int index and a long timestamp, both set once in the constructor.
 */
package unnamed;

public final class IndexedTimestamp {

    public final int index;
    public final long timeUs;

    public IndexedTimestamp(int index, long timeUs) {
        this.index = index;
        this.timeUs = timeUs;
    }
}
