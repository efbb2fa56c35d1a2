/*
 * Declares a lookup that maps a name string to an object.
 */
package unnamed;

public interface NameResolver {
    Object resolve(String name);
}
