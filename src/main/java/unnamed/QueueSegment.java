/*
 * A lock-free ring-buffer segment of a larger queue. Head, tail and two flags are packed into one
 * long that changes only by compare-and-set. addLast reserves the tail index by CAS and then
 * stores the element; removeFirstOrNull advances head by CAS and then clears the slot. When a
 * segment must grow, freezeAndGetNext sets the frozen bit so head and tail stop changing, then
 * allocateNext copies the live range into a segment of twice the capacity, which is linked once
 * through _next. close sets the closed bit unless the segment is already frozen.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

// State word: bits 0-29 head, bits 30-59 tail, bit 60 frozen, bit 61 closed.
public final class QueueSegment {
    public static final AtomicReferenceFieldUpdater NEXT_UPDATER;
    /**
     * Link to the larger copy of this segment. It is written only by the CAS from null in
     * allocateNext, so it is set at most once.
     */
    private volatile Object _next;
    public static final long NEXT_OFFSET;
    public final AtomicReferenceArray array;
    /**
     * Packed state word, laid out as the class comment describes; all reads and writes go through
     * STATE_UPDATER.
     */
    private volatile long _state;
    public final int capacity;
    public final boolean allowOverwrite;
    /**
     * capacity minus one; since capacity is a power of two, index & mask picks the slot.
     */
    public final int mask;
    public static final AtomicLongFieldUpdater STATE_UPDATER;
    /**
     * Returned by removeFirstOrNull once the segment is frozen, so the caller knows to continue in
     * the next segment.
     */
    public static final NamedMarker FROZEN;
    /**
     * Capacity must be a power of two whose mask fits the 30-bit index fields. For example, 8 & 7
     * == 0 passes, while 6 & 5 == 4 fails the check.
     */
    public QueueSegment(final int capacity, final boolean allowOverwrite) {
        this.capacity = capacity;
        this.allowOverwrite = allowOverwrite;
        this.mask = capacity - 1;
        this.array = new AtomicReferenceArray(capacity);
        if (this.mask <= 1073741823) {
            if ((capacity & this.mask) != 0x0) {
                CoroutineLog.fail("Check failed.");
                throw null;
            }
            return;
        }
        CoroutineLog.fail("Check failed.");
        throw null;
    }

    public final int addLast(final Object o) {
        while (true) {
            final long state = QueueSegment.STATE_UPDATER.get(this);
            if ((0x3000000000000000L & state) != 0x0) {
                // Returns 2 when the closed bit is set and 1 when only the frozen bit is set. The
                // other results are 0 for an element added and 1 for a segment that is full or
                // busy.
                return ((0x2000000000000000L & state) == 0x0) ? 1 : 2;
            }
            final int head = (int)(0x3fffffffL & state);
            final int tail = (int)((0xfffffffc0000000L & state) >> 30);
            final int mask = this.mask;
            // Counts as full when tail+2 meets head under the mask. With capacity 8, head 0 and
            // tail 6, (8 & 7) == 0 matches, so at most capacity-2 elements are held.
            if ((tail + 2 & mask) == (head & mask)) {
                return 1;
            }
            // Without overwrite, the tail slot must first be cleared by a remover before it can be
            // reused.
            if (this.allowOverwrite || this.array.get(tail & mask) == null) {
                // Keeps the flag bits and head, and replaces tail with tail+1 wrapped to 30 bits.
                final long newState = 0xf00000003fffffffL & state | (long)(tail + 1 & 0x3fffffff) << 30;
                if (QueueSegment.STATE_UPDATER.compareAndSet(this, state, newState)) {
                    // The slot is written after the reservation succeeds, so readers can briefly
                    // see null at an index that is already reserved.
                    this.array.set(tail & mask, o);
                    QueueSegment segment = this;
                    // A frozen segment was copied; fill the matching placeholder in the newer one.
                    while ((QueueSegment.STATE_UPDATER.get(segment) & 0x1000000000000000L) != 0x0) {
                        segment = segment.freezeAndGetNext();
                        final AtomicReferenceArray nextArray = segment.array;
                        // Only a placeholder whose index equals this add's tail is filled, so
                        // values from other adds are never overwritten; otherwise the walk stops.
                        final int index = segment.mask & tail;
                        final Object slot = nextArray.get(index);
                        if (slot instanceof SlotPlaceholder && ((SlotPlaceholder) slot).index == tail) {
                            nextArray.set(index, o);
                        } else {
                            segment = null;
                        }
                        if (segment == null) {
                            break;
                        }
                    }
                    return 0;
                }
                continue;
            }
            final int capacity = this.capacity;
            // The tail slot is still occupied here. Small segments, or ones more than half full,
            // give up and return 1; larger ones retry. For example, capacity 2048 with 100
            // elements retries.
            if (capacity < 1024 || (tail - head & 0x3fffffff) > capacity >> 1) {
                break;
            }
        }
        return 1;
    }
    
    /**
     * Returns the existing successor if there is one; otherwise it builds a segment of double
     * capacity from the frozen state, then returns whichever segment won the link.
     */
    public final QueueSegment allocateNext(final long state) {
        while (true) {
            final Unsafe unsafe = UnsafeHolder.UNSAFE;
            final QueueSegment queueSegment = (QueueSegment)unsafe.getObjectVolatile(this, QueueSegment.NEXT_OFFSET);
            if (queueSegment != null) {
                return queueSegment;
            }
            final QueueSegment queueSegment2 = new QueueSegment(this.capacity * 2, this.allowOverwrite);
            int head = (int)(0x3fffffffL & state);
            final int tail = (int)((0xfffffffc0000000L & state) >> 30);
            while (true) {
                final int mask = this.mask;
                final int index = head & mask;
                // Copying ends when head reaches tail under the old mask.
                if (index == (mask & tail)) {
                    break;
                }
                Object o = this.array.get(index);
                if (o == null) {
                    // A slot that is reserved but not yet written becomes a placeholder carrying
                    // its index, which the pending addLast later replaces.
                    o = new SlotPlaceholder(head);
                }
                // The same head counter is placed under the larger mask, so head and tail stay
                // valid in the copy. With capacity 4 growing to 8, index 5 moves from slot 1 to
                // slot 5.
                queueSegment2.array.set(queueSegment2.mask & head, o);
                ++head;
            }
            // The copy keeps head, tail and the closed bit but clears the frozen bit.
            QueueSegment.STATE_UPDATER.set(queueSegment2, 0xefffffffffffffffL & state);
            Unsafe casUnsafe;
            // The CAS is retried only while _next is still null. Win or lose, the outer loop
            // rereads _next and returns it.
            do {
                casUnsafe = UnsafeHolder.UNSAFE;
            } while (!casUnsafe.compareAndSwapObject(this, QueueSegment.NEXT_OFFSET, null, queueSegment2) && casUnsafe.getObjectVolatile(this, QueueSegment.NEXT_OFFSET) == null);
        }
    }

    /**
     * Returns true if the segment is now closed or already was, and false if it was frozen first,
     * since a frozen segment's state has moved to its successor.
     */
    public final boolean close() {
        long state;
        do {
            state = QueueSegment.STATE_UPDATER.get(this);
            if ((state & 0x2000000000000000L) != 0x0) {
                return true;
            }
            if ((0x1000000000000000L & state) != 0x0) {
                return false;
            }
        } while (!QueueSegment.STATE_UPDATER.compareAndSet(this, state, 0x2000000000000000L | state));
        return true;
    }

    public final QueueSegment freezeAndGetNext() {
        while (true) {
            final long state = QueueSegment.STATE_UPDATER.get(this);
            if ((0x1000000000000000L & state) != 0x0) {
                // Freezing before copying keeps adds and removes from changing head and tail while
                // allocateNext copies them.
                return this.allocateNext(state);
            }
            final long n = 0x1000000000000000L | state;
            if (QueueSegment.STATE_UPDATER.compareAndSet(this, state, n)) {
                return this.allocateNext(n);
            }
        }
    }

    public final Object removeFirstOrNull() {
        while (true) {
            final long state = QueueSegment.STATE_UPDATER.get(this);
            if ((0x1000000000000000L & state) != 0x0) {
                return QueueSegment.FROZEN;
            }
            int head = (int)(state & 0x3fffffffL);
            final int mask = this.mask;
            final int index = head & mask;
            // Empty when the tail and head map to the same slot.
            if (((int)((state & 0xfffffffc0000000L) >> 30) & mask) == index) {
                return null;
            }
            final Object value = this.array.get(index);
            if (value == null) {
                // A null slot is reserved but not yet written. Without overwrite this spins until
                // the writer stores it; with overwrite it falls through to return null.
                if (!this.allowOverwrite) {
                    continue;
                }
            }
            else if (!(value instanceof SlotPlaceholder)) {
                head++;
                final long newHead = head & 0x3fffffff;
                if (QueueSegment.STATE_UPDATER.compareAndSet(this, state, state & ~0x3fffffffL | newHead)) {
                    // The slot is cleared after head moves, which frees it for addLast when
                    // overwrite is off.
                    this.array.set(index, null);
                    return value;
                }
                QueueSegment freezeAndGetNext = this;
                // When the head CAS loses and overwrite is on, this forces head to newHead in this
                // segment, or in its successor if it is frozen. It then clears the slot at the
                // replaced head and returns the value already read.
                if (this.allowOverwrite) {
                    while (true) {
                        final long state2 = QueueSegment.STATE_UPDATER.get(freezeAndGetNext);
                        final int n4 = (int)(state2 & 0x3fffffffL);
                        if ((state2 & 0x1000000000000000L) != 0x0) {
                            freezeAndGetNext = freezeAndGetNext.freezeAndGetNext();
                        }
                        else {
                            if (!QueueSegment.STATE_UPDATER.compareAndSet(freezeAndGetNext, state2, state2 & ~0x3fffffffL | newHead)) {
                                continue;
                            }
                            freezeAndGetNext.array.set(n4 & freezeAndGetNext.mask, null);
                            freezeAndGetNext = null;
                        }
                        if (freezeAndGetNext == null) {
                            return value;
                        }
                    }
                }
                continue;
            }
            // Reached for a placeholder, or for a null slot when overwrite is on.
            return null;
        }
    }
    
    static {
        try {
            // Both the field offset and the updater look up _next and _state by name, so renaming
            // either field makes class initialization fail.
            NEXT_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(QueueSegment.class.getDeclaredField("_next"));
            STATE_UPDATER = AtomicLongFieldUpdater.newUpdater(QueueSegment.class, "_state");
            NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(QueueSegment.class, Object.class, "_next");
            FROZEN = new NamedMarker("REMOVE_FROZEN", 2);
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape without being declared; the return
        // type exists only so callers can write throw.
        throw (T) thrown;
    }
}
