/*
 * Adds no members of its own; it only extends qs0.
 */
package unnamed;

public interface MessageLiteExtension extends qs0 {
}
