// Stand-in for Google Play services location's GeofencingEvent: its host, the Play services app, can't be had here.
// The event is read from the intent's extras under the EXTRA_ keys below, so a caller can build one.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {
    /** int; present only when the event is an error. */
    public static final String EXTRA_ERROR_CODE = "geofence_error_code";
    /** int, one of Geofence.GEOFENCE_TRANSITION_*. */
    public static final String EXTRA_TRANSITION = "geofence_transition";
    /** String[] of the triggering fences' request ids. */
    public static final String EXTRA_REQUEST_IDS = "geofence_request_ids";
    /** Location. */
    public static final String EXTRA_LOCATION = "geofence_location";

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

    public int getErrorCode() {
        return intent.getIntExtra(EXTRA_ERROR_CODE, -1);
    }

    public int getGeofenceTransition() {
        return intent.getIntExtra(EXTRA_TRANSITION, -1);
    }

    /** The triggering fences, or null when the intent names none. */
    public List<Geofence> getTriggeringGeofences() {
        String[] ids = intent.getStringArrayExtra(EXTRA_REQUEST_IDS);
        if (ids == null) {
            return null;
        }
        List<Geofence> fences = new ArrayList<>();
        for (String id : ids) {
            fences.add(new Geofence(id));
        }
        return fences;
    }

    public Location getTriggeringLocation() {
        return intent.getParcelableExtra(EXTRA_LOCATION);
    }
}
