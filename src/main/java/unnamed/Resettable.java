package unnamed;

/**
 * Interface with one no-argument method, reset, which returns nothing.
 */
public interface Resettable {
    void reset();
}
