/*
 * MarginLayoutParams subclass that adds gravity, weight, a weightSet flag and extraMargin. All
 * four constructors only delegate to the superclass, so the added fields start at 0, 0f and false
 * until set.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class WeightedLayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity;
    public float weight;
    public boolean weightSet;
    public int extraMargin;

    public WeightedLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightedLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public WeightedLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public WeightedLayoutParams(int width, int height) {
        super(width, height);
    }
}
