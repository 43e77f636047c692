/*
 * Wraps a Volley POST that sends hm_params as form fields through getParams and returns the
 * response body as a String. Each constructor wires listeners that log and pass the result or the
 * error to the caller's OnResponseListener. In the constructor that takes a context, they also
 * hide the shared progress dialog it may have shown at construction. Both constructors set a retry
 * policy with zero retries and differ only in timeout.
 */
package apps.webmazix.zetalents_new.all.webapi.util;

import android.content.Context;
import android.util.Log;

import apps.webmazix.zetalents_new.R;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SmartPostWebRequest extends StringRequest {
    public final String TAG = "Zetalents API ";
    String URL;
    HashMap<String, String> hm_params;
    boolean showLoading;
    Context context;

    /**
     * Shows no progress dialog, so its listeners do not hide one.
     */
    public SmartPostWebRequest(String url, HashMap<String, String> hm_params, final OnResponseListener nmlistener) {

        super(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

            public void onResponse(String result) {
                Log.d("Zetalents API", "POST RESPONSE IS :" + result);
                // Removes every occurrence of a fixed character sequence from the body before the
                // caller sees it.
                result=result.replace("ï»¿","");
                nmlistener.onSuccess(result);
            }

        }, new com.android.volley.Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Log.e("Zetalents API", "POST RESPONSE ERROR :" + error.getMessage());
                error.printStackTrace();
                nmlistener.onError(error);
            }
        });
        this.URL = url;
        Log.d(TAG, "POST URL IS :" + url);
        this.hm_params = hm_params;
        // 15 minutes in milliseconds
        int retryTimeout = (int) TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES);
        Log.d("RETRY", "RETRY IN " + retryTimeout);
        // DefaultRetryPolicy(timeout, 0, 0.0f) gives a 900000 ms timeout (15 × 60 × 1000) with no
        // retries and no backoff, so a slow server gets one long attempt and any failure goes
        // straight to onError.
        setRetryPolicy(new DefaultRetryPolicy(retryTimeout, 0, 0.0f));
        Log.d("Zetalents API", "POST URL IS :" + url);

    }

    public SmartPostWebRequest(String url, Context context,boolean showLoading, HashMap<String, String> hm_params, final OnResponseListener nmlistener) {

        super(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

            public void onResponse(String result) {
                WebApiProgressDialog.getInstance().hideProgress();
                Log.d("Zetalents API", "POST RESPONSE IS :" + result);
                result=result.replace("ï»¿","");
                nmlistener.onSuccess(result);
            }

        }, new com.android.volley.Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                WebApiProgressDialog.getInstance().hideProgress();
                Log.e("Zetalents API", "POST RESPONSE ERROR :" + error.getMessage());
                error.printStackTrace();
                nmlistener.onError(error);
            }
        });
        this.URL = url;
        this.hm_params = hm_params;
        this.context = context;
        this.showLoading = showLoading;
        Log.d("Zetalents API", "POST URL IS :" + url);
        if (showLoading) {
            // The message comes from string resources, so context must be non-null whenever
            // showLoading is true.
            WebApiProgressDialog.getInstance().showProgress(context, context.getString(R.string.loading_plz_wait));
        }

        // Allows 60000 ms, one minute, for the single attempt, with no retries; a timeout reaches
        // the caller through the error listener above.
        setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0.0f));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headerParams = new HashMap<String, String>();
        return headerParams;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        // Volley reads this map to build the form body, so hm_params must be non-null by the time
        // the request is sent.
        Log.d("Zetalents API", "POST Parameter  IS :" + hm_params.toString());
        return hm_params;
    }

}
