/*
 * Collects non-null elements in a growable Object array, and subclasses supply addOne for single
 * elements. Every add path calls ensureCapacity before writing. That call either grows contents
 * or, when forceCopy is set, clones it first, so the old array is never written to after the flag
 * is set.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;

public abstract class ArrayBuilder {
    public Object[] contents;
    /**
     * When true, the next ensureCapacity swaps contents for a copy even if it is already large
     * enough, then clears the flag.
     */
    public boolean forceCopy;
    /**
     * Count of used slots; contents from index size onward hold nothing yet.
     */
    public int size;

    public ArrayBuilder() {
        Preconditions.checkNonNegative("initialCapacity", 4);
        this.contents = new Object[4];
        this.size = 0;
    }

    public abstract ArrayBuilder addOne(Object obj);

    public final void add(Object obj) {
        // Throws NullPointerException for a null element before capacity or size change.
        obj.getClass();
        ensureCapacity(this.size + 1);
        Object[] objArr = this.contents;
        int i = this.size;
        this.size = i + 1;
        objArr[i] = obj;
    }

    public final void addAll(Object... objArr) {
        int length = objArr.length;
        DatabaseProvider.checkElementsNotNull(length, objArr);
        ensureCapacity(this.size + length);
        System.arraycopy(objArr, 0, this.contents, this.size, length);
        this.size += length;
    }

    public final void addAllIterable(Iterable iterable) {
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            ensureCapacity(collection.size() + this.size);
            if (collection instanceof CopyableCollection) {
                // copyIntoArray writes the elements starting at index size, and its return value
                // becomes the new size.
                this.size = ((CopyableCollection) collection).copyIntoArray(this.size, this.contents);
                return;
            }
        }
        // Non-collections, and collections that can't copy themselves, go one at a time through
        // addOne; capacity is already reserved for collections.
        for (Object obj : iterable) {
            addOne(obj);
        }
    }

    public final void ensureCapacity(int i) {
        Object[] objArr = this.contents;
        int length = objArr.length;
        if (length < i) {
            this.contents = Arrays.copyOf(objArr, expandCapacity(length, i));
            this.forceCopy = false;
        } else if (this.forceCopy) {
            this.contents = (Object[]) objArr.clone();
            this.forceCopy = false;
        }
    }

    public static int expandCapacity(int i, int i2) {
        // A negative need can only come from size plus the added count overflowing int.
        if (i2 < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        // Grows by half plus one: 4 becomes 7, then 11.
        int i3 = i + (i >> 1) + 1;
        if (i3 < i2) {
            // If that is still short, rounds the need up to a power of two: needing 20 with length
            // 7 gives highestOneBit(19) << 1 = 32.
            i3 = Integer.highestOneBit(i2 - 1) << 1;
        }
        // A growth step that overflowed int is clamped to Integer.MAX_VALUE.
        return i3 < 0 ? Integer.MAX_VALUE : i3;
    }
}
