package unnamed;

/**
 * Wraps another resource so that it stays locked while in use and is handed back to a
 * shared pool once it has been released and unlocked.
 */
public final class LockedResource implements ResourceHandle, PoolableItem {
  public static final SessionHolder POOL =
      CoroutineResultHandler.createPool(
          20,
          new ObjectFactory(11));

  public final RecycleVerifier tracker = new RecycleVerifier();
  public ResourceHandle delegate;
  public boolean isLocked;
  public boolean isRecycled;

  /**
   * A second unlock without a lock in between throws. A release requested while locked is carried
   * out here.
   */
  public final synchronized void unlock() {
    tracker.throwIfRecycled();
    if (!isLocked) {
      throw new IllegalStateException("Already unlocked");
    }
    isLocked = false;
    if (isRecycled) {
      release();
    }
  }

  @Override
  public final Class getResourceClass() {
    return delegate.getResourceClass();
  }

  @Override public final Object get() {
    return delegate.get();
  }

  @Override public final int getSize() {
    return delegate.getSize();
  }

  /**
   * While locked, this only marks the resource recycled. The delegate is freed and this wrapper
   * returned to the pool when unlock later calls back in.
   */
  @Override public final synchronized void release() {
    tracker.throwIfRecycled();
    isRecycled = true;
    if (!isLocked) {
      delegate.release();
      delegate = null;
      POOL.offer(this);
    }
  }

  @Override
  public final RecycleVerifier getVerifier() {
    return tracker;
  }
}
