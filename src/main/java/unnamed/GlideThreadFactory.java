/*
 * Creates threads that wrap each submitted Runnable in a GuardedRunnable2 bound to this factory
 * and run it on a GuardedThread, naming them by pool name and sequence.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class GlideThreadFactory implements ThreadFactory {
	public final ThrowableStrategy throwableStrategy;
	public final String name;
	public final DefaultThrowableStrategy defaultStrategy;
	public final AtomicInteger threadCount = new AtomicInteger();
	public final boolean preventNetworkOperations;

	public GlideThreadFactory(final ThrowableStrategy annotation, final String name, final boolean preventNetworkOperations) {
		this.defaultStrategy = DefaultThrowableStrategy.DEFAULT;
		this.throwableStrategy = annotation;
		this.name = name;
		this.preventNetworkOperations = preventNetworkOperations;
	}

	@Override
	public final Thread newThread(final Runnable runnable) {
		final Thread guardedThread = new GuardedThread(new GuardedRunnable2(this, runnable, 6, false));
		// getAndIncrement numbers threads from 0 without duplicates even under concurrent calls,
		// e.g. glide-disk-thread-0, then glide-disk-thread-1.
		guardedThread.setName("glide-" + this.name + "-thread-" + this.threadCount.getAndIncrement());
		return guardedThread;
	}
}
