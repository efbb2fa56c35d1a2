/*
 * Creates threads from the default factory, each running the given task inside a ThreadWrapper
 * built with this factory, and names them with the prefix and a counter.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public static final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String namePrefix;
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;
    /**
     * An AtomicLong gives concurrent newThread calls distinct numbers.
     */
    public final AtomicLong threadCounter = new AtomicLong();

    public NamedThreadFactory(String namePrefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        ThreadWrapper threadWrapper = new ThreadWrapper(this, 7, runnable);
        Thread newThread = defaultFactory.newThread(threadWrapper);
        Locale locale = Locale.ROOT;
        long andIncrement = this.threadCounter.getAndIncrement();
        // With prefix "io" the first two threads are named "io Thread #0" and "io Thread #1".
        newThread.setName(this.namePrefix + " Thread #" + andIncrement);
        return newThread;
    }
}
