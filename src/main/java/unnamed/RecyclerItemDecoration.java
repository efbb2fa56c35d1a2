/*
 * Base decoration whose two hooks do nothing by default, so subclasses override only what they
 * need.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerItemDecoration {
    public void attachToRecyclerView(final RecyclerView recyclerView) {
    }

    public void drawDecoration(final Canvas canvas, final RecyclerView recyclerView) {
    }

}
