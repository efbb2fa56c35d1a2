/*
 * Wraps one ContextValue as an element whose key is always the shared static KEY. Folding hands
 * the initial value and this element to the operation once, and lookup, combination and removal by
 * key are delegated to Analytics helpers.
 */
package unnamed;

public final class ContextElement implements m00 {
    public final ContextValue contextValue;
    /**
     * getKey returns this one static instance for every ContextElement.
     */
    public static final ElementKey KEY = new ElementKey(19);

    public ContextElement(ContextValue contextValue) {
        this.contextValue = contextValue;
    }

    @Override
    public n00 getKey() {
        return KEY;
    }

    @Override
    public Object l(Object initial, us0 operation) {
        return operation.j(initial, this);
    }

    @Override
    public o00 j(n00 key) {
        return Analytics.getDefaultElement(this, key);
    }

    @Override
    public o00 m(o00 context) {
        return Analytics.plusDefault(this, context);
    }

    @Override
    public m00 n(n00 key) {
        return Analytics.minusKeyDefault(this, key);
    }
}
