package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * Stand-in for Play services' LocationSettingsStatusCodes (it needs the Play services app, which
 * the host here lacks); RESOLUTION_REQUIRED comes from the served CommonStatusCodes.
 */
public final class LocationSettingsStatusCodes extends CommonStatusCodes {

    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
