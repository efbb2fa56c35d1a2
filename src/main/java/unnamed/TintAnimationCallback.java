/*
 * Keeps an animated drawable tinted like its owner view's icon. At start it applies one color, the
 * tint list's color for the view's current drawable state; at end it sets the whole
 * ColorStateList. With no tint list it does nothing.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class TintAnimationCallback extends Animatable2.AnimationCallback {
    public final ViewHolderOwner owner;

    public TintAnimationCallback(ViewHolderOwner viewHolderOwner) {
        this.owner = viewHolderOwner;
    }

    @Override // android.graphics.drawable.Animatable2.AnimationCallback
    public final void onAnimationEnd(Drawable drawable) {
        ColorStateList list = this.owner.view.iconTintList;
        if (list != null) {
            TintUtils.setTintList(drawable, list);
        }
    }

    @Override // android.graphics.drawable.Animatable2.AnimationCallback
    public final void onAnimationStart(Drawable drawable) {
        ColorStateList list = this.owner.view.iconTintList;
        if (list != null) {
            // getDefaultColor is the fallback when no state in the list matches.
            TintUtils.setTint(drawable, list.getColorForState(this.owner.view.drawableState, list.getDefaultColor()));
        }
    }
}
