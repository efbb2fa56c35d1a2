/*
 * Resumes a suspended call of the owner: it stores the result, sets the sign bit of labelBits, and
 * invokes the owner again with this continuation.
 */
package unnamed;

public final class ContinuationWrapper extends Continuation2 {

    public final CoroutineOwner owner;

    public DeferredValue deferred;
    public Object result;
    public int labelBits;

    public ContinuationWrapper(CoroutineOwner coroutineOwner, Continuation2 continuation) {
        super(continuation);
        owner = coroutineOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
