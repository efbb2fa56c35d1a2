/*
 * Holds the state of a suspended flow collection; on resume it stores the result, sets the sign
 * bit of labelBits, and calls CoroutineIntrinsics.collect again with this continuation.
 */
package unnamed;

public final class FlowCollectionContinuation extends Continuation2 {

    public Object result;
    public int labelBits;
    public CoroutineScopeHolder flow;
    public CoroutineScope scope;
    public boolean started;
    public CoroutineOwnerRef owner;

    public FlowCollectionContinuation(Continuation3 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.labelBits |= Integer.MIN_VALUE;
        return CoroutineIntrinsics.collect(null, null, false, this);
    }
}
