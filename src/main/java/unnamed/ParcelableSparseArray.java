/*
 * SparseArray of Parcelable values that can itself be sent through a Parcel. It is written as a
 * count, then an int array of keys, then a Parcelable array of values. The Parcel constructor
 * reads them back in the same order and re-inserts each pair.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class ParcelableSparseArray extends SparseArray implements Parcelable {
    public static final Parcelable.Creator<ParcelableSparseArray> CREATOR = new StateCreator(8);

    /**
     * The keys array is sized from the count written first so that readIntArray gets an array of
     * the length that was written; values are then paired with keys by index.
     */
    public ParcelableSparseArray(Parcel parcel, ClassLoader classLoader) {
        int count = parcel.readInt();
        int[] keys = new int[count];
        parcel.readIntArray(keys);
        Parcelable[] values = parcel.readParcelableArray(classLoader);
        for (int index = 0; index < count; index++) {
            put(keys[index], values[index]);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Keys and values are copied out in index order, so position i of each array belongs to
        // the same entry.
        int size = size();
        int[] keys = new int[size];
        Parcelable[] values = new Parcelable[size];
        for (int index = 0; index < size; index++) {
            keys[index] = keyAt(index);
            // Every stored value must be Parcelable; any other value throws ClassCastException
            // here when the array is written.
            values[index] = (Parcelable) valueAt(index);
        }
        parcel.writeInt(size);
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(values, flags);
    }

    public ParcelableSparseArray() {
    }
}
