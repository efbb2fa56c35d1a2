/*
 * Pairs a MessageDigest with its own ByteSink, and getBuffer returns that same buffer on each
 * call.
 */
package unnamed;

import java.security.MessageDigest;

public final class DigestBuffer implements BufferProvider {
    public final ByteSink buffer = new ByteSink();
    public final MessageDigest digest;

    public DigestBuffer(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public final ByteSink getBuffer() {
        return this.buffer;
    }
}
