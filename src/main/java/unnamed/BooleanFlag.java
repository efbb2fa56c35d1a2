/*
 * Immutable boolean wrapper with a shared FALSE instance; equality and hashing use only the
 * enabled value.
 */
package unnamed;

/** A representation of a boolean flag */
public final class BooleanFlag {
    public static final BooleanFlag FALSE = new BooleanFlag(false);

    public final boolean enabled;

    public BooleanFlag(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BooleanFlag.class != o.getClass()) return false;

        BooleanFlag that = (BooleanFlag) o;
        return this.enabled == that.enabled;
    }

    @Override
    public int hashCode() {
        // Maps true to 0 and false to 1, so equal flags hash alike.
        return enabled ? 0 : 1;
    }
}
