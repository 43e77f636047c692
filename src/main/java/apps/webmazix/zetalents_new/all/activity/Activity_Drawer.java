/*
 * Runs the main screen of the app: a navigation drawer, shortcut icons, a check-in/check-out
 * button, and a geofence around the user's branch. onCreate binds the views and builds the drawer
 * menu. It then fires two asynchronous POST requests: one fetches branch coordinates to build a 50
 * metre geofence, the other fetches the current attendance state. The geofence path continues in
 * initGoogleAPIClient and then onConnected, which registers mGeofenceList with a PendingIntent
 * aimed at GeofenceTransitionsIntentService. curr_check_type_status is shared by the status
 * request, the button taps and save_check_in_out: "1" means checked in and "2" means checked out.
 */
package apps.webmazix.zetalents_new.all.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.adapter.ExpandableListAdapter_drawer;
import apps.webmazix.zetalents_new.all.constants.Constant;
import apps.webmazix.zetalents_new.all.constants.PrefrenceConstants;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.geofencing.GeofenceTransitionsIntentService;
import apps.webmazix.zetalents_new.all.modal.Company;
import apps.webmazix.zetalents_new.all.modal.Userdetails;
import apps.webmazix.zetalents_new.all.util.VolleySingleton;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppSession;
import apps.webmazix.zetalents_new.all.webapi.util.OnResponseListener;
import apps.webmazix.zetalents_new.all.webapi.util.PermissionUtility;
import apps.webmazix.zetalents_new.all.webapi.util.SmartPostWebRequest;
import apps.webmazix.zetalents_new.all.webapi.util.WebApiParams;
import apps.webmazix.zetalents_new.all.webapi.util.WebConstants;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class Activity_Drawer extends LocalizeActivity implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener,LocationListener{
    /**
     * Filled by init_expandable from the header list and child map that prepareListData builds.
     */
    private ExpandableListView expandable_list_view;
    ExpandableListAdapter_drawer listAdapter;
    /**
     * Header labels in a fixed order; the group and child click listeners switch on positions in
     * this list.
     */
    List<String> listDataHeader;
    /**
     * Maps each header label to its child labels, so two headers with equal text would share one
     * entry, the later put replacing the earlier.
     */
    HashMap<String, List<String>> listDataChild;
    private NavigationView navigationView;
    /**
     * Shortcut icons; each one opens a screen through the onClick switch.
     */
    private ImageView iv_inquiry,iv_trans,iv_request,iv_notification;
    /**
     * Check-in/out row; it is made visible only when the status request gets an answer.
     */
    private LinearLayout ll_in_out;
    private TextView tv_in_out;
    private ImageView iv_button;

    /**
     * Header views looked up inside the navigation view's first header by findids, not in the
     * activity layout.
     */
    private CircleImageView iv_profile_pic_drawer;
    private TextView tv_name,tv_designation;

    /**
     * Assigned in onCreate; close_drawer, onBackPressed and onNavigationItemSelected look the
     * drawer up again by id instead of reading this field.
     */
    private DrawerLayout drawer;
    /**
     * Both fields hold this activity; they are used for preferences, dialogs, toasts and intents.
     */
    private Activity curr_Activity;
    private Context curr_Context;



    public static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 100;
    /**
     * Log tag used by every Log call in this class.
     */
    public static final String TAG = "Activity";

    /**
     * Created only when Play services are available and the branch has coordinates; otherwise it
     * stays null, and onDestroy checks for that.
     */
    private GoogleApiClient mGoogleApiClient;  // Google client to interact with Google API
    /**
     * Null until a branch response carries usable coordinates; replaced by a new list on each such
     * response and read by getGeofencingRequest.
     */
    private List<Geofence> mGeofenceList;

    /**
     * Both start at 0.0, are first set from the branch coordinates, and can then be overwritten by
     * the last known location or by location updates; the geofence is built before any overwrite.
     */
    double currentLatitude=0.0;
    double currentLongitude = 0.0;

    /**
     * Branch entries from the server; addAll appends, so a repeated request adds the same entries
     * again after the old ones.
     */
    private ArrayList<Company> arr_company_wise=new ArrayList<>();

    private boolean status=true;

    /**
     * When non-null, getGeofencePendingIntent returns it as it is.
     */
    PendingIntent mGeofencePendingIntent;

    /**
     * Empty until the status request answers; onClick ignores every value other than "1" and "2",
     * so taps before then do nothing.
     */
    private String curr_check_type_status ="";

    /**
     * Set in the branch callback and passed to requestLocationUpdates in onConnected.
     */
    LocationRequest mLocationRequest;
    Boolean locationFound;
    protected LocationListener locationListener;
    protected LocationManager locationManager;

    /**
     * Binds views, builds the menu and starts the two network requests; their callbacks touch
     * views, so the layout and findids must come first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must run before any findViewById, or every lookup returns null.
        setContentView(R.layout.activity_main);

        curr_Activity=Activity_Drawer.this;
        curr_Context=Activity_Drawer.this;
        // Later steps read the fields this assigns, so it must come before init_expandable,
        // setonclick and init.
        findids();
        init_expandable();
        setonclick();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Empties the title so the toolbar shows no activity label.
        setTitle("");

        // Returns at once; the geofence is set up later, in the response callback.
        call_brand_wise_lat_lng();


        // Also asynchronous; until it answers, curr_check_type_status stays empty.
        get_in_out_status();

        // Fills the drawer header from the user details saved at login.
        init();

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle opens and closes the drawer from the toolbar button; syncState makes the icon
        // match the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
    }

    /**
     * Does nothing when no user details are stored; a null name or position becomes empty text
     * instead of leaving the layout text.
     */
    private void init()
    {
        Userdetails userdetails= MyAppPreference.getInstance(curr_Activity).getUserLoginDetails();

        if(userdetails!=null)
        {
            if(userdetails.getPicture()!=null && !userdetails.getPicture().equals(""))
            {
                String image= userdetails.getPicture();
                // A picture value of null, "" or a single space skips Picasso, so the header keeps
                // whatever image the layout gives it.
                if (!image.equals(" ") && !image.equals(""))
                {
                    // Loads asynchronously and shows the placeholder until the download finishes.
                    Picasso.with(Activity_Drawer.this).load(userdetails.getPicture()).placeholder(R.drawable.default_placeholder).into(iv_profile_pic_drawer);
                }
            }

            if (userdetails.getName() != null)
            {
                tv_name.setText(userdetails.getName());
            }
            else
            {
                tv_name.setText("");
            }

            if(userdetails.getPosition() !=null)
            {
                tv_designation.setText(userdetails.getPosition());
            }
            else
            {
                tv_designation.setText("");
            }

        }

    }

    /**
     * Requests all branch locations, picks the one matching the stored user's branch and company,
     * and turns it into a geofence. The three empty strings fill the status-request parameter
     * builder, and only the action name matters here.
     */
    private void call_brand_wise_lat_lng()
    {
        HashMap<String, String> map=apps.webmazix.zetalents_new.all.webapi.util.WebApiParams.get_in_out_status_Params("branch_geolocation","","","");
        SmartPostWebRequest webRequest=new SmartPostWebRequest(WebConstants.BASE_URL, Activity_Drawer.this, true, map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {

                try
                {
                    // Any parse failure in this block, such as a missing "status" or "msg" key,
                    // jumps to the catch, and no geofence is made.
                    JSONObject jsonObject=new JSONObject(object.toString());
                    int status=jsonObject.getInt("status");
                    String message=jsonObject.getString("msg");
                    if(status==1)
                    {

                        // "data" must be a JSON array string in the shape Gson maps onto a list of
                        // Company.
                        String data_=jsonObject.getString("data");

                        Gson gson=new Gson();
                        Type type=new TypeToken<ArrayList<Company>>(){}.getType();
                        ArrayList<Company> data_values=gson.fromJson(data_,type);

                        if(data_values!=null)
                        {
                            arr_company_wise.addAll(data_values);
                        }
                        String lati="",longi="",curr_company_id="",curr_branch_id="";

                        // Without stored details both ids stay "", so only entries whose own ids
                        // are "" can match.
                        Userdetails userdetails= MyAppPreference.getInstance(Activity_Drawer.this).getUserLoginDetails();
                        if(userdetails!=null)
                        {
                            curr_branch_id=userdetails.getBranch_id();
                            curr_company_id=userdetails.getCompany_id();
                        }

                         // When several entries match the user's branch and company, the last
                         // match wins. When none match, lati and longi stay empty and no fence is
                         // built.
                         for(int pos=0;pos<arr_company_wise.size();pos++)
                         {
                            // Both ids must match. Example: a user with branch "3" and company "1"
                            // matches only an entry whose branch id is "3" and whose company id is
                            // "1", and takes its latitude and longitude strings.
                            if(curr_branch_id.equals(arr_company_wise.get(pos).getBranch_id()) && curr_company_id.equals(arr_company_wise.get(pos).getCompany_id()))
                            {
                                lati=arr_company_wise.get(pos).getLatitude();
                                longi=arr_company_wise.get(pos).getLongitude();
                            }
                        }

                         if(lati!=null)
                         {
                             if(!lati.isEmpty())
                             {
                                 // Double.parseDouble throws on non-numeric text; the catch below
                                 // then skips the fence and the location request.
                                 currentLatitude = Double.parseDouble(lati);
                             }
                         }
                        if(longi!=null)
                        {
                            if(!longi.isEmpty())
                            {
                                currentLongitude = Double.parseDouble(longi);
                            }
                        }

                        // A half-filled pair, such as latitude set but longitude empty, also stops
                        // here; one coordinate may already have been written to the fields.
                        if (lati == null || lati.isEmpty() || longi == null || longi.isEmpty())
                        {
                            return;
                        }

                        // Must exist before createGeofences, which appends to it.
                        mGeofenceList = new ArrayList<Geofence>();

                        // create a Geofence
                        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(Activity_Drawer.this) == ConnectionResult.SUCCESS)
                        {
                            // connect() returns before the connection is made, so the fence added
                            // next is already in the list when onConnected reads it.
                            initGoogleAPIClient();

                            // Mark a Geofence at the branch location
                            createGeofences(currentLatitude, currentLongitude);
                        }
                        else
                        {
                            // Without Play services no client is made, so no geofence is ever
                            // registered.
                            Log.e(TAG, "Your Device doesn't support Google Play Services.");
                        }

                        // onConnected reads this to request high-accuracy updates once a second
                        // when no last location exists.
                        mLocationRequest = LocationRequest.create()
                                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                                .setInterval(1000).setFastestInterval(1000);



                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // A failed request shows nothing, and no geofence is built.
            @Override
            public void onError(VolleyError volleyError) {

                if(volleyError instanceof TimeoutError){

                } else if(volleyError instanceof NoConnectionError){

                } else {

                }
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(webRequest);
    }

    /**
     * Asks the server for the user's last attendance action and sets the button label, its colour
     * and curr_check_type_status to match. It expects stored user details and uses their employee
     * code, company id and branch id.
     */
    private void get_in_out_status()
    {
        Userdetails userdetails= MyAppPreference.getInstance(curr_Activity).getUserLoginDetails();
        HashMap<String, String> map= WebApiParams.get_in_out_status_Params("emplyee_check_in_out_status",userdetails.getEmployee_code(),userdetails.getCompany_id(),userdetails.getBranch_id());
        SmartPostWebRequest webRequest=new SmartPostWebRequest(WebConstants.BASE_URL, Activity_Drawer.this, false, map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {

                try
                {
                    JSONObject jsonObject=new JSONObject(object.toString());

                    // optInt gives 0 when "status" is missing, so a malformed reply takes the else
                    // branch.
                    if(jsonObject.optInt("status")==1)
                    {
                        ll_in_out.setVisibility(View.VISIBLE);
                        JSONObject data=jsonObject.optJSONObject("data");
                        if(data!=null)
                        {
                            // optString gives "" for a missing key, which matches neither case, so
                            // the label stays as the layout set it and taps are ignored.
                            curr_check_type_status = data.optString("check_type");
                            // "1" means checked in, so the button offers check-out in green; "2"
                            // means checked out, so it offers check-in in red.
                            if(curr_check_type_status.equals("1")){

                                tv_in_out.setText(getString(R.string.check_out));
                                iv_button.setImageDrawable(getResources().getDrawable(R.drawable.green));
                            }
                            else if(curr_check_type_status.equals("2")){
                                tv_in_out.setText(getString(R.string.check_in));
                                iv_button.setImageDrawable(getResources().getDrawable(R.drawable.red));
                            }
                        }



                    }
                    else
                    {
                        // Any non-success answer is treated as checked out, so the user can check
                        // in.
                        ll_in_out.setVisibility(View.VISIBLE);
                        curr_check_type_status ="2";
                        tv_in_out.setText(getString(R.string.check_in));
                        iv_button.setImageDrawable(getResources().getDrawable(R.drawable.red));
                        }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // On failure the row keeps its layout visibility and curr_check_type_status stays
            // empty, so taps on it do nothing.
            @Override
            public void onError(VolleyError volleyError) {

                if(volleyError instanceof TimeoutError){

                } else if(volleyError instanceof NoConnectionError){

                } else {

                }
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(webRequest);
    }


    /**
     * The two listener fields are set by field initializers before onCreate runs, so they are
     * never null here.
     */
    public void initGoogleAPIClient()
    {
        // Create GoogleApiClient with access to Location Services
        mGoogleApiClient = new GoogleApiClient.Builder(this, connectionAddListener, connectionFailedListener)
                .addApi(LocationServices.API).build();

        // Asynchronous: onConnected or onConnectionFailed is called later.
        mGoogleApiClient.connect();
    }

    /**
     * Adds to mGeofenceList one circle of 50 metres radius around the given point that never
     * expires and fires on enter and exit. A random UUID gives each fence its own request id, so
     * repeated calls never collide. Example: for 24.7 and 46.6 it adds one fence centred there.
     */
    public void createGeofences(double pickupLat, double pickupLong)
    {
        String id = UUID.randomUUID().toString();

        Geofence fence = new Geofence.Builder()
                .setRequestId(id)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .setCircularRegion(pickupLat, pickupLong, 50)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).build();


        mGeofenceList.add(fence);
    }

    /**
     * Runs once the client connects. Without location permission it does nothing. With it, it
     * takes the last known location, or starts updates when there is none, and then registers
     * every fence in mGeofenceList.
     */
    private GoogleApiClient.ConnectionCallbacks connectionAddListener =
            new GoogleApiClient.ConnectionCallbacks() {
                @SuppressLint("LongLogTag")
                @Override
                public void onConnected(Bundle arg0)
                {
                    Log.i(TAG, "onConnected");
                    if( PermissionUtility.checkLocationPermission(Activity_Drawer.this))
                    {
                        // Can return null, for example when the device has no recent fix.
                        Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                        if (location == null)
                        {
                            // Updates arrive in onLocationChanged at the one-second rate set in
                            // mLocationRequest.
                            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, Activity_Drawer.this);
                        }
                        else
                        {
                            // Overwrites the branch coordinates held in the fields; the fence was
                            // already built from the branch values, so its centre does not move.
                            currentLatitude = (location.getLatitude());
                            currentLongitude = (location.getLongitude());
                            Log.i(TAG, String.valueOf(currentLatitude) + " WORKS " + String.valueOf(currentLongitude));
                        }


                        // Call GeofencingApi.addGeofences() to register the new Geofences
                        try
                        {
                            // Registration is asynchronous; its outcome only reaches the log
                            // through the result callback.
                            LocationServices.GeofencingApi.addGeofences(
                                    // The GoogleApiClient to call this method
                                    mGoogleApiClient,
                                    // The geofences collected in mGeofenceList
                                    getGeofencingRequest(),
                                    // The PendingIntent to start GeofenceTransitionsIntentService
                                    // when a geofence transition occurs
                                    getGeofencePendingIntent()).setResultCallback(new ResultCallback<Status>() {
                                @Override
                                public void onResult(@NonNull Status status) {
                                    if (status.isSuccess()) {
                                        // Successfully registered
                                        Log.i(TAG, "Saving Geofence");
                                    } else {
                                        Log.e(TAG, "Registering geofence failed: " + status.getStatusMessage() +
                                                " : " + status.getStatusCode());
                                    }
                                }
                            });
                        }catch (SecurityException securityException)
                        {
                            // Thrown when location permission is missing at call time; it is only
                            // logged, and the fences stay unregistered.
                            Log.e(TAG,"Error");
                        }
                    }
                }

                @Override
                public void onConnectionSuspended(int flag)
                {
                    // Only logs the suspension.
                    Log.e(TAG, "onConnectionSuspended");
                }
            };


    /**
     * Wraps the whole current fence list in one request.
     */
    private GeofencingRequest getGeofencingRequest()
    {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // With the enter trigger, a device already inside a fence at registration gets an enter
        // transition at once.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);

        builder.addGeofences(mGeofenceList);

        return builder.build();
    }


    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener =
            new GoogleApiClient.OnConnectionFailedListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onConnectionFailed(ConnectionResult result)
                {
                    // Only logs; the client is not rebuilt, and no geofence is registered.
                    Log.e(TAG, "onConnectionFailed");
                }
            };

    private PendingIntent getGeofencePendingIntent()
    {
        // Reuse the PendingIntent if we already have it.
        if (mGeofencePendingIntent != null)
        {
            return mGeofencePendingIntent;
        }
        // Transitions are delivered to GeofenceTransitionsIntentService.
        Intent intent = new Intent(this, GeofenceTransitionsIntentService.class);

        // With request code 0 and FLAG_UPDATE_CURRENT, a matching PendingIntent that already
        // exists is reused with its extras replaced, instead of a second one being made.
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Called only after onConnected requested updates; it keeps the latest position in the fields
     * and does not change the geofence.
     */
    @Override
    public void onLocationChanged(Location location)
    {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        Log.i(TAG, "onLocationChanged");
    }

    @Override
    protected void onDestroy()
    {
        // The location client and its updates end with the screen.
        if (mGoogleApiClient != null)
        {
            // Calls through the client need a live connection, so updates are removed only when it
            // is connected.
            if (mGoogleApiClient.isConnected())
            {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Every listener points to onClick; the navigation view itself has no case there, so clicks on
     * it have no effect.
     */
    private void setonclick()
    {
        iv_inquiry.setOnClickListener(this);
        iv_trans.setOnClickListener(this);
        iv_request.setOnClickListener(this);
        iv_notification.setOnClickListener(this);
        ll_in_out.setOnClickListener(this);
        navigationView.setOnClickListener(this);

        iv_profile_pic_drawer.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        tv_designation.setOnClickListener(this);
    }

    private void init_expandable(){

        // Must run first, because the adapter takes the header list and child map it builds.
        prepareListData();

        // setting list adapter
        listAdapter = new ExpandableListAdapter_drawer(Activity_Drawer.this, listDataHeader, listDataChild);
        // Null indicators remove the default expand arrows; the white dividers are 2 pixels tall.
        expandable_list_view.setAdapter(listAdapter);
        expandable_list_view.setGroupIndicator(null);
        expandable_list_view.setChildIndicator(null);

        expandable_list_view.setChildDivider(getResources().getDrawable(R.color.colorWhite));
        expandable_list_view.setDivider(getResources().getDrawable(R.color.colorWhite));
        expandable_list_view.setDividerHeight(2);

        expandable_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Only groups without children act here; groups with children fall through to the
                // default expand or collapse.
                if(listAdapter.getChildrenCount(groupPosition) == 0){

                    // Cases follow header positions in prepareListData: 0 closes the drawer, 1
                    // opens the profile, 5 opens Activity_ChangeNotification, 6 change password, 7
                    // push notifications, 8 switches language, 9 signs out.
                    switch (groupPosition){

                        case 0:
                            close_drawer();
                            break;

                        case 1:
                            startActivity(new Intent(Activity_Drawer.this, Activity_Profile.class));
                            break;

                        case 5:
                            startActivity(new Intent(Activity_Drawer.this, Activity_ChangeNotification.class));
                            break;

                        case 6:
                            startActivity(new Intent(Activity_Drawer.this, Activity_Change_Password.class));
                            break;
                        case 7:
                            startActivity(new Intent(Activity_Drawer.this, Activity_Push_Notification.class));
                            break;
                        case 8:

                            // Switches between Arabic and English. Example: with "ar" active it
                            // saves "en", sets the session to "en", reopens login with ischange
                            // set to true, and finishes this screen.
                            if(MyAppSession.lang.equals("ar")){

                                MyAppPreference.getInstance(Activity_Drawer.this).save_selected_lang("en");
                                MyAppSession.lang = "en";
                                Intent cc = new Intent(Activity_Drawer.this, Activity_Login.class);
                                cc.putExtra("ischange", true);
                                startActivity(cc);
                                finish();
                            }
                            else {
                                MyAppPreference.getInstance(Activity_Drawer.this).save_selected_lang("ar");
                                MyAppSession.lang = "ar";
                                Intent cc = new Intent(Activity_Drawer.this, Activity_Login.class);
                                cc.putExtra("ischange",true);
                                startActivity(cc);
                                finish();
                            }
                            break;

                        case 9:

                            logout();
                            break;

                    }

                }

                // False lets the list handle the click too, so groups with children still expand.
                return false;
            }
        });


        // Listview on child click listener
        expandable_list_view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,int childPosition, long id) {

                // Each child opens its group's screen with PAGE_NUMBER set to the child position
                // as a string: group 2 gives inquiry pages 0 to 1, group 3 transaction pages 0 to
                // 4, group 4 request pages 0 to 5. Example: the fourth transaction child sends
                // "3". Positions outside these ranges do nothing.
                if(groupPosition == 2){

                    if(childPosition == 0){

                        Intent intent = new Intent(Activity_Drawer.this, Activity_Inquiry.class);
                        intent.putExtra(Constant.PAGE_NUMBER, "0");
                        startActivity(intent);
                    }
                    else if(childPosition == 1){

                        Intent intent = new Intent(Activity_Drawer.this, Activity_Inquiry.class);
                        intent.putExtra(Constant.PAGE_NUMBER, "1");
                        startActivity(intent);
                    }

                }else if (groupPosition == 3){

                    if(childPosition == 0){

                        Intent intent = new Intent(Activity_Drawer.this, TransactionActivity.class);
                        intent.putExtra(Constant.PAGE_NUMBER, "0");
                        startActivity(intent);
                    }
                    else if(childPosition == 1){

                        Intent intent = new Intent(Activity_Drawer.this, TransactionActivity.class);
                        intent.putExtra(Constant.PAGE_NUMBER, "1");
                        startActivity(intent);
                    }
                    else if(childPosition == 2){

                        Intent intent = new Intent(Activity_Drawer.this, TransactionActivity.class);
                        intent.putExtra(Constant.PAGE_NUMBER, "2");
                        startActivity(intent);
                    }

                    else if(childPosition == 3){

                        Intent intent = new Intent(Activity_Drawer.this, TransactionActivity.class);
                        intent.putExtra(Constant.PAGE_NUMBER, "3");
                        startActivity(intent);
                    }

                    else if(childPosition == 4){

                        Intent intent = new Intent(Activity_Drawer.this, TransactionActivity.class);
                        intent.putExtra(Constant.PAGE_NUMBER, "4");
                        startActivity(intent);
                    }

                }
                else if(groupPosition == 4){

                    if(childPosition == 0){
                        Intent intent = new Intent(Activity_Drawer.this, RequestActivity.class);
                        intent.putExtra(Constant.PAGE_NUMBER, "0");
                        startActivity(intent);
                    }
                    else if(childPosition == 1){
                        Intent intent = new Intent(Activity_Drawer.this, RequestActivity.class);
                        intent.putExtra(Constant.PAGE_NUMBER, "1");
                        startActivity(intent);
                    }
                    else if(childPosition == 2){
                        Intent intent = new Intent(Activity_Drawer.this, RequestActivity.class);
                        intent.putExtra(Constant.PAGE_NUMBER, "2");
                        startActivity(intent);
                    }
                    else if(childPosition == 3){
                        Intent intent = new Intent(Activity_Drawer.this, RequestActivity.class);
                        intent.putExtra(Constant.PAGE_NUMBER, "3");
                        startActivity(intent);
                    }
                    else if(childPosition == 4){
                        Intent intent = new Intent(Activity_Drawer.this, RequestActivity.class);
                        intent.putExtra(Constant.PAGE_NUMBER, "4");
                        startActivity(intent);
                    }


                    else if(childPosition == 5){
                        Intent intent = new Intent(Activity_Drawer.this, RequestActivity.class);
                        intent.putExtra(Constant.PAGE_NUMBER, "5");
                        startActivity(intent);
                    }
                }

                // False keeps the list's default child-click handling.
                return false;
            }
        });

    }

    /**
     * Closes the start-side drawer only when it is open; otherwise it does nothing.
     */
    public void close_drawer(){
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
    }

    /*
     * Preparing the list data
     */
    private void prepareListData() {

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add(getString(R.string.home));
        // The order sets the positions the click switches use, so reordering headers requires
        // changing those cases too.
        listDataHeader.add(getString(R.string.profile));
        listDataHeader.add(getString(R.string.inquiry));
        listDataHeader.add(getString(R.string.transaction));
        listDataHeader.add(getString(R.string.requests));
        listDataHeader.add(getString(R.string.approval));
        listDataHeader.add(getString(R.string.change_password));
        listDataHeader.add(getString(R.string.push_notifications));

        // The item names the other language, so it offers the switch that group position 8
        // performs.
        if(MyAppSession.lang.equals("ar")){
            listDataHeader.add(getString(R.string.language_english));
        }
        else {
            listDataHeader.add(getString(R.string.language_arabic));
        }

        listDataHeader.add(getString(R.string.sign_out));

        List<String> inquiry = new ArrayList<String>();
        inquiry.add(getString(R.string.salary_slip));
        inquiry.add(getString(R.string.vacation_balance));

        List<String> transaction = new ArrayList<String>();
        transaction.add(getString(R.string.leaves));
        transaction.add(getString(R.string.vacations));
        transaction.add(getString(R.string.overtime));
        transaction.add(getString(R.string.salary_raise));
        transaction.add(getString(R.string.loans));

        List<String> requests = new ArrayList<String>();
        requests.add(getString(R.string.vacation));
        requests.add(getString(R.string.leave));
        requests.add(getString(R.string.overtime_request));
        requests.add(getString(R.string.bt));
        requests.add(getString(R.string.loans));
        requests.add(getString(R.string.otherrequestsmall));

        // Left empty, so the approval header has no children and its click is handled as a plain
        // group click at position 5.
        List<String> approval = new ArrayList<String>();


        listDataChild.put(listDataHeader.get(0), new ArrayList<String>()); // Header, Child data
        listDataChild.put(listDataHeader.get(1), new ArrayList<String>());
        listDataChild.put(listDataHeader.get(2), inquiry);
        listDataChild.put(listDataHeader.get(3), transaction);
        listDataChild.put(listDataHeader.get(4), requests);
        listDataChild.put(listDataHeader.get(5), approval);
        listDataChild.put(listDataHeader.get(6), new ArrayList<String>());
        listDataChild.put(listDataHeader.get(7), new ArrayList<String>());
        // Every header gets a list, since the adapter and getChildrenCount look up children by
        // header label.
        listDataChild.put(listDataHeader.get(8), new ArrayList<String>());
        listDataChild.put(listDataHeader.get(9), new ArrayList<String>());
    }

    private void findids()
    {
        // Drawer menu selections go to onNavigationItemSelected.
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        iv_inquiry = (ImageView) findViewById(R.id.iv_inquiry);
        iv_trans = (ImageView) findViewById(R.id.iv_trans);
        iv_request = (ImageView) findViewById(R.id.iv_request);
        iv_notification=(ImageView) findViewById(R.id.iv_notification);

        expandable_list_view = (ExpandableListView) findViewById(R.id.expandable_list_view);

        ll_in_out=(LinearLayout) findViewById(R.id.ll_in_out);
        tv_in_out = (TextView) findViewById(R.id.tv_in_out);
        iv_button=(ImageView) findViewById(R.id.iv_button);

        // Header views live in the first header of the navigation view, so they are looked up
        // there.
        iv_profile_pic_drawer = (CircleImageView) navigationView.getHeaderView(0).findViewById(R.id.imageView);
        tv_name = (TextView) navigationView.getHeaderView(0).findViewById(R.id.tv_name);
        tv_designation = (TextView) navigationView.getHeaderView(0).findViewById(R.id.tv_position);

    }

    /**
     * An open drawer takes the first back press; otherwise the default back behaviour runs.
     */
    @Override
    public void onBackPressed()
    {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen(GravityCompat.START)){
            drawer.closeDrawer(GravityCompat.START);
        }
        else{
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main,menu);
        // True makes the inflated menu show.
        return true;
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Handle navigation view item clicks here.
        int id=item.getItemId();

        // Home has no action, but the drawer still closes below.
        if(id==R.id.nav_home)
        {

        }
        else if(id==R.id.nav_profile)
        {
            startActivity(new Intent(Activity_Drawer.this,Activity_Profile.class));
        }
        else if(id==R.id.nav_inquiry)
        {
            startActivity(new Intent(Activity_Drawer.this,Activity_Inquiry.class));
        }
        else if(id==R.id.nav_transaction)
        {
            startActivity(new Intent(Activity_Drawer.this,TransactionActivity.class));
        }
        else if(id==R.id.nav_requests)
        {

            startActivity(new Intent(Activity_Drawer.this,RequestActivity.class));
        }
        else if(id==R.id.nav_notifications)
        {
            startActivity(new Intent(Activity_Drawer.this,Notification_Activity.class));
        }
        else if(id==R.id.nav_sign_out)
        {
            // logout finishes this activity, and the close call below still runs before it goes.
            logout();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // True marks the item as selected.
        return true;
    }

    private void logout()
    {
        // Saving "" over the stored user JSON clears the saved login.
        MyAppPreference.getInstance(curr_Activity).saveInPreference(PrefrenceConstants.KEY_USER_JSON_DETAILS, "");
        Intent cc = new Intent(curr_Activity, Activity_Login.class);
        // NEW_TASK with CLEAR_TASK clears the existing task, so back from the login screen cannot
        // return here.
        cc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(cc);
        finish();
    }

    @Override
    public void onClick(View view)
    {
        // The profile header name, position and picture all open Activity_Profile.
        switch (view.getId())
        {
            case R.id.iv_trans:
                startActivity(new Intent(Activity_Drawer.this,TransactionActivity.class));
                break;

            case R.id.iv_request:
                startActivity(new Intent(Activity_Drawer.this,RequestActivity.class));
                break;

            case R.id.iv_notification:
                startActivity(new Intent(Activity_Drawer.this,Activity_ChangeNotification.class));
                break;

            case R.id.iv_inquiry:
                startActivity(new Intent(Activity_Drawer.this,Activity_Inquiry.class));
                break;

            case R.id.tv_position:
                startActivity(new Intent(Activity_Drawer.this,Activity_Profile.class));
                break;
            case R.id.tv_name:
                startActivity(new Intent(Activity_Drawer.this,Activity_Profile.class));
            break;

            case R.id.imageView:
                startActivity(new Intent(Activity_Drawer.this,Activity_Profile.class));
                break;

            case R.id.ll_in_out:
                // Checked out ("2") asks to check in and sends "1"; checked in ("1") asks to check
                // out and sends "2". An empty status, before the status request answers, does
                // nothing.
                if(curr_check_type_status!=null)
                {
                     if(curr_check_type_status.equals("2"))
                    {
                        showAlterCheckIn("1");
                    }
                    else if(curr_check_type_status.equals("1"))
                    {
                        showAlterCheckOut("2");
                    }
                }

                break;


        }
    }

    /**
     * Confirms a check-in; only "yes" posts statusComing, and "no" just closes the dialog.
     */
    private void showAlterCheckIn(final String statusComing)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(curr_Context);
        alertDialog.setTitle(getString(R.string.check_in));
        alertDialog.setMessage(getString(R.string.check_in_message));
        alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        save_check_in_out(statusComing);
                    }
                });
        alertDialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Same flow as showAlterCheckIn with check-out texts; "yes" posts the status passed in.
     */
    private void showAlterCheckOut(final String statusComing)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(curr_Context);
        alertDialog.setTitle(getString(R.string.check_out));
        alertDialog.setMessage(getString(R.string.check_out_message));
        alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                save_check_in_out(statusComing);
            }
        });
        alertDialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();

    }

    /**
     * Posts the new attendance state and, on success only, updates curr_check_type_status and the
     * button. It expects stored user details. Example: checked out ("2"), the user confirms, "1"
     * is sent, and on status 1 the label turns to check out in green.
     */
    private void save_check_in_out(final String statusComing)
    {
        Userdetails userdetails=MyAppPreference.getInstance(Activity_Drawer.this).getUserLoginDetails();
        HashMap<String, String> map=WebApiParams.save_in_out_Params("save_employee_check_in_out",userdetails.getEmployee_code(),userdetails.getCompany_id(),userdetails.getBranch_id(),statusComing);

        SmartPostWebRequest webRequest=new SmartPostWebRequest(WebConstants.BASE_URL, Activity_Drawer.this, true, map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {

                try
                {
                    JSONObject jsonObject=new JSONObject(object.toString());

                    int status=jsonObject.getInt("status");
                    // Read before the status check, so a reply without "msg" throws, and neither
                    // the state nor the button changes, even on success.
                    String message=jsonObject.getString("msg");

                    if(status==1)
                    {
                        // State changes only after the server accepts it, so a failed save leaves
                        // the button as it was.
                        curr_check_type_status = statusComing;
                        if(curr_check_type_status.equals("1"))
                        {
                            tv_in_out.setText(getString(R.string.check_out));
                            iv_button.setImageDrawable(getResources().getDrawable(R.drawable.green));
                        }
                        else if(curr_check_type_status.equals("2"))
                        {
                            tv_in_out.setText(getString(R.string.check_in));
                            iv_button.setImageDrawable(getResources().getDrawable(R.drawable.red));
                        }
                    }
                    else
                    {
                        // Shows the server's own message on rejection.
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, message);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

                // Timeouts and missing connections get the slow-internet message, other failures
                // the connection-error message; the state is unchanged in each case, so the user
                // can tap again.
                if(volleyError instanceof TimeoutError){
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                } else if(volleyError instanceof NoConnectionError){
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                }
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(webRequest);
    }
}
