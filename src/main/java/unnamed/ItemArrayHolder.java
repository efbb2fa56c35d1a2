/*
 * Wraps an array of ItemHolder values as a HolderBase, keeping the given array reference.
 */
package unnamed;

public final class ItemArrayHolder implements HolderBase {
    public final ItemHolder[] items;

    public ItemArrayHolder(ItemHolder[] items) {
        this.items = items;
    }
}
