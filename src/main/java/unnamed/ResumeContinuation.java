/*
 * Continuation frame for AsyncStream.resume: on resumption it stores the result, sets bit 31 of
 * label, and calls resume again with itself.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class ResumeContinuation extends Continuation2 {
    public Serializable spilledValue;
    public Iterator iterator;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AsyncStream.resume(null, null, this);
    }

    public ResumeContinuation(Continuation3 continuation3) {
        super(continuation3);
    }
}
