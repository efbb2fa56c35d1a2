/*
 * Mutable holder for a single Resource, null until something assigns it.
 */
package unnamed;

public final class ResourceHolder {
	public Resource resource;
}
