// Stand-in for Google Play services location's GeofencingRequest: its host, the Play services app, can't be had here.
// Nothing here watches regions, so the request carries nothing.
package com.google.android.gms.location;

import java.util.List;

public class GeofencingRequest {
    public static final int INITIAL_TRIGGER_ENTER = 1;

    public static class Builder {

        public Builder setInitialTrigger(int initialTrigger) {
            return this;
        }

        public Builder addGeofences(List<Geofence> geofences) {
            return this;
        }

        public GeofencingRequest build() {
            return new GeofencingRequest();
        }
    }
}
