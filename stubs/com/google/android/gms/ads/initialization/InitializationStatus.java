// Stand-in for Google Mobile Ads, which no registry here serves: the status of an initialisation
// that has no ad adapters.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
