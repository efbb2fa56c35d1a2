package unnamed;

import android.view.View;

/** View binding of fragment_settings (fields set one by one). */
public final class FragmentSettingsBinding {
    public View back;
    public View divider;
    public View rowAdPreferences;
    public View switchAllowSizeIncrease;
    public View switchAnalytics;
    public View switchCrashlytics;
}
