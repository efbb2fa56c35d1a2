/*
 * Tracks first and last timestamps and a duration for a stream of packets, holding a reusable
 * packet buffer and a timestamp adjuster. readTimestamp decodes a timestamp from nine bytes of
 * that buffer without consuming them, and readInt reads a big-endian int from a byte array.
 * finishReadDuration ends the duration pass by resetting the buffer, setting durationReadFinished
 * and flushing the input.
 */
package unnamed;

public final class TimestampTracker {
    public final int mode;
    public final TimestampAdjuster timestampAdjuster;
    public long firstTimestamp;
    public long lastTimestamp;
    public long durationUs;
    public final ParsableBytes packetBuffer;
    public boolean durationReadFinished;
    public boolean firstTimestampRead;
    public boolean lastTimestampRead;

    /**
     * Both modes start the same way: an adjuster built with 0, and first, last and duration set to
     * the same value readTimestamp returns when it cannot decode.
     */
    public TimestampTracker(int i) {
        this.mode = i;
        switch (i) {
            case 1:
                this.timestampAdjuster = new TimestampAdjuster(0L);
                this.firstTimestamp = -9223372036854775807L;
                this.lastTimestamp = -9223372036854775807L;
                this.durationUs = -9223372036854775807L;
                this.packetBuffer = new ParsableBytes();
                return;
            default:
                this.timestampAdjuster = new TimestampAdjuster(0L);
                this.firstTimestamp = -9223372036854775807L;
                this.lastTimestamp = -9223372036854775807L;
                this.durationUs = -9223372036854775807L;
                this.packetBuffer = new ParsableBytes();
                return;
        }
    }

    public static int readInt(int i, byte[] bArr) {
        // Byte i is the most significant, so bytes 01 02 03 04 give 0x01020304; each byte is
        // masked with 255 so negative bytes do not sign-extend, and the array must hold four bytes
        // from i.
        int i2 = ((bArr[i + 1] & 255) << 16) | ((bArr[i] & 255) << 24) | ((bArr[i + 2] & 255) << 8);
        return (i2 | (bArr[i + 3] & 255));
    }

    // Decodes the timestamp spread over the next nine bytes without advancing the buffer.
    public static long readTimestamp(ParsableBytes buffer) {
        int position = buffer.position;
        // With fewer than nine bytes left nothing is read and the unset value is returned.
        if (buffer.bytesLeft() >= 9) {
            byte[] bArr = new byte[9];
            buffer.readBytes(bArr, 0, 9);
            // Restoring the saved position turns the read into a peek.
            buffer.setPosition(position);
            byte first = bArr[0];
            // Decoding goes ahead only when fixed bits in bytes 0, 2, 4, 5 and 8 match the
            // expected pattern; otherwise the unset value is returned.
            if ((first & 196) == 68 && (bArr[2] & 4) == 4 && (bArr[4] & 4) == 4 && (bArr[5] & 1) == 1 && (bArr[8] & 3) == 3) {
                long firstLong = first;
                long high = ((0x38L & firstLong) >> 3) << 30;
                long second = bArr[1] & 255;
                // Bits 3 to 5 of byte 0 land at bits 30 to 32, its bits 0 and 1 at bits 28 and 29,
                // and all of byte 1 at bits 20 to 27.
                long upper = ((firstLong & 3) << 28) | high | (second << 20);
                byte third = bArr[2];
                long thirdLong = third;
                // Byte 2 adds its top five bits at 15 to 19 and its low two at 13 and 14, byte 3
                // fills 5 to 12, and the top five bits of byte 4 fill 0 to 4; the masks keep the
                // sign bits of the signed bytes out.
                return upper | ((thirdLong & 3) << 13) | ((thirdLong & 248) << 12) | ((bArr[3] & 255) << 5) | ((bArr[4] & 248) >> 3);
            }
            return -9223372036854775807L;
        }
        return -9223372036854775807L;
    }

    public final void finishReadDuration(PacketSink input) {
        byte[] bArr;
        switch (this.mode) {
            case 0:
                byte[] empty = MediaUtil.EMPTY_BYTES;
                ParsableBytes buffer = this.packetBuffer;
                buffer.reset(empty.length, empty);
                this.durationReadFinished = true;
                input.flush();
                return;
            default:
                bArr = MediaUtil.EMPTY_BYTES;
                ParsableBytes buffer2 = this.packetBuffer;
                buffer2.reset(bArr.length, bArr);
                this.durationReadFinished = true;
                input.flush();
                return;
        }
    }
}
