/*
 * Lists the two directions a slide can run: from top down or from bottom up.
 */
package unnamed;

public enum SlideDirection {
    TOP_DOWN,
    BOTTOM_UP
}
