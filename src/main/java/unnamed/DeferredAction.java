/*
 * Bundles one of three deferred actions, chosen by variant, for invoke to run later. Variant 0
 * removes an observer from a registry while holding the registry's lock. Variant 1 marks every
 * entry on a fragment navigator's back stack complete. Any other variant builds a datastore file
 * path under the app's files directory.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Iterator;

public final class DeferredAction extends IntValue implements ZeroArgFunction {
    public final int variant;
    public final Object target;
    public final Object argument;

    public DeferredAction(Object target, int variant, Object argument) {
        super(0);
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Builds the variant 1 action, with the navigator as target and the fragment as argument.
     */
    public DeferredAction(NavBackStackEntry navBackStackEntry, FragmentNavigator fragmentNavigator, Logger logger, BaseFragment fragment) {
        super(0);
        this.variant = 1;
        this.target = fragmentNavigator;
        this.argument = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ObserverRegistry observerRegistry = ((RegistryHolder) this.target).registry;
                Observer observer = (Observer) this.argument;
                observerRegistry.getClass();
                synchronized (observerRegistry.lock) {
                    // onLastObserverRemoved runs only when this call removed the observer and left
                    // the set empty, so repeating it for an observer already gone does nothing
                    // more.
                    if (observerRegistry.observers.remove(observer) && observerRegistry.observers.isEmpty()) {
                        observerRegistry.onLastObserverRemoved();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                FragmentNavigator fragmentNavigator = (FragmentNavigator) this.target;
                BaseFragment fragment = (BaseFragment) this.argument;
                // Every entry in the current back stack is marked, not only one tied to this
                // fragment.
                Iterator it = ((Iterable) fragmentNavigator.state.backStack.getValue()).iterator();
                while (it.hasNext()) {
                    NavBackStackEntry navBackStackEntry = (NavBackStackEntry) it.next();
                    // Writes the verbose log line only when Logger allows it; entries are marked
                    // either way.
                    if (Logger.isLoggable()) {
                        Log.v("FragmentNavigator", "Marking transition complete for entry " + navBackStackEntry
                                + " due to fragment " + fragment + " viewmodel being cleared");
                    }
                    fragmentNavigator.markComplete(navBackStackEntry);
                }
                return Unit.INSTANCE;
            default:
                Context context = (Context) this.target;
                String str = ((NameHolder) this.argument).name;
                // Throws NullPointerException if the holder's name is null.
                str.getClass();
                // The name "settings" gives <files>/datastore/settings.preferences_pb.
                String fileName = Intrinsics.stringConcat(str, ".preferences_pb");
                // The path is resolved against the application context's files directory, whatever
                // Context was stored.
                return new File(context.getApplicationContext().getFilesDir(), Intrinsics.stringConcat("datastore/", fileName));
        }
    }
}
