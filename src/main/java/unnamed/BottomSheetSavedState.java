/*
 * Saves and restores a bottom sheet's peek height, state and three flags across process or view
 * recreation. One constructor captures them from a live BottomSheetBehavior and the other reads
 * them back from a Parcel. Reading must follow the exact order that writeToParcel uses.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSavedState extends SavedStateBase {
    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new StateCreator(1);

    public final int peekHeight;
    public final int state;
    public final boolean fitToContents;
    public final boolean hideable;
    public final boolean skipCollapsed;

    /**
     * Reads the superclass state first, then five ints in the order writeToParcel wrote them; each
     * boolean was stored as an int where 1 means true and anything else means false.
     */
    public BottomSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.peekHeight = parcel.readInt();
        this.state = parcel.readInt();
        this.fitToContents = parcel.readInt() == 1;
        this.hideable = parcel.readInt() == 1;
        this.skipCollapsed = parcel.readInt() == 1;
    }

    /**
     * Copies the behavior's e0, x, u, b0 and c0 values at the moment of saving, so later changes
     * to the behavior do not affect this snapshot.
     */
    public BottomSheetSavedState(BottomSheetBehavior bottomSheetBehavior) {
        // EMPTY_STATE is passed because no superclass state is saved on this path.
        super(AbsSavedState.EMPTY_STATE);
        this.peekHeight = bottomSheetBehavior.e0;
        this.state = bottomSheetBehavior.x;
        this.fitToContents = bottomSheetBehavior.u;
        this.hideable = bottomSheetBehavior.b0;
        this.skipCollapsed = bottomSheetBehavior.c0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.peekHeight);
        parcel.writeInt(this.state);
        parcel.writeInt(this.fitToContents ? 1 : 0);
        parcel.writeInt(this.hideable ? 1 : 0);
        parcel.writeInt(this.skipCollapsed ? 1 : 0);
    }
}
