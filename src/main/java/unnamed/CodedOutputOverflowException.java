/*
 * Turns an IndexOutOfBoundsException from writing past the end of a flat byte array into an
 * IOException, keeping it as the cause.
 */
package unnamed;

import java.io.IOException;

public final class CodedOutputOverflowException extends IOException {
    public CodedOutputOverflowException(IndexOutOfBoundsException e) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", e);
    }
}
