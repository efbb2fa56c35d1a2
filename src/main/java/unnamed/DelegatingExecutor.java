/*
 * Wraps either a plain Executor or an ExecutorService as a zzgbc, with a mode fixed by the
 * constructor that decides how each call is handled. In mode 0 only execute is forwarded. The
 * lifecycle queries report false, and shutdown, shutdownNow and awaitTermination throw
 * UnsupportedOperationException. In mode 1 the stored executor is cast back to ExecutorService and
 * each lifecycle call is forwarded to it.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgbc;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class DelegatingExecutor extends zzgbc {
   // 0: plain Executor (no lifecycle support), 1: full ExecutorService
   public final int mode;
   public final Executor executor;

   public DelegatingExecutor(Executor executor) {
      super();
      this.mode = 0;
      this.executor = executor;
   }

   public DelegatingExecutor(ExecutorService executorService) {
      super();
      this.mode = 1;
      // getClass on a null argument throws NullPointerException, so a null service is rejected
      // before anything is stored; the plain-Executor constructor has no such check.
      executorService.getClass();
      this.executor = executorService;
   }

   @Override
   public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
      switch(this.mode) {
         case 0:
            throw new UnsupportedOperationException();
         default:
            // The cast holds because mode 1 is set only by the constructor that takes an
            // ExecutorService.
            return ((ExecutorService)this.executor).awaitTermination(timeout, unit);
      }
   }

   @Override
   public final void execute(Runnable runnable) {
      switch(this.mode) {
         case 0:
            this.executor.execute(runnable);
            return;
         default:
            ((ExecutorService)this.executor).execute(runnable);
      }
   }

   @Override
   public final boolean isShutdown() {
      switch(this.mode) {
         case 0:
            // A plain Executor has no lifecycle to query, so it is always reported as running.
            return false;
         default:
            return ((ExecutorService)this.executor).isShutdown();
      }
   }

   @Override
   public final boolean isTerminated() {
      switch(this.mode) {
         case 0:
            return false;
         default:
            return ((ExecutorService)this.executor).isTerminated();
      }
   }

   @Override
   public final void shutdown() {
      switch(this.mode) {
         case 0:
            throw new UnsupportedOperationException();
         default:
            ((ExecutorService)this.executor).shutdown();
      }
   }

   @Override
   public final List shutdownNow() {
      switch(this.mode) {
         case 0:
            throw new UnsupportedOperationException();
         default:
            return ((ExecutorService)this.executor).shutdownNow();
      }
   }

   @Override
   public String toString() {
      switch(this.mode) {
         case 1:
            // Only mode 1 appends the wrapped service's own string in brackets.
            return super.toString() + "[" + ((ExecutorService)this.executor) + "]";
         default:
            return super.toString();
      }
   }
}
