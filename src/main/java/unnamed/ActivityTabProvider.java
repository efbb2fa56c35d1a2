/*
 * Supplies one of three objects from a MainActivity, chosen by the index given at construction,
 * each time invoke runs.
 */
package unnamed;

import com.talrator.hritik.video.compressor.ui.activities.MainActivity;

public final class ActivityTabProvider extends IntValue implements ZeroArgFunction {

    public final int index;
    public final MainActivity activity;

    public ActivityTabProvider(MainActivity targetActivity, int providerIndex) {
        super(0);
        this.index = providerIndex;
        this.activity = targetActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        HostActivity activity = this.activity;
        // Index 0 returns the store and 1 returns the factory. Any other value, negative ones
        // included, returns the extras.
        if (i == 0) {
            return activity.getStore();
        }
        if (i == 1) {
            return activity.getFactory();
        }
        return activity.getExtras();
    }
}
