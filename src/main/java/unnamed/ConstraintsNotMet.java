/*
 * A Failure value carrying an integer reason code. Equality, hash and text all derive from that
 * one number, so two instances with the same reason are equal and hash alike.
 */
package unnamed;

public final class ConstraintsNotMet extends Failure {
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ConstraintsNotMet) {
            if (this.reason == ((ConstraintsNotMet) other).reason) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.reason;
    }

    @Override
    public final String toString() {
        return "ConstraintsNotMet(reason=" + this.reason + ')';
    }
}
