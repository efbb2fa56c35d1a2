/*
 * Supplies a two-page ViewPager2 adapter that builds a new fragment each time the host's pager
 * asks for a page.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/** The home pager's pages: 0 all videos, 1 albums. */
public final class PendingFlag extends FragmentStateAdapter {
    public PendingFlag(Fragment host) {
        super(host);
    }

    @Override
    public final int getItemCount() {
        return 2;
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        // Any position other than 0 yields the albums page.
        return position == 0 ? new VideoListFragment() : new AlbumsFragment();
    }
}
