/*
 * Operation state for a failure that keeps its Throwable. Its text is "FAILURE (" plus the cause's
 * message, which reads "null" when there is no message.
 */
package unnamed;

public final class Failure extends OperationState {
    public final Throwable cause;

    public Failure(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final String toString() {
        return "FAILURE (" + this.cause.getMessage() + ")";
    }
}
