package unnamed;

/**
 * A mutable int shared between a method and the listeners it creates (Kotlin's Ref.IntRef role).
 */
public final class IntHolder {
    public int value;
}
