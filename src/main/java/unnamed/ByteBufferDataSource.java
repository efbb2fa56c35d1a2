/*
 * Presents an in-memory ByteBuffer as a seekable data source. The buffer's position is the read
 * cursor, its limit is the total size, and F copies bytes out while moving the cursor. J hands out
 * a view of any region without moving the cursor, and i moves the cursor directly.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzheo;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferDataSource implements zzheo {
    /**
     * Holds a duplicate of the caller's buffer: the content is shared but position and limit are
     * separate, so seeking and reading here never move the caller's cursor.
     */
    public final ByteBuffer buffer;

    @Override
    public final long b() {
        return (long)this.buffer.position();
    }

    @Override
    public final ByteBuffer J(long index, long size) {
        ByteBuffer ret = this.buffer;
        // The position is saved so that slicing leaves the cursor where it was. For example, at
        // position 10, J(100, 20) returns bytes 100 to 119 and the position is still 10.
        int originalPosition = ret.position();
        ((Buffer) ret).position((int)index);
        ByteBuffer slice = ret.slice();
        ((Buffer) slice).limit((int)size);
        ((Buffer) ret).position(originalPosition);
        return slice;
    }

    @Override
    public final void i(long byteOffset) {
        ((Buffer) this.buffer).position((int)byteOffset);
    }

    @Override
    public final int F(ByteBuffer target) {
        ByteBuffer source = this.buffer;
        // Returns -1 only when no data is left and the target still has room; an exhausted source
        // with a full target gives 0.
        if (source.remaining() == 0 && target.remaining() > 0) {
            return -1;
        } else {
            // Copies as much as both sides allow. With 8 bytes left and room for 5, it copies 5
            // and advances both buffers by 5.
            int amountToCopy = Math.min(target.remaining(), source.remaining());
            byte[] copyBuffer = new byte[amountToCopy];
            source.get(copyBuffer);
            target.put(copyBuffer);
            return amountToCopy;
        }
    }

    @Override
    public final long c() {
        return (long)this.buffer.limit();
    }

    @Override
    public final void close() {
    }

    public ByteBufferDataSource(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer.duplicate();
    }
}
