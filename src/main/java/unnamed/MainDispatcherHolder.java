/*
 * Picks the DelaySource used for delays once, at class load. It uses the main dispatcher only when
 * the system property is true and that dispatcher exists; otherwise it uses FallbackExecutor.
 */
package unnamed;

public abstract class MainDispatcherHolder {
    public static final DelaySource MAIN_DISPATCHER;

    static {
        int processorCount = SystemProps.processorCount;
        boolean z;
        String str;
        DelaySource delay;
        try {
            // A SecurityManager may refuse property access. That case is treated like an unset
            // property.
            str = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException unused) {
            str = null;
        }
        // The main dispatcher is used for delays only when the property is set to true.
        if (str != null) {
            // Only "true", in any letter case, turns the option on. For example, "yes" or "1"
            // gives false.
            z = Boolean.parseBoolean(str);
        } else {
            z = false;
        }

        if (z) {
            DefaultDispatcher defaultDispatcher = Dispatchers.DEFAULT;
            MainDispatcher mainDispatcher = IoDispatcher.dispatcher;
            delay = mainDispatcher;
            MainDispatcher immediate = mainDispatcher.immediate;
            // A null dispatcher falls back to FallbackExecutor, so MAIN_DISPATCHER is never set to
            // null here.
            if (delay == null) {
                delay = FallbackExecutor.INSTANCE;
            }
        } else {
            delay = FallbackExecutor.INSTANCE;
        }
        MAIN_DISPATCHER = delay;
    }
}
