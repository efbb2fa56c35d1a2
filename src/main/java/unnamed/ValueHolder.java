package unnamed;

/**
 * A mutable box shared between a method and the listeners or lambdas it creates (Kotlin's
 * Ref.ObjectRef role). Readers cast value to the type they stored.
 */
public final class ValueHolder {
    public Object value;
}
