/*
 * Base for bundle functions that also carry an IntValue starting at zero.
 */
package unnamed;

public abstract class AbstractInitAction extends IntValue implements BundleFunction {
    protected AbstractInitAction() {
        super(0);
    }
}
