/*
 * Wraps a measurement service but reports it as disabled: isEnabled always returns false.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zznv;

public final class DisabledMeasurementAdapter extends MeasurementService {

    @Override // unnamed.MeasurementService
    public boolean isEnabled() {
        return false;
    }

    public DisabledMeasurementAdapter(zznv service) {
        super(service);
    }
}
