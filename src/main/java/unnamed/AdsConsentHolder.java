/*
 * Holds one zzad instance, shared through a static field and created when the class initializes.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzad;

public abstract class AdsConsentHolder {
    public static final zzad sdkInstance = new zzad();
}
