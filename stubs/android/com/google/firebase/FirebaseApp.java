// Stand-in for Firebase's FirebaseApp: its host, Google's messaging service, can't be had here.
// There is nothing to set up, so initializeApp does nothing.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    public static void initializeApp(Context context) {
    }
}
