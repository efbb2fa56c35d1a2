/*
 * A parcelable that carries no data: writeToParcel writes nothing, and instances are recreated
 * through an IndexedCreator built with 24.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class NoOpParcelable extends ParcelableBase {
    public static final Parcelable.Creator<NoOpParcelable> CREATOR = new IndexedCreator(24);

    @Override // unnamed.ParcelableBase
    public final void writeToParcel(Parcel parcel, int i) {
    }
}
