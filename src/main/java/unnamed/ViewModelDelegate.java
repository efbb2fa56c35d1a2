/*
 * Holds the home panel's views as final fields so screen code can reach them directly;
 * ViewCallback, for one, casts the screen binding's home entry to this type.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** The home panel's views: ad container, toolbar, progress, tabs and pager. */
public final class ViewModelDelegate {
    public final FrameLayout adContainerView;
    public final ToolbarBinding toolbar;
    /**
     * ViewCallback kind 0 switches this bar between VISIBLE and GONE as the loading flag changes.
     */
    public final ProgressBar progress;
    public final TabLayout tabs;
    public final ViewPager2 viewPager;

    public ViewModelDelegate(FrameLayout adContainerView, ToolbarBinding toolbar, ProgressBar progress, TabLayout tabs, ViewPager2 viewPager, int unused) {
        this.adContainerView = adContainerView;
        this.toolbar = toolbar;
        this.progress = progress;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }
}
