/*
 * BaseException that carries only a message, passed straight to the superclass.
 */
package unnamed;

public final class MessageException extends BaseException {
    public MessageException(String message) {
        super(message);
    }
}
