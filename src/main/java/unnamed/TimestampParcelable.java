/*
 * Wraps a single long as an immutable Parcelable value whose equality and hash depend only on that
 * long. writeToParcel writes just the long, and CREATOR is a ParcelCreator constructed with 14.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class TimestampParcelable implements Parcelable
{
    public final long value;
    public static final Parcelable.Creator<TimestampParcelable> CREATOR;
    
    static {
        CREATOR = new ParcelCreator(14);
    }
    
    public TimestampParcelable(final long value) {
        this.value = value;
    }
    
    @Override
    public final int describeContents() {
        return 0;
    }
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof TimestampParcelable && this.value == ((TimestampParcelable)o).value);
    }
    
    @Override
    public final int hashCode() {
        // Arrays.hashCode over one boxed Long gives 31 + Long.hashCode(value); for example, value
        // 5 hashes to 36, and equal values always hash alike, as equals requires.
        return Arrays.hashCode(new Object[] { this.value });
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeLong(this.value);
    }
}
