/*
 * Holds a set of selected keys together with a ServiceHelper observer.
 */
package unnamed;

import java.util.HashSet;

public final class SelectionState {
    public ServiceHelper observer;
    public HashSet selectedKeys;
}
