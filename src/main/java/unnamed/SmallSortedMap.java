/*
 * A sorted map that keeps its smallest keys, at most 16, in an ArrayList of SortedMapEntry ordered
 * by key, and all other keys in a TreeMap overflow. put and removeArrayEntry keep every array key
 * sorted before every overflow key. put moves the array's last entry to overflow when a new key
 * would land in a full array, and removing an array entry pulls the smallest overflow entry back
 * in. Lookups binary-search the array and fall back to the overflow. Keys must be Comparable, and
 * every mutator here goes through checkMutable.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SmallSortedMap extends AbstractMap {
    public static final int ZERO = 0;
    /**
     * Once this is set, checkMutable sends every mutation to Failures.unsupportedOperation.
     */
    public boolean immutable;
    public volatile MapEntrySet entrySetView;
    /**
     * Starts as the shared empty list and is replaced by a 16-slot ArrayList on the first
     * insertion.
     */
    public List entries = Collections.EMPTY_LIST;
    public Map overflow;
    /**
     * Both start as the shared empty map. ensureOverflow replaces them together, with a TreeMap
     * and that TreeMap's descending view.
     */
    public Map descendingOverflow = overflow = Collections.EMPTY_MAP;

    public final Set overflowEntrySet() {
        return this.overflow.isEmpty() ? Collections.EMPTY_SET : this.overflow.entrySet();
    }

    /**
     * An existing key is updated in place, and its old value is returned through setValue. A new
     * key takes its insertion point from binarySearch.
     */
    public final Object put(Comparable k, Object v) {
        checkMutable();
        int index = binarySearch(k);
        if (index >= 0) {
            return ((SortedMapEntry) this.entries.get(index)).setValue(v);
        }
        checkMutable();
        if (this.entries.isEmpty() && !(this.entries instanceof ArrayList)) {
            this.entries = new ArrayList(16);
        }
        // Decodes binarySearch's -(insertion + 1) result; for example, -4 becomes index 3.
        int i = -(index + 1);
        if (i < 16) {
            int size = this.entries.size();
            // When the array already holds 16 entries, its largest entry moves to overflow to make
            // room. Inserting at index 5 of a full array pushes out the entry that was at index
            // 15.
            if (size == 16) {
                SortedMapEntry lastEntry = (SortedMapEntry) this.entries.remove(15);
                ensureOverflow().put(lastEntry.key, lastEntry.value);
            }
            this.entries.add(i, new SortedMapEntry(this, k, v));
            return null;
        }
        // i reaches 16 only when the array is full and the key is above its last key, so the entry
        // belongs in overflow. TreeMap.put returns any earlier overflow value.
        SortedMap<Comparable, Object> overflowMap = ensureOverflow();
        return overflowMap.put(k, v);
    }

    /**
     * Indexes only the array part, so valid indexes run from 0 to the array size minus one, not up
     * to size().
     */
    public final Map.Entry getEntryAt(int index) {
        return (Map.Entry) this.entries.get(index);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final void clear() {
        checkMutable();
        if (!this.entries.isEmpty()) {
            this.entries.clear();
        }
        if (!this.overflow.isEmpty()) {
            this.overflow.clear();
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object key) {
        // A key that is not Comparable fails this cast with ClassCastException, as it does in get
        // and remove.
        Comparable k = (Comparable) key;
        return binarySearch(k) >= 0 || this.overflow.containsKey(k);
    }

    /**
     * Returns the key's array index, or -(insertion point + 1) when the key is absent. The last
     * entry is compared first, so keys that arrive in ascending order go to the end without a full
     * search; with three entries and a larger key the result is -4.
     */
    public final int binarySearch(Comparable key) {
        int high;
        int high2 = this.entries.size() - 1;
        if (high2 >= 0) {
            high = key.compareTo(((SortedMapEntry) this.entries.get(high2)).key);
            if (high > 0) {
                return -(high2 + 2);
            }
            if (high == 0) {
                return high2;
            }
        }
        int high3 = 0;
        while (high3 <= high2) {
            int mid = (high3 + high2) / 2;
            int comparison = key.compareTo(((SortedMapEntry) this.entries.get(mid)).key);
            if (comparison < 0) {
                high2 = mid - 1;
            } else if (comparison > 0) {
                high3 = mid + 1;
            } else {
                return mid;
            }
        }
        // high3 now holds the insertion point. A key between entries 0 and 1 ends with high3 at 1,
        // so the result is -2.
        return -(high3 + 1);
    }

    /**
     * Removes array slot i and refills the array with the overflow's first, smallest entry,
     * appended at the end. The array stays sorted because every overflow key is above every array
     * key.
     */
    public final Object removeArrayEntry(int i) {
        checkMutable();
        Object value = ((SortedMapEntry) this.entries.remove(i)).value;
        if (!this.overflow.isEmpty()) {
            Iterator it = ensureOverflow().entrySet().iterator();
            Map.Entry next = (Map.Entry) it.next();
            this.entries.add(new SortedMapEntry(this, (Comparable) next.getKey(), next.getValue()));
            it.remove();
        }
        return value;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new MapEntrySet(2, this);
        }
        return this.entrySetView;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SmallSortedMap)) {
            return super.equals(o);
        }
        SmallSortedMap smallSortedMap = (SmallSortedMap) o;
        int size = size();
        if (size != smallSortedMap.size()) {
            return false;
        }
        int size2 = this.entries.size();
        // Different array sizes leave no position-by-position match, so the comparison falls back
        // to whole entry sets.
        if (size2 != smallSortedMap.entries.size()) {
            return entrySet().equals(smallSortedMap.entrySet());
        }
        for (int i = 0; i < size2; i++) {
            if (!getEntryAt(i).equals(smallSortedMap.getEntryAt(i))) {
                return false;
            }
        }
        // All array entries matched, so any remaining entries are in overflow and are compared as
        // maps.
        if (size2 != size) {
            return this.overflow.equals(smallSortedMap.overflow);
        }
        return true;
    }

    /**
     * Replaces the empty map with a TreeMap the first time overflow storage is needed.
     */
    public final SortedMap ensureOverflow() {
        checkMutable();
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflow = treeMap;
            this.descendingOverflow = treeMap.descendingMap();
        }
        return (SortedMap) this.overflow;
    }

    public final void checkMutable() {
        if (this.immutable) {
            Failures.unsupportedOperation();
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object get(Object key) {
        // An array hit returns the entry's value. A miss falls through to overflow, where the
        // initial empty map returns null.
        Comparable comparable = (Comparable) key;
        int index = binarySearch(comparable);
        return index >= 0 ? ((SortedMapEntry) this.entries.get(index)).value : this.overflow.get(comparable);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        int hashCode = 0;
        for (int i = 0; i < this.entries.size(); i++) {
            hashCode += ((SortedMapEntry) this.entries.get(i)).hashCode();
        }
        return this.overflow.size() > 0 ? hashCode + this.overflow.hashCode() : hashCode;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object put(Object key, Object value) {
        Comparable k = (Comparable) key;
        return put(k, value);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object remove(Object key) {
        checkMutable();
        Comparable comparable = (Comparable) key;
        // An array hit goes through removeArrayEntry so the array is refilled from overflow. The
        // overflow is touched only when it is non-empty.
        int index = binarySearch(comparable);
        if (index >= 0) {
            return removeArrayEntry(index);
        }
        if (this.overflow.isEmpty()) {
            return null;
        }
        return this.overflow.remove(comparable);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int size() {
        return this.overflow.size() + this.entries.size();
    }
}
