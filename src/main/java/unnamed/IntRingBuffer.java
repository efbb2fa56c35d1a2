/*
 * Serves two roles that share its fields. As a FIFO queue of ints, data is an int array whose
 * length is a power of two, mask is length minus one for wrapping indices, and head, tail and
 * count track the contents. As a sample-size reader, data holds a reader, tail holds the entry
 * width (8, 16, or anything else for 4 bits), count counts reads, and mask caches the last byte.
 * Because each role casts data to its own type, an instance must be used in one role only.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzek;

public final class IntRingBuffer implements SampleSizeSource, SampleSizeReader {
    public int head;
    public int tail;
    public int count;
    public Object data;
    public int mask;

    /**
     * Starting tail at -1 makes the first addLast land in slot (-1+1) & 15 = 0.
     */
    public IntRingBuffer() {
        this.head = 0;
        this.tail = -1;
        this.count = 0;
        int[] newBuffer = new int[16];
        this.data = newBuffer;
        this.mask = newBuffer.length - 1;
    }

    @Override
    public int getMarkedIndex() {
        return -1;
    }

    @Override
    public int getHeadIndex() {
        return this.head;
    }

    @Override
    public int readNibble() {
        zzek reader = (zzek) this.data;
        int mode = this.tail;
        if (mode == 8) {
            return reader.u();
        }
        if (mode == 16) {
            return reader.y();
        }
        // Four-bit entries: two values are packed in each byte, high nibble first.
        if (this.count++ % 2 == 0) {
            this.mask = reader.u();
            return (this.mask & 0xf0) >> 4;
        }
        return this.mask & 0xf;
    }

    @Override
    public int getLimit() {
        return -1;
    }

    @Override
    public int getTailIndex() {
        return this.head;
    }

    @Override
    public int readNibbleBuffered() {
        ByteReader ster = (ByteReader) this.data;
        int value = this.tail;
        if (value == 8) {
            return ster.readUnsignedByte();
        }
        if (value == 16) {
            return ster.readUnsignedShort();
        }
        // For byte 0xA7, the even call returns 10 and caches the byte, and the next call returns 7
        // without reading.
        if (this.count++ % 2 == 0) {
            int u = ster.readUnsignedByte();
            this.mask = u;
            return (u & 0xf0) >> 4;
        }
        return this.mask & 0xf;
    }

    public void addLast(int element) {
        int currentCount = this.count;
        int[] elementData = (int[]) this.data;
        // Grows only when full, doubling capacity; a negative result means the shift overflowed
        // int.
        if (currentCount == elementData.length) {
            int newCapacity = elementData.length << 1;
            if (newCapacity < 0) {
                ErrorThrower.capacityOverflow();
                return;
            }
            int[] newBuffer = new int[newCapacity];
            int[] oldBuffer = (int[]) this.data;
            // Unwraps the contents so the oldest element lands at index 0. With capacity 16 and
            // head 5, old[5..16) goes to new[0..11) and old[0..5) to new[11..16), and tail becomes
            // 15.
            int remaining = oldBuffer.length - this.head;
            System.arraycopy(oldBuffer, this.head, newBuffer, 0, remaining);
            System.arraycopy((int[]) this.data, 0, newBuffer, remaining, this.head);
            this.head = 0;
            this.tail = this.count - 1;
            this.data = newBuffer;
            this.mask = newCapacity - 1;
        }
        int[] buffer = (int[]) this.data;
        int slot = (this.tail + 1) & this.mask;
        this.tail = slot;
        buffer[slot] = element;
        this.count++;
    }

    public int removeFirst() {
        int currentCount = this.count;
        if (currentCount != 0) {
            int[] buffer = (int[]) this.data;
            int headIndex = this.head;
            int element = buffer[headIndex];
            // The head advances with wraparound; removal needs no shifting.
            this.head = (headIndex + 1) & this.mask;
            this.count = currentCount - 1;
            return element;
        }
        // Called on an empty buffer; 0 is returned only if emptyBuffer returns normally.
        ErrorThrower.emptyBuffer();
        return 0;
    }

    /**
     * Leaves data null and every counter at zero, so data must be assigned before any method that
     * reads it is called.
     */
    public IntRingBuffer(int cbrt) {
    }
}
