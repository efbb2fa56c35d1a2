package unnamed;

import java.util.Map;

/*
	Like AbstractMap.SimpleEntry, but comparable by its key
*/
public final class SortedMapEntry<K extends Comparable<K>, V> implements Map.Entry<K, V>, Comparable<SortedMapEntry<K, V>> {
	/**
	 * Consulted on every setValue.
	 */
	public final CompactSortedMap map;
    public final K key;
    public V value;

    public SortedMapEntry(CompactSortedMap map, K key, V value) {
        this.map = map;
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    public V setValue(V value) {
    	// Checked before the write, so a refusal from the map leaves the old value in place.
    	map.ensureMutable();
    	V oldValue = this.value;
        this.value = value;
        return oldValue;
    }

    @Override
    public int compareTo(SortedMapEntry<K, V> entry1) {
        return key.compareTo(entry1.key);
    }

    /**
     * Compares the specified object with this entry for equality.
     * Returns {@code true} if the given object is also a map entry and
     * the two entries' keys and values are equal.
     */
    public boolean equals(Object o) {
        if (o == this)
            return true;
        // Accepts any Map.Entry, not only this class, so it can match entries of other maps with
        // the same key and value.
        if (!(o instanceof Map.Entry))
            return false;
        Map.Entry<?, ?> e = (Map.Entry<?, ?>)o;
        return (key==null ? e.getKey()==null : key.equals(e.getKey())) &&
               (value==null ? e.getValue()==null : value.equals(e.getValue()));
    }

    /**
     * Returns the hash code of this map entry.  The hash code is computed as
     * {@code key.hashCode() ^ value.hashCode()}.
     */
    public int hashCode() {
        return (key   == null ? 0 : key.hashCode()) ^
               (value == null ? 0 : value.hashCode());
    }

    /**
     * Returns a String representation of this map entry.  This
     * implementation returns the string representation of this
     * entry's key followed by the equals character ("{@code =}")
     * followed by the string representation of this entry's value.
     *
     * @return a String representation of this map entry
     */
    public String toString() {
        return key + "=" + value;
    }
}
