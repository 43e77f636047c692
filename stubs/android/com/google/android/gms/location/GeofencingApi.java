// Stand-in for Google Play services location's GeofencingApi: its host, the Play services app, can't be had here.
// Adding fences always answers success; no transitions are ever sent.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GeofencingApi {

    public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
        return new PendingResult<>(new Status(0));
    }
}
