/*
 * Callers queue Volley requests through getInstance().addToRequestQueue, which hands each request
 * to the one shared queue. Volley delivers the replies on the main thread.
 */
package apps.webmazix.zetalents_new.all.util;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One RequestQueue for the whole process, made on first use from the application context.
 */
public class VolleySingleton {
    private static VolleySingleton mInstance;
    private RequestQueue mRequestQueue;

    private VolleySingleton() {
        mRequestQueue = Volley.newRequestQueue(MyApplication.getAppContext());
    }

    /**
     * Synchronized, so two threads making the first call at the same moment cannot each build a
     * queue.
     */
    public static synchronized VolleySingleton getInstance() {
        if (mInstance == null) {
            mInstance = new VolleySingleton();
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }
}
