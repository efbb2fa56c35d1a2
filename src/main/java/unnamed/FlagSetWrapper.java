/*
 * Wraps an IntFlagSet so it can go where a BundleConvertible is expected. Equality and hash code
 * come wholly from the wrapped set, so two wrappers around equal sets are equal.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class FlagSetWrapper implements BundleConvertible {
    public final IntFlagSet set;

    public FlagSetWrapper(IntFlagSet delegate) {
        this.set = delegate;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof FlagSetWrapper) && this.set.equals(((FlagSetWrapper) other).set);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.set.hashCode();
    }

    static {
        SparseBooleanArray flags = new SparseBooleanArray();
        AnimationCallback.checkState(true);
        new IntFlagSet(flags);
        int value = wl2.a;
        Integer.toString(0, 36);
    }
}
