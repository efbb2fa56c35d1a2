package unnamed;

/**
 * Holds the state of one suspended owner call: the resume point in label, two saved locals, and
 * the last result passed in.
 */
public final class SuspendLambdaContinuation extends Continuation2 {
   public int label;
   public Object firstLocal;
   public Object secondLocal;
   public Object result;
   public final SuspendFunction owner;

   public SuspendLambdaContinuation(SuspendFunction owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object res) {
      this.result = res;
      // the sign bit marks this call as a resumption of the suspended function
      this.label |= Integer.MIN_VALUE;
      return this.owner.call(this);
   }
}
