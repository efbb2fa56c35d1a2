/*
 * Saves a switch's checked state to shared preferences each time it is toggled.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/** The settings size-increase switch (kind 2): stores "allow_size_increase". */
public final class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SharedPreferences prefs;

    public PreferenceToggleListener(int kind, SharedPreferences prefs) {
        this.kind = kind;
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next read already sees the new value.
        this.prefs.edit().putBoolean("allow_size_increase", isChecked).apply();
    }
}
