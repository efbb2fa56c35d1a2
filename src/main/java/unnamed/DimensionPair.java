/*
 * Immutable width and height pair; the BundleFunction argument is accepted but never stored.
 */
package unnamed;

public final class DimensionPair {
    public final int width;
    public final int height;

    public DimensionPair(int width, int height, BundleFunction bundleFunction) {
        this.width = width;
        this.height = height;
    }
}
