/*
 * Application subclass that stores itself and its application context in static fields during
 * onCreate, so getInstance and getAppContext return null before then. It installs MultiDex while
 * the base context is attached. It also exposes shared static date formats, all in English locale,
 * for use across the app.
 */
package apps.webmazix.zetalents_new.all.util;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MyApplication extends Application{
    public static SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
    public static SimpleDateFormat simpleDateFormat1=new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
    public static SimpleDateFormat changeDateFormat=new SimpleDateFormat("dd MMM,yyyy",Locale.ENGLISH);
    public static SimpleDateFormat simpleTimeFormat=new SimpleDateFormat("hh:mm a",Locale.ENGLISH);
    public static SimpleDateFormat comingDateFormat = new SimpleDateFormat("MMM dd yyyy hh:mm:ss:SSSa",Locale.ENGLISH);

@Override
    public void onCreate(){
        super.onCreate();
        mInstance=this;
        setAppContext(getApplicationContext());
    }
    private static MyApplication mInstance;
    private static Context mAppContext;
    public static MyApplication getInstance() {
        return mInstance;
    }
    public static Context getAppContext() {
        return mAppContext;
    }
    public void setAppContext(Context mAppContext) {
        // Assigns the static field through the instance, so every caller of getAppContext sees the
        // latest value.
        this.mAppContext = mAppContext;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so secondary dex files are loaded before
        // other app classes are needed.
        MultiDex.install(this);
    }

}
