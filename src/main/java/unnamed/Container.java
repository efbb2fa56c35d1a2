/*
 * Declares lookups that resolve instances, providers, bindings and values by class or key.
 */
package unnamed;

import java.util.Set;

public interface Container {
   Object getInstance(Class type);

   Set getBindingSet(Key key);

   Provider getProvider(Class type);

   Binding getBinding(Key key);

   Provider getProviderFor(Key key);

   Object getValue(Key key);
}
