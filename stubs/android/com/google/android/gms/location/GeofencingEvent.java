// Stand-in for Google Play services location's GeofencingEvent: its host, the Play services app, can't be had here.
// The event is read from the intent's extras under the EXTRA_ keys below, so a caller can build one.
package com.google.android.gms.location;

import android.content.Intent;

public class GeofencingEvent {
    /** int; present only when the event is an error. */
    public static final String EXTRA_ERROR_CODE = "geofence_error_code";
    /** int, one of Geofence.GEOFENCE_TRANSITION_*. */
    public static final String EXTRA_TRANSITION = "geofence_transition";

    private final Intent intent;

    private GeofencingEvent(Intent intent) {
        this.intent = intent;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent);
    }

    public boolean hasError() {
        return intent.hasExtra(EXTRA_ERROR_CODE);
    }

    public int getGeofenceTransition() {
        return intent.getIntExtra(EXTRA_TRANSITION, -1);
    }
}
