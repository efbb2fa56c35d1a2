/*
 * Holds one mutable Cursor reference that callers set and read directly.
 */
package unnamed;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;
}
