/*
 * Stores a set in two parallel arrays, hashes and values, whose first size slots hold the elements
 * and their hash codes, with null stored under hash 0. Each lookup goes through
 * ViewBindings.indexOf, which yields a found index or, complemented bitwise, the slot where a
 * missing element belongs. add opens a gap at that slot and removeAt closes one, growing or
 * shrinking the arrays as needed. Mutators record size before copying arrays and call
 * CoroutineLog.concurrentModification if it changed in the meantime. Iteration is handed to
 * ArraySetIterator, and equals and hashCode follow the java.util.Set rules so that instances
 * compare with other Set implementations.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ArraySet implements Collection, Set, MappedMarker {
    /**
     * Count of live entries; slots at or past this index in both arrays are spare capacity.
     */
    public int size;
    /**
     * For each i below size, hashes[i] is the hash code of values[i], or 0 when that value is
     * null.
     */
    public int[] hashes;
    public Object[] values;

    /**
     * A capacity of 0 or less shares the empty arrays from Analytics, so nothing is allocated
     * until the first add.
     */
    public ArraySet(int capacity) {
        this.hashes = Analytics.EMPTY_INTS;
        this.values = Analytics.EMPTY_OBJECTS;
        if (capacity > 0) {
            this.hashes = new int[capacity];
            this.values = new Object[capacity];
        }
    }

    @Override
    public final boolean add(Object element) {
        int oldSize = this.size;
        int index;
        int hash;
        if (element == null) {
            index = ViewBindings.indexOf(this, null, 0);
            hash = 0;
        } else {
            hash = element.hashCode();
            index = ViewBindings.indexOf(this, element, hash);
        }
        if (index >= 0) {
            return false;
        }
        // A negative index encodes the insertion point.
        int insertAt = ~index;
        int[] oldHashes = this.hashes;
        // Grows only when full. The new capacity is 4 while size is under 4, 8 for sizes 4 to 7,
        // and half again after that: size 0 gives 4, 4 gives 8, 8 gives 12, 12 gives 18.
        if (oldSize >= oldHashes.length) {
            int newCapacity = 8;
            if (oldSize >= 8) {
                newCapacity = (oldSize >> 1) + oldSize;
            } else if (oldSize < 4) {
                newCapacity = 4;
            }
            Object[] oldValues = this.values;
            int[] newHashes = new int[newCapacity];
            this.hashes = newHashes;
            this.values = new Object[newCapacity];
            // The new arrays are already installed before this check, so a size change seen here
            // means another caller modified the set during the resize.
            if (oldSize != this.size) {
                CoroutineLog.concurrentModification();
                return false;
            }
            if (newHashes.length != 0) {
                ArrayOps.copyInts(0, 0, oldHashes.length, oldHashes, newHashes);
                Object[] newValues = this.values;
                ArrayOps.copyObjectsDefault(0, oldValues.length, 6, oldValues, newValues);
            }
        }
        // Inserting before the end moves the entries from insertAt to size-1 one slot right in
        // both arrays, which keeps each hash aligned with its value.
        if (insertAt < oldSize) {
            int[] currentHashes = this.hashes;
            int shiftStart = insertAt + 1;
            ArrayOps.copyInts(shiftStart, insertAt, oldSize, currentHashes, currentHashes);
            Object[] currentValues = this.values;
            ArrayOps.copyObjects(shiftStart, insertAt, oldSize, currentValues, currentValues);
        }
        int currentSize = this.size;
        // Writes the new entry only if size is still unchanged and the slot lies inside the
        // arrays; otherwise nothing is stored and false is returned.
        if (oldSize == currentSize) {
            int[] currentHashes = this.hashes;
            if (insertAt < currentHashes.length) {
                currentHashes[insertAt] = hash;
                this.values[insertAt] = element;
                this.size = currentSize + 1;
                return true;
            }
        }
        CoroutineLog.concurrentModification();
        return false;
    }

    @Override
    public final boolean addAll(Collection collection) {
        // getClass() throws NullPointerException for a null collection before any state changes.
        collection.getClass();
        int oldSize = this.size;
        int required = collection.size() + oldSize;
        int startSize = this.size;
        int[] oldHashes = this.hashes;
        int length = oldHashes.length;
        boolean changed = false;
        // Pre-sizes to exactly size plus the incoming count so the adds below never resize;
        // duplicates just leave slots unused. For example, 3 elements plus a 5-element collection
        // gives capacity 8.
        if (length < required) {
            Object[] oldValues = this.values;
            int[] newHashes = this.hashes = new int[required];
            this.values = new Object[required];
            if (startSize > 0) {
                ArrayOps.copyInts(0, 0, startSize, oldHashes, newHashes);
                Object[] newValues = this.values;
                ArrayOps.copyObjectsDefault(0, this.size, 6, oldValues, newValues);
            }
        }
        if (this.size == startSize) {
            for (Object element : collection) {
                // Each element goes through add, so elements already present are skipped, and the
                // result is true if at least one was new.
                changed |= add(element);
            }
            return changed;
        }
        CoroutineLog.concurrentModification();
        return false;
    }

    @Override
    public final void clear() {
        // Drops the arrays instead of nulling slots, so capacity falls to zero and the next add
        // allocates 4 slots.
        if (this.size != 0) {
            this.hashes = Analytics.EMPTY_INTS;
            this.values = Analytics.EMPTY_OBJECTS;
            this.size = 0;
        }
        if (this.size == 0) {
            return;
        }
        CoroutineLog.concurrentModification();
    }

    @Override
    public final boolean contains(Object element) {
        // Null is looked up under hash 0, the same hash that add stores it with.
        return (element == null ? ViewBindings.indexOf(this, null, 0) : ViewBindings.indexOf(this, element, element.hashCode())) >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        collection.getClass();
        for (Object element : collection) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Precondition: index is in [0, size), because values[index] is read before any check. Returns
     * the removed element, or null after reporting a concurrent modification.
     */
    public final Object removeAt(int index) {
        int oldSize = this.size;
        Object[] oldValues = this.values;
        Object removed = oldValues[index];
        // Removing the only remaining element resets to the shared empty arrays through clear.
        if (oldSize <= 1) {
            clear();
            return removed;
        }
        int lastIndex = oldSize - 1;
        int[] oldHashes = this.hashes;
        int length = oldHashes.length;
        // Capacity after a shrink is 8, or half again the old size when more than 8 remain.
        // Capacity 30 with size 9 (below 30/3) shrinks to 13; size 6 with capacity 30 shrinks to
        // 8.
        int newCapacity = 8;
        // Shrink the backing arrays once they are less than a third full.
        if (length <= 8 || oldSize >= oldHashes.length / 3) {
            // In-place path, taken when capacity is at most 8 or at least a third full: later
            // entries shift left one slot over the removed one.
            if (index < lastIndex) {
                int shiftStart = index + 1;
                ArrayOps.copyInts(index, shiftStart, oldSize, oldHashes, oldHashes);
                Object[] currentValues = this.values;
                ArrayOps.copyObjects(index, shiftStart, oldSize, currentValues, currentValues);
            }
            // Clears the vacated last value slot so the array no longer references the element;
            // the stale hash there is ignored because it lies past size.
            this.values[lastIndex] = null;
        } else {
            if (oldSize > 8) {
                newCapacity = oldSize + (oldSize >> 1);
            }
            int[] newHashes = this.hashes = new int[newCapacity];
            this.values = new Object[newCapacity];
            // Copy path: the prefix before index and the suffix after it are copied separately
            // into the smaller arrays, which closes the gap in the same pass.
            if (index > 0) {
                ArrayOps.copyInts(0, 0, index, oldHashes, newHashes);
                ArrayOps.copyObjectsDefault(0, index, 6, oldValues, this.values);
            }
            if (index < lastIndex) {
                int shiftStart = index + 1;
                int[] currentHashes = this.hashes;
                ArrayOps.copyInts(index, shiftStart, oldSize, oldHashes, currentHashes);
                ArrayOps.copyObjects(index, shiftStart, oldSize, oldValues, this.values);
            }
        }
        // size is lowered only after all copying, and only if nobody changed it meanwhile.
        if (oldSize == this.size) {
            this.size = lastIndex;
            return removed;
        }
        CoroutineLog.concurrentModification();
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equal to any Set of the same size that contains each of these elements. A
        // NullPointerException or ClassCastException from the other set's contains counts as not
        // equal.
        if (other instanceof Set) {
            if (this.size != ((Set) other).size()) {
                return false;
            }
            try {
                int i = 0;
                for (int currentSize = this.size; i < currentSize; i++) {
                    Object obj = this.values[i];
                    if (!((Set) other).contains(obj)) {
                        return false;
                    }
                }
                return true;
            } catch (NullPointerException e) {
                return false;
            } catch (ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Sums the stored hashes, with null adding 0, which is the hash rule java.util.Set
        // defines, so equal sets of different classes hash alike. The int sum wraps on overflow.
        int[] currentHashes = this.hashes;
        int currentSize = this.size;
        int sum = 0;
        for (int index = 0; index < currentSize; index++) {
            sum += currentHashes[index];
        }
        return sum;
    }

    @Override
    public final boolean isEmpty() {
        return this.size <= 0;
    }

    @Override
    public final Iterator iterator() {
        return new ArraySetIterator(this);
    }

    @Override
    public final boolean remove(Object element) {
        int index;
        if (element == null) {
            index = ViewBindings.indexOf(this, null, 0);
        } else {
            index = ViewBindings.indexOf(this, element, element.hashCode());
        }
        if (index >= 0) {
            removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        boolean changed = false;
        for (Object element : collection) {
            changed |= remove(element);
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        // Walks from the last index down so that removeAt's left shift only moves entries already
        // checked; walking upward would skip the entry after each removal.
        int index = this.size - 1;
        boolean changed = false;
        for (; -1 < index; index--) {
            if (!ViewLookup.containsElement((Iterable) collection, this.values[index])) {
                removeAt(index);
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object[] toArray() {
        return ArrayOps.copyOfRange(this.values, 0, this.size);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        array.getClass();
        int currentSize = this.size;
        // An array that is too small is replaced by a new one of the same component type. A larger
        // one gets null right after the last copied element, as Collection.toArray requires.
        if (array.length < currentSize) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), currentSize);
        } else if (array.length > currentSize) {
            array[currentSize] = null;
        }
        Object[] currentValues = this.values;
        ArrayOps.copyObjects(0, 0, this.size, currentValues, array);
        return array;
    }

    @Override
    public final String toString() {
        if (isEmpty()) {
            return "{}";
        }
        // Presizes the builder at 14 characters per element; the estimate only affects
        // reallocation.
        int capacity = this.size * 14;
        StringBuilder builder = new StringBuilder(capacity);
        builder.append('{');
        int currentSize = this.size;
        for (int index = 0; index < currentSize; index++) {
            if (index > 0) {
                builder.append(", ");
            }
            Object value = this.values[index];
            // Prints a self-reference as "(this Set)" instead of calling its toString, which would
            // recurse without end.
            if (value != this) {
                builder.append(value);
            } else {
                builder.append("(this Set)");
            }
        }
        return builder.append('}').toString();
    }
}
