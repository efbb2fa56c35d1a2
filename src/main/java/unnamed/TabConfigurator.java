/*
 * Gives each home tab its title from its page position when TabLayoutMediator builds the tabs.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** The home tabs' titles: page 0 all videos, page 1 albums. */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;

    public TabConfigurator(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Any position other than 0 is titled "Albums", and kind does not change the result.
        tab.setText(position == 0 ? "All Videos" : "Albums");
    }
}
