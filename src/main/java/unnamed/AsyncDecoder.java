/*
 * Runs a decoder on its own DecoderThread and passes buffers between the calling thread and that
 * thread through queues guarded by lock. The caller takes a free input buffer with
 * dequeueInputBuffer, fills it, and hands it back with queueInputBuffer. The thread, looping on
 * decodeNext, pairs each queued input with a free output buffer, runs the subclass decode and puts
 * the result on readyOutputs for dequeueOutputBuffer. Two input and two output buffers circulate,
 * each set kept as a stack in an array whose top is the available count. flush returns all pending
 * buffers and makes the next decode see a reset, and a stored decode failure is rethrown on the
 * caller's next call.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

public abstract class AsyncDecoder implements Decoder, PositionListener {
    /**
     * Top of the free-input stack: inputBuffers[0] to inputBuffers[availableInputCount-1] are
     * free.
     */
    public int availableInputCount;
    /**
     * Top of the free-output stack, in the same way as availableInputCount.
     */
    public int availableOutputCount;
    public final DecoderThread decoderThread;
    /**
     * Set by flush and consumed by decodeNext, which passes it to decode as reset.
     */
    public boolean flushed;
    /**
     * Once set, decodeNext returns false instead of waiting or decoding.
     */
    public boolean released;

    /**
     * Implemented by subclasses; receives the input's backing array, the valid length taken from
     * its limit, and whether a flush happened since the last decode.
     */
    public abstract DecodedBuffer decode(int length, boolean reset, byte[] data) throws DecoderException;

    public AsyncDecoder() {
        DecoderInputBuffer[] inputBuffers = new DecoderInputBuffer[2];
        lock = new Object();
        queuedInputs = new ArrayDeque();
        readyOutputs = new ArrayDeque();
        this.inputBuffers = inputBuffers;
        this.availableInputCount = inputBuffers.length;
        for (int i = 0; i < availableInputCount; i++) {
            inputBuffers[i] = new DecoderInputBuffer(1);
        }
        DecoderOutputBuffer[] outputBuffers = new DecoderOutputBuffer[2];
        this.outputBuffers = outputBuffers;
        availableOutputCount = outputBuffers.length;
        for (int i = 0; i < availableOutputCount; i++) {
            outputBuffers[i] = new DecoderOutputBuffer(this, 2);
        }
        decoderThread = new DecoderThread(this);
        decoderThread.start();
        Assertions.checkState(availableInputCount == inputBuffers.length);
        for (InputBuffer inputBuffer : inputBuffers) {
            // Each input buffer gets room for 1024 bytes.
            inputBuffer.reserve(1024);
        }
    }

    @Override
    public final void onPositionChanged(long position) {

    }

    /**
     * Runs on the decoder thread; a DecoderException is returned rather than thrown, so that
     * decodeNext can store it under the lock.
     */
    public final DecoderException decodeBuffer(InputBuffer inputBuffer, OutputBuffer outputBuffer, boolean reset) {
        DecoderInputBuffer decoderInputBuffer = (DecoderInputBuffer) inputBuffer;
        DecoderOutputBuffer decoderOutputBuffer = (DecoderOutputBuffer) outputBuffer;
        try {
            ByteBuffer byteBuffer = decoderInputBuffer.data;
            byteBuffer.getClass();
            byte[] array = byteBuffer.array();
            DecodedBuffer decodedBuffer = decode(byteBuffer.limit(), reset, array);
            decoderOutputBuffer.initialize(decoderInputBuffer.timeUs, decodedBuffer, decoderInputBuffer.inputFlags);
            // Clears bit 31 of whatever initialize left in the flags, so for example 0x80000001
            // becomes 0x00000001.
            decoderOutputBuffer.flags &= 0x7fffffff;
            return null;
        } catch (DecoderException e) {
            return e;
        }
    }

    @Override
    public final void release() {
        // Wakes the decoder thread if it is waiting in decodeNext, then blocks until that thread
        // finishes; an interrupt during the join is re-asserted on this thread rather than
        // swallowed.
        synchronized (lock) {
            released = true;
            lock.notify();
        }
        try {
            decoderThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final Object dequeueOutputBuffer() {
        synchronized (lock) {
            // A stored decode error surfaces on the caller's next dequeue or queue call.
            if (error != null) {
                throw sneakyThrow(error);
            }
            // Returns null rather than blocking when nothing is ready.
            return readyOutputs.isEmpty() ? null : (OutputBuffer) readyOutputs.removeFirst();
        }
    }

    @Override
    public final Object dequeueInputBuffer() {
        InputBuffer inputBuffer;
        synchronized (lock) {
            if (error != null) {
                throw sneakyThrow(error);
            }
            // Only one input buffer may be lent out at a time, and it must be queued or flushed
            // before the next dequeue.
            Assertions.checkState(this.inputBuffer == null);
            int i = availableInputCount;
            // Pops the top free buffer: with two free, the first call returns inputBuffers[1] and
            // leaves the count at 1, and at zero the call returns null.
            inputBuffer = i == 0 ? null : inputBuffers[availableInputCount = i - 1];
            this.inputBuffer = inputBuffer;
        }
        return inputBuffer;
    }

    @Override
    public final void flush() {
        synchronized (lock) {
            flushed = true;
            // A buffer lent to the caller but not yet queued is reclaimed too, so queueing it
            // after the flush would fail the checkArgument in queueInputBuffer.
            InputBuffer inputBuffer = this.inputBuffer;
            if (inputBuffer != null) {
                inputBuffer.clear();
                InputBuffer[] inputBufferArr = inputBuffers;
                int i = availableInputCount;
                availableInputCount = i + 1;
                inputBufferArr[i] = inputBuffer;
                this.inputBuffer = null;
            }
            // Inputs still waiting for the decoder go back to the free stack unused.
            while (!queuedInputs.isEmpty()) {
                InputBuffer inputBufferRemoveFirst = (InputBuffer) queuedInputs.removeFirst();
                inputBufferRemoveFirst.clear();
                InputBuffer[] inputBufferArr2 = inputBuffers;
                int i2 = availableInputCount;
                availableInputCount = i2 + 1;
                inputBufferArr2[i2] = inputBufferRemoveFirst;
            }
            // Ready outputs are cleared and pushed back onto the free output stack.
            while (!readyOutputs.isEmpty()) {
                OutputBuffer outputBufferRemoveFirst = (OutputBuffer) readyOutputs.removeFirst();
                outputBufferRemoveFirst.clear();
                outputBuffers[availableOutputCount++] = outputBufferRemoveFirst;
            }
        }
    }

    @Override
    public final void queueInputBuffer(DecoderInputBuffer inputBuffer) {
        synchronized (lock) {
            if (error != null) {
                throw sneakyThrow(error);
            }
            Assertions.checkArgument(inputBuffer == this.inputBuffer);
            queuedInputs.addLast(inputBuffer);
            // Wakes the decoder thread only when a free output buffer lets it make progress.
            if (!queuedInputs.isEmpty() && availableOutputCount > 0) {
                lock.notify();
            }
            this.inputBuffer = null;
        }
    }

    /**
     * One step of the decoder thread: returns true after handling one input, and false once
     * released or after a decode error, so a loop over it stops in either case.
     */
    public final boolean decodeNext() throws InterruptedException {
        InputBuffer inputBuffer;
        OutputBuffer outputBuffer;
        boolean reset;
        synchronized (lock) {
            // Wait until released, or until there is queued input and a free output buffer.
            while (!released && !(!queuedInputs.isEmpty() && availableOutputCount > 0)) {
                lock.wait();
            }
            if (released) {
                return false;
            }
            inputBuffer = (InputBuffer) queuedInputs.removeFirst();
            // Inputs are taken in queue order, and outputs are taken from the top of the free
            // stack.
            outputBuffer = outputBuffers[--availableOutputCount];
            // Reading and clearing flushed together means exactly one decode after a flush sees
            // reset as true.
            reset = flushed;
            flushed = false;
        }
        // An input with flag 4 is not decoded; only that flag is carried over to the output.
        if (inputBuffer.hasFlag(4)) {
            outputBuffer.setFlag(4);
        } else {
            // These two input flags are copied onto the output before decoding.
            if (inputBuffer.hasFlag(Integer.MIN_VALUE)) {
                outputBuffer.setFlag(Integer.MIN_VALUE);
            }
            if (inputBuffer.hasFlag(134217728)) {
                outputBuffer.setFlag(134217728);
            }
            DecoderException decoderException;
            try {
                decoderException = decodeBuffer(inputBuffer, outputBuffer, reset);
            } catch (RuntimeException e) {
                decoderException = new DecoderException("Unexpected decode error", e);
            } catch (OutOfMemoryError e) {
                decoderException = new DecoderException("Unexpected decode error", e);
            }
            if (decoderException != null) {
                synchronized (lock) {
                    // Stored for the caller's thread to rethrow; returning false ends this step.
                    error = decoderException;
                }
                return false;
            }
        }
        // A flush during decoding drops this output. So does an output carrying the sign-bit flag.
        // A dropped output goes back to the free pool, and the input buffer always does.
        synchronized (lock) {
            if (flushed) {
                outputBuffer.clear();
                outputBuffers[availableOutputCount++] = outputBuffer;
            } else if (outputBuffer.hasFlag(Integer.MIN_VALUE)) {
                outputBuffer.clear();
                outputBuffers[availableOutputCount++] = outputBuffer;
            } else {
                readyOutputs.addLast(outputBuffer);
            }
            inputBuffer.clear();
            inputBuffers[availableInputCount++] = inputBuffer;
        }
        return true;
    }

    public InputBuffer inputBuffer;

    /**
     * Inputs queued by the caller and not yet taken by the decoder thread, oldest first.
     */
    public final ArrayDeque queuedInputs;

    /**
     * Guards the queues, free stacks, counts and flags shared by the two threads, and is the
     * monitor the decoder thread waits on.
     */
    public final Object lock;

    /**
     * Decoded outputs waiting for dequeueOutputBuffer, in decode order.
     */
    public final ArrayDeque readyOutputs;

    public final OutputBuffer[] outputBuffers;

    /**
     * The decode failure that the caller-facing dequeue and queue methods throw once it is set.
     */
    public DecoderException error;

    public final InputBuffer[] inputBuffers;

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so callers can write throw
        // sneakyThrow(error) while the checked DecoderException passes through unchanged; the
        // declared return is never reached.
        throw (T) thrown;
    }
}
