// Stand-in for Google Play services' GooglePlayServicesUtil: its host, the Play services app, can't be had here.
// The stand-ins below are always there, so the check always answers SUCCESS.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
