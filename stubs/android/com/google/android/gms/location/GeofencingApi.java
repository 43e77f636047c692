// Stand-in for Google Play services location's GeofencingApi: its host, the Play services app, can't be had here.
// Adding fences always answers success and keeps them, readable by getGeofences(); no transitions are ever sent.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public class GeofencingApi {
    private final List<Geofence> geofences = new ArrayList<>();

    public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
        geofences.addAll(request.getGeofences());
        return new PendingResult<>(new Status(0));
    }

    /** Every fence added so far. */
    public List<Geofence> getGeofences() {
        return geofences;
    }
}
