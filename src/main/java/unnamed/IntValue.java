package unnamed;

import java.io.Serializable;

/**
 * Immutable holder of one int: the field is final and set only in the constructor, so getValue
 * always returns the constructor argument.
 */
public abstract class IntValue implements ValueProvider, Serializable {

    @Override
    public final String toString() {
        return FunctionRenderer.render(this);
    }

    /**
     * The contained value.
     */
    public final int value;

    /**
     * Create a new {@link IntValue}.
     *
     * @param v Initial value.
     */
    public IntValue(int v) {
        this.value = v;
    }

    /**
     * Get the stored value.
     *
     * @return stored value.
     */
    @Override

    public final int getValue() {
        return this.value;
    }
}
