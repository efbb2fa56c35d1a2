package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.talrator.hritik.video.compressor.App;

/** Device checks used by the results screen. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** True when Google Play services are present and usable (needed by the in-app review). */
    public static boolean isGooglePlayServicesAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(App.instance) == ConnectionResult.SUCCESS;
    }
}
