/*
 * Each public check names a pair of permissions and its own request code, so the activity's
 * permission-result callback can tell a location request from a storage request.
 */
package apps.webmazix.zetalents_new.all.webapi.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * True when the permission is granted; otherwise asks for it and answers false.
 */
public class PermissionUtility {
    private static final int REQUEST_LOCATION = 101;
    private static final int REQUEST_STORAGE = 102;

    public static boolean checkLocationPermission(Activity activity) {
        return check(activity, REQUEST_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean checkStoragePermission(Activity activity) {
        return check(activity, REQUEST_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Checks the permissions in order and stops at the first one not granted, then requests the
     * whole set at once so one system prompt covers both. The outcome arrives later through the
     * activity, so false means only that a request was started. The method returns true only when
     * every listed permission is already granted.
     */
    private static boolean check(Activity activity, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
