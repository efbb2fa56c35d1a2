/*
 * Forwards an exception to the thread's pre-handler only on API 26 and 27, reaching it through the
 * hidden static Thread.getUncaughtExceptionPreHandler found by reflection. The found Method, or
 * null when the lookup fails or the method is not public static, is cached in _preHandler so later
 * calls reuse it. On other API levels the call does nothing.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtHandler extends ContextElementBase implements ContextElement {
   private volatile Object _preHandler;

   public UncaughtHandler() {
      super(ExceptionHandlerKey.HANDLER_KEY);
      // Starting the field at this marks the lookup as not yet done, since null is a valid cached
      // result meaning no usable method.
      this._preHandler = this;
   }

   public final void dispatchUncaughtException(Throwable exception) throws IllegalAccessException, InvocationTargetException {
      int sdk = Build.VERSION.SDK_INT;
      if (26 <= sdk && sdk < 28) {
         Object cached = this._preHandler;
         Thread.UncaughtExceptionHandler preHandler = null;
         Method method;
         if (cached != this) {
            method = (Method)cached;
         } else {
            // the lookup result is cached; this field still pointing at itself means "not looked up yet"
            try {
               method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
               if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                  method = null;
               }
            } catch (Throwable lookupFailure) {
               method = null;
            }

            this._preHandler = method;
         }

         Object handler;
         if (method != null) {
            handler = method.invoke((Object)null);
         } else {
            handler = null;
         }

         // A null or non-handler return from the reflective call is ignored, and then no handler
         // is invoked.
         if (handler instanceof Thread.UncaughtExceptionHandler) {
            preHandler = (Thread.UncaughtExceptionHandler)handler;
         }

         if (preHandler != null) {
            preHandler.uncaughtException(Thread.currentThread(), exception);
         }
      }

   }
}
