/*
 * An android.util.Property whose kind, fixed at construction, selects what it reads and writes:
 * kinds 0 and 1 each feed one of two points into a ViewOffsetHelper, kinds 2 to 4 move a view's
 * bounds from a PointF, kind 5 drives a ThumbSeekBar's thumb position, kind 6 a view's transition
 * alpha, and any higher kind its clip bounds. Target and value must match the kind's casts.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;

public final class ViewPropertyAdapter extends Property {
    public final int kind;

    public ViewPropertyAdapter(Class cls, String str, int i) {
        super(cls, str);
        this.kind = i;
    }

    @Override
    public final Object get(Object obj) {
        // Kinds 0 to 4 have no readable value and always return null.
        switch (this.kind) {
            case 0:
                return null;
            case 1:
                return null;
            case 2:
                return null;
            case 3:
                return null;
            case 4:
                return null;
            case 5:
                return ((ThumbSeekBar) obj).thumbPosition;
            case 6:
                return ViewAnimUtils.IMPL.getTransitionAlpha((View) obj);
            default:
                return ((View) obj).getClipBounds();
        }
    }

    @Override
    public final void set(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                PointF pointF = (PointF) obj2;
                ViewOffsetHelper viewOffsetHelper = (ViewOffsetHelper) obj;
                // The point's x and y go into layoutTop and layoutLeft, the first two arguments
                // later passed to setLeftTopRightBottom; kind 1 fills the last two.
                viewOffsetHelper.layoutTop = Math.round(pointF.x);
                viewOffsetHelper.layoutLeft = Math.round(pointF.y);
                // tempLeft counts kind 0 writes and tempTop counts kind 1 writes; bounds apply
                // only when the counts are equal, then both reset. A kind 0 write makes them 1 and
                // 0, so nothing applies; the next kind 1 write makes them 1 and 1, applying all
                // four values.
                int count = viewOffsetHelper.tempLeft + 1;
                viewOffsetHelper.tempLeft = count;
                // Apply the bounds once both corners have been updated.
                if (count == viewOffsetHelper.tempTop) {
                    ViewAnimUtils.setLeftTopRightBottom(viewOffsetHelper.view, viewOffsetHelper.layoutTop, viewOffsetHelper.layoutLeft, viewOffsetHelper.offsetTop, viewOffsetHelper.offsetLeft);
                    viewOffsetHelper.tempLeft = 0;
                    viewOffsetHelper.tempTop = 0;
                    return;
                }
                return;
            }
            case 1: {
                PointF pointF = (PointF) obj2;
                ViewOffsetHelper viewOffsetHelper = (ViewOffsetHelper) obj;
                viewOffsetHelper.offsetTop = Math.round(pointF.x);
                viewOffsetHelper.offsetLeft = Math.round(pointF.y);
                // Mirror of kind 0, bumping tempTop instead; whichever of the pair arrives second
                // triggers the update.
                int count = viewOffsetHelper.tempTop + 1;
                viewOffsetHelper.tempTop = count;
                if (viewOffsetHelper.tempLeft == count) {
                    ViewAnimUtils.setLeftTopRightBottom(viewOffsetHelper.view, viewOffsetHelper.layoutTop, viewOffsetHelper.layoutLeft, viewOffsetHelper.offsetTop, viewOffsetHelper.offsetLeft);
                    viewOffsetHelper.tempLeft = 0;
                    viewOffsetHelper.tempTop = 0;
                    return;
                }
                return;
            }
            case 2: {
                PointF pointF = (PointF) obj2;
                View view = (View) obj;
                // Keeps the current left and top and moves only the right and bottom edges to the
                // rounded point.
                ViewAnimUtils.setLeftTopRightBottom(view, view.getLeft(), view.getTop(), Math.round(pointF.x), Math.round(pointF.y));
                return;
            }
            case 3: {
                PointF pointF = (PointF) obj2;
                View view = (View) obj;
                // Keeps right and bottom, moving the left and top edges to the rounded point.
                ViewAnimUtils.setLeftTopRightBottom(view, Math.round(pointF.x), Math.round(pointF.y), view.getRight(), view.getBottom());
                return;
            }
            case 4: {
                PointF pointF = (PointF) obj2;
                View view = (View) obj;
                int round = Math.round(pointF.x);
                int roundY = Math.round(pointF.y);
                // Moves the view without resizing: with width 100 and height 50, a point of (10.6,
                // 3.2) rounds to 11 and 3, giving bounds 11, 3, 111, 53.
                ViewAnimUtils.setLeftTopRightBottom(view, round, roundY, view.getWidth() + round, view.getHeight() + roundY);
                return;
            }
            case 5:
                ((ThumbSeekBar) obj).setThumbPosition(((Float) obj2).floatValue());
                return;
            case 6: {
                View view = (View) obj;
                float floatValue = ((Float) obj2).floatValue();
                ViewAnimUtils.IMPL.setTransitionAlpha(view, floatValue);
                return;
            }
            default: {
                View view = (View) obj;
                Rect rect = (Rect) obj2;
                view.setClipBounds(rect);
                return;
            }
        }
    }
}
