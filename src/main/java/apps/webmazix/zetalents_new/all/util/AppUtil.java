/*
 * Decides whether this app's package is out of the foreground, using running processes on newer
 * platforms and the top task on very old ones. The two date helpers return their input unchanged.
 */
package apps.webmazix.zetalents_new.all.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class AppUtil {
    public static boolean isAppIsInBackground(Context context) {
        // Starts as true, so an empty list, no match or any caught exception all report "in
        // background".
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // DONUT is API level 4, so every later platform takes this process-scanning branch.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            try {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                    // A process counts only when its importance is exactly FOREGROUND and its
                    // package list names this app.
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (String activeProcess : processInfo.pkgList) {
                            if (activeProcess.equals(context.getPackageName())) {
                                isInBackground = false;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else {
            try {
                // Only the single most recent task is asked for, and its top activity's package
                // decides the result.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                ComponentName componentInfo = taskInfo.get(0).topActivity;
                if (componentInfo.getPackageName().equals(context.getPackageName())) {
                    isInBackground = false;
                }
            } catch (Exception e) {
            }
        }
        return isInBackground;
    }

    public static String convertComingDateToDisplay(String comingDate){
      return comingDate;
    }
    public static String convertComingDateToDisplayTime(String comingDate){
        return comingDate;
    }
}
