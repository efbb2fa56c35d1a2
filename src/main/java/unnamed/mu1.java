package unnamed;

import java.io.Serializable;

public final class mu1 implements Serializable {
    public Object t;

    @Override
    public final String toString() {
        // A null t prints as the text "null" instead of throwing.
        return String.valueOf(this.t);
    }
}
