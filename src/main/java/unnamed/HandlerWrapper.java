/*
 * Adapts an Android Handler to the zzdt interface. Messages are built into PooledMessage holders
 * taken from a static pool shared by all instances; m sends a holder's message and then returns
 * the holder to the pool. Holders from l, o and x are recycled here only once they pass through m.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.internal.ads.zzds;
import com.google.android.gms.internal.ads.zzdt;

import java.util.ArrayList;

public final class HandlerWrapper implements zzdt {
    /**
     * Guarded by synchronizing on the list itself; capacity 50 matches the cap that recycle
     * enforces.
     */
    public static final ArrayList messagePool = new ArrayList<>(50);
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    // Returns a message holder to the pool, which keeps at most 50 of them.
    public static void recycle(PooledMessage message) {
        ArrayList pool = messagePool;
        synchronized (pool) {
            if (pool.size() < 50) {
                pool.add(message);
            }
        }
    }

    /**
     * Reuses the most recently recycled holder, or allocates a new one when the pool is empty.
     */
    public static PooledMessage obtainPooled() {
        ArrayList pool = messagePool;
        synchronized (pool) {
            if (pool.isEmpty()) {
                return new PooledMessage();
            }
            return (PooledMessage) pool.remove(pool.size() - 1);
        }
    }

    @Override
    public final boolean I(int i) {
        return handler.sendEmptyMessage(i);
    }

    @Override
    public final Looper a() {
        return handler.getLooper();
    }

    @Override
    public final void d() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean i() {
        // Checks only for pending messages whose what is 0.
        return handler.hasMessages(0);
    }

    @Override
    public final void j(int i) {
        handler.removeMessages(i);
    }

    @Override
    public final boolean k(long time) {
        // Schedules an empty message with what 2 at the given time, measured on the uptimeMillis
        // clock that Handler uses.
        return handler.sendEmptyMessageAtTime(2, time);
    }

    @Override
    public final PooledMessage l(int what, Object object) {
        PooledMessage message = obtainPooled();
        message.message = handler.obtainMessage(what, object);
        return message;
    }

    @Override
    public final boolean m(zzds command) {
        PooledMessage message = (PooledMessage) command;
        Message msg = message.message;
        msg.getClass();
        // getClass() throws NullPointerException if the holder carries no message. Front-of-queue
        // sending places it ahead of all pending messages.
        boolean success = handler.sendMessageAtFrontOfQueue(msg);
        // The message reference is cleared before the holder goes back to the pool, so a reused
        // holder never points at a message that was already sent.
        message.message = null;
        recycle(message);
        return success;
    }

    @Override
    public final boolean n(Runnable runnable) {
        return handler.post(runnable);
    }

    @Override
    public final PooledMessage o(int arg1, int arg2) {
        PooledMessage message = obtainPooled();
        // what is always 1; the two ints travel as arg1 and arg2.
        message.message = handler.obtainMessage(1, arg1, arg2);
        return message;
    }

    @Override
    public final PooledMessage x(int what) {
        PooledMessage message = obtainPooled();
        message.message = handler.obtainMessage(what);
        return message;
    }
}
