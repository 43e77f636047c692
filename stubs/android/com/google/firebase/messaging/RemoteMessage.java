// Stand-in for Firebase's RemoteMessage: its host, Google's messaging service, can't be had here.
// Holds only the data payload, given to the constructor.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
