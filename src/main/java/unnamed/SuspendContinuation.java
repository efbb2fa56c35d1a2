/*
 * Holds the resumable state of a suspending call: invokeSuspend saves the value it is resumed
 * with, sets the top bit of label, and calls body again with this object as its continuation.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;

public final class SuspendContinuation extends Continuation2 {
    public final SuspendFunction body;
    public Object result;
    public int label;

    public SuspendContinuation(SuspendFunction suspendFunction, Continuation2 continuation) {
        super(continuation);
        this.body = suspendFunction;
    }

    @Override // unnamed.Continuation2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.body.invoke(null, this);
    }

    public SuspendFunction caller;
    public File file;
    public FileOutputStream output;
    public FileOutputStream tempOutput;
}
