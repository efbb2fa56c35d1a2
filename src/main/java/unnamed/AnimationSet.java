/*
 * Starts and cancels a group of per-view animations as one unit. Settings put on the set before
 * start (duration, interpolator, listener) are pushed into each holder and its view's property
 * animator just before that view's animation starts. The started flag ties the two calls together:
 * start runs only while not started and cancel only after a start.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimationSet {
    public final ArrayList animators;
    public boolean started;
    public final ValueAnimatorListener internalListener = new ValueAnimatorListener(this);
    /**
     * A negative value means no duration was set; start applies any value of zero or more,
     * including zero.
     */
    public long duration = -1;
    public Interpolator interpolator;
    public AnimationListener listener;

    public AnimationSet() {
        ArrayList arrayList = new ArrayList();
        this.animators = arrayList;
    }

    public final void start() {
        if (this.started) {
            return;
        }
        Iterator it = this.animators.iterator();
        while (it.hasNext()) {
            AnimatorHolder holder = (AnimatorHolder) it.next();
            long j = this.duration;
            if (j >= 0) {
                holder.setDuration(j);
            }
            Interpolator interpolator = this.interpolator;
            if (interpolator != null) {
                View view = (View) holder.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            // The shared internalListener, built around this set, is attached to holders only when
            // listener is non-null.
            if (this.listener != null) {
                holder.setListener(this.internalListener);
            }
            // A holder whose view reference yields null is skipped both for the interpolator and
            // for the start.
            View view2 = (View) holder.viewRef.get();
            if (view2 != null) {
                view2.animate().start();
            }
        }
        this.started = true;
    }

    public final void cancel() {
        if (!this.started) {
            return;
        }
        Iterator it = this.animators.iterator();
        while (it.hasNext()) {
            ((AnimatorHolder) it.next()).cancel();
        }
        // Clearing the flag lets a later start run the whole group again.
        this.started = false;
    }
}
