/*
 * Declares a single getter that returns a SessionInfo to its caller.
 */
package unnamed;

public interface SessionSupplier {
    SessionInfo getSession();
}
