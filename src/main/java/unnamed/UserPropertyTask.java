/*
 * Measurement task that sends its bundle and the inherited timestamp to the service held in the
 * measurement object when it runs. Mode 0 calls setConditionalUserProperty, and any other mode
 * calls setConsent.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzdk;
import com.google.android.gms.internal.measurement.zzdv;

public final class UserPropertyTask extends MeasurementTask {
    public final int mode;
    public final Bundle bundle;
    public final zzdv measurement;

    public UserPropertyTask(zzdv measurement, Bundle bundle, int mode) {
        super(measurement, true);
        this.mode = mode;
        this.bundle = bundle;
        this.measurement = measurement;
    }

    @Override
    public final void runTask() {
        switch (mode) {
            case 0: {
                zzdk service = measurement.i;
                Preconditions.i(service);
                service.setConditionalUserProperty(bundle, timestamp);
                return;
            }
            default: {
                zzdk service = measurement.i;
                Preconditions.i(service);
                service.setConsent(bundle, timestamp);
                return;
            }
        }
    }
}
