/*
 * Holds the state of a suspended call on owner. m stores the resumed result, flags label, and
 * re-enters owner.continueFrom with this continuation.
 */
package unnamed;

public final class ResultContinuation extends a00 {
    public int label;
    public Object savedValue;
    public SavedStateHolder savedState;
    public Object result;
    public final ResultOwner owner;

    public ResultContinuation(ResultOwner owner, a00 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // sign bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.owner.continueFrom(this);
    }
}
