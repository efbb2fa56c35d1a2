/*
 * Interface extending qs0 that adds no members of its own.
 */
package unnamed;

public interface TypedSource extends qs0 {
}
