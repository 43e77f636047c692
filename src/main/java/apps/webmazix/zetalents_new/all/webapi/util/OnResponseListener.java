/*
 * Callback through which the request classes pass back the response string or the Volley error.
 */
package apps.webmazix.zetalents_new.all.webapi.util;

import com.android.volley.VolleyError;

public interface OnResponseListener {

    void onSuccess(Object jsonObject);
    void onError(VolleyError volleyError);
}
