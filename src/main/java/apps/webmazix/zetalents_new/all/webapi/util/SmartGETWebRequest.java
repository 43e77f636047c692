/*
 * Wraps a Volley GET whose response body comes back as a String. Each constructor wires a success
 * listener and an error listener that hide the shared progress dialog, log, and forward to the
 * caller's OnResponseListener. The two constructors taking a context show that dialog at
 * construction when showLoading is true, so it stays up until a listener runs. The two taking
 * hm_params keep the map, and getUrl appends it to the query string whenever Volley asks for the
 * URL. Every request sends the same single custom header from getHeaders, and nothing is sent
 * until the caller adds the request to a Volley queue.
 */
package apps.webmazix.zetalents_new.all.webapi.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class SmartGETWebRequest extends StringRequest {
    public final String TAG = "zetalents API ";
    String URL;
    HashMap<String, String> hm_params;
    boolean showLoading;
    Context context;
    String hm_params1 = "";

    /**
     * With showLoading true the dialog appears as soon as the object is built, before it is
     * queued, and only the listeners below hide it.
     */
    public SmartGETWebRequest(String url, Context context, boolean showLoading, OnResponseListener nmlistener) {

        super(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {

            public void onResponse(String result) {
                // The dialog is hidden before the callback runs, on success and on error alike.
                // The listeners of the constructors without a context call this too, even though
                // those constructors never show the dialog.
                WebApiProgressDialog.getInstance().hideProgress();
                Log.d("zetalents API", "GET RESPONSE IS :" + result);
                nmlistener.onSuccess(result);
            }

        }, new com.android.volley.Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                WebApiProgressDialog.getInstance().hideProgress();
                // If getMessage is null the log line ends in "null"; the error is still passed on.
                Log.e("zetalents API", "GET RESPONSE ERROR :" + error.getMessage());
                error.printStackTrace();
                nmlistener.onError(error);
            }
        });

        this.URL = url;
        this.context = context;
        this.showLoading = showLoading;

        if (showLoading) {
            WebApiProgressDialog.getInstance().showProgress(context, "Loading please wait..");
        }
        Log.d(TAG, "GET URL IS :" + url);
    }


    /**
     * hm_params is kept for getUrl, which adds it to the query, and for getParams.
     */
    public SmartGETWebRequest(String url, Context context, boolean showLoading, HashMap<String, String> hm_params, OnResponseListener nmlistener) {

        super(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {

            public void onResponse(String result) {
                WebApiProgressDialog.getInstance().hideProgress();
                Log.d("zetalents API", "GET RESPONSE IS :" + result);
                nmlistener.onSuccess(result);
            }

        }, new com.android.volley.Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                WebApiProgressDialog.getInstance().hideProgress();
                Log.e("zetalents API", "GET RESPONSE ERROR :" + error.getMessage());
                error.printStackTrace();
                nmlistener.onError(error);
            }
        });

        this.URL = url;
        this.hm_params = hm_params;
        this.context = context;
        this.showLoading = showLoading;
        if (showLoading) {
            WebApiProgressDialog.getInstance().showProgress(context, "Loading please wait..");
        }
        Log.d(TAG, "GET URL IS :" + url);
    }

    /**
     * No progress dialog and no parameters: the URL is requested as given, and getUrl returns it
     * unchanged.
     */
    public SmartGETWebRequest(String url, OnResponseListener nmlistener) {
        super(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {

            public void onResponse(String result) {
                WebApiProgressDialog.getInstance().hideProgress();
                Log.d("zetalents API", "GET RESPONSE IS :" + result);
                nmlistener.onSuccess(result);
            }

        }, new com.android.volley.Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                WebApiProgressDialog.getInstance().hideProgress();
                Log.e("zetalents API", "GET RESPONSE ERROR :" + error.getMessage());
                error.printStackTrace();
                nmlistener.onError(error);
            }
        });

        this.URL = url;


        Log.d(TAG, "GET URL IS :" + url);

    }

    /**
     * Same as the constructor above, but also stores hm_params for getUrl and getParams.
     */
    public SmartGETWebRequest(String url, HashMap<String, String> hm_params, OnResponseListener nmlistener) {
        super(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {

            public void onResponse(String result) {
                WebApiProgressDialog.getInstance().hideProgress();
                Log.d("zetalents API", "GET RESPONSE IS :" + result);
                nmlistener.onSuccess(result);
            }

        }, new com.android.volley.Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                WebApiProgressDialog.getInstance().hideProgress();
                Log.e("zetalents API", "GET RESPONSE ERROR :" + error.getMessage());
                error.printStackTrace();
                nmlistener.onError(error);
            }
        });

        this.URL = url;
        this.hm_params = hm_params;

        Log.d(TAG, "GET URL IS :" + url);
    }

    /**
     * A GET sends no body, so the parameters of the constructors that take them go into the query.
     */
    @Override
    public String getUrl() {
        // Constructors without parameters leave hm_params null, so their URL passes through
        // untouched.
        if (hm_params == null) {
            return super.getUrl();
        }
        // Uri.Builder percent-encodes each key and value and adds them after any query already in
        // the URL. For example, /api/jobs with {page=2} becomes /api/jobs?page=2, and
        // /api/jobs?x=1 becomes /api/jobs?x=1&page=2. With several entries the order follows
        // HashMap iteration, which is unspecified.
        Uri.Builder builder = Uri.parse(super.getUrl()).buildUpon();
        for (Map.Entry<String, String> param : hm_params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        Log.d(TAG, "GET REQUEST PARAMETERS ARE  :" + hm_params.toString());
        return hm_params;
    }

    /**
     * A new map is built on each call, so every GET carries the same one header; the log prints
     * only the header names, not their values.
     */
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("zetalents", "YOUR_API_KEY");

        Log.d("zetalents API", "POST HEADER  IS :" + headerParams.keySet().toString());
        return headerParams;
    }

}
