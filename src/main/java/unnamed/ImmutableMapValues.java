package unnamed;

/**
 * Values view of a map. Size comes from the map; contains, iteration, copying and the list view
 * come from the stored list.
 */
public final class ImmutableMapValues extends ImmutableCollection {
    public final transient ImmutableMap map;
    public final transient IndexedList values;

    public ImmutableMapValues(ImmutableMap map, IndexedList values) {
        this.map = map;
        this.values = values;
    }

    @Override
    public final int copyIntoArray(int offset, Object[] dst) {
        return this.values.copyIntoArray(offset, dst);
    }

    @Override
    public final ImmutableList asImmutableList() {
        return this.values;
    }

    @Override
    public final boolean contains(Object object) {
        return this.values.contains(object);
    }

    @Override
    public final boolean isPartialView() {
        // Always a partial view, because it is backed by another structure.
        return true;
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final UnmodifiableListIterator iterator() {
        return this.values.listIterator(0);
    }
}
