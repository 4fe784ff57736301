package com.samsung.chennai.sim_new;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.telephony.TelephonyManager;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager;
import com.samsung.chennai.sim_new.Animation.Technique;
import com.samsung.chennai.sim_new.Support.Connectiondetector;
import com.samsung.chennai.sim_new.Support.DBHelper;
import com.samsung.chennai.sim_new.Support.DeviceAdminPojo;
import com.samsung.chennai.sim_new.Support.SessionManager;
import com.samsung.chennai.sim_new.Support.URLConstants;
import com.samsung.chennai.sim_new.Support.UtilHelper;
import com.samsung.chennai.sim_new.Volley.AppController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends PreferenceActivity so the camerablock switch from the preferences XML renders inside the
 * layout's list; all screen, dialog and request state lives in instance or static fields that the
 * click listeners and network callbacks share.
 */
public class HomePage extends PreferenceActivity {


    /**
     * Tag passed to UtilHelper.showLog in most callbacks; several log calls use their own literal
     * tags instead.
     */
    public String TAG = "HomePage";
    /**
     * Set true when the installation-history check returns status 1 and false on any other status.
     */
    public boolean first_time_installation=false;

    PackageManager pm;
    public DBHelper dbHelper;
    /**
     * Points at the latest instance, reassigned on every init() run, including each refresh.
     */
    public static HomePage staticHomePage;

    EditText HP_genid_et;
    TextView HP_username_tv, HP_approval_status_tv;
    Button HP_enable_dev_admin_btn, HP_req_act_btn, HP_validate_btn,HP_UninstallReq_btn,ActivateLicencebtn;
    RelativeLayout HP_details_rl, HP_root_rl;
    ImageView HP_logo_iv;
    LinearLayout HP_genID_Details_ll;
    SessionManager sessionManager;
    ProgressDialog pd;
    ListView list;
    EnterpriseDeviceManager edm;
    Button btn_refresh;
    CardView HP_root_cv;
    boolean isCollapsed = true;
    LinearLayout HP_securefolder_ll, HP_doj_ll;
    /**
     * Static so that the static nested DatePickerFragment, which has no reference to the activity,
     * can write the chosen date into it; init() reassigns it on every run.
     */
    static TextView HP_doj_date_tv;
    /**
     * Set by DatePickerFragment.onDateSet and required by the validate button before
     * Validate_GenID runs; nothing resets it, so it stays true for the rest of the process once a
     * date is picked.
     */
    static boolean doj_selected;

    UtilHelper mUtilHelper;
    AlertDialog request_alertDialog, user_details_alertDialog, no_connection_alertDialog,uninstall_request_alertDialog;

    View HP_securefolder_view;
    List<ApplicationInfo> packages;

    TextView HP_enter_GenID_tv,HP_genId_min_tv;


    /**
     * Zero-padded date parts from the picker, joined as year, month, day into the DOJ parameter;
     * they stay null until a date has been picked.
     */
    static String day_selected, month_selected, year_selected;

    /**
     * Device details come from TelephonyManager and Build once READ_PHONE_STATE is held.
     * SecureFolderAvailability becomes YES after a package scan finds the secure-folder package,
     * and it is sent as the SecureFolder parameter.
     */
    String IMEI = "", Model = "", Manufacturer = "", SecureFolderAvailability = "NO";


    /**
     * The camerablock switch; it mirrors whether this app's device admin is active rather than
     * storing a user choice.
     */
    private SwitchPreference blockCamera;

    /**
     * DevicePolicyManager and the admin component used for every isAdminActive, activation and
     * removal call; both are set in init() before any listener that reads them is attached.
     */
    private DevicePolicyManager mDPM;
    private ComponentName admin;


    /*****************************************Preferences ****************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be added so findPreference in init() can find the camerablock
        // switch; the content layout set next must still contain android.R.id.list, because
        // PreferenceActivity renders into that list.
        addPreferencesFromResource(R.xml.preferences);
        // FLAG_SECURE keeps this window out of screenshots, screen recordings and non-secure
        // displays while GenID, name and device details are on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_main);
        // init() looks up views by id, so it must come after setContentView.
        init();
    }

    public void Validate_GenID() {
        // Everything up to queuing the request sits in this try, so a failure while building the
        // URL still dismisses the dialog that was just shown.
        try {
            pd.setCancelable(false);
            pd.setTitle("Please Wait");
            pd.setMessage("Validating Gen ID");
            pd.show();

            // yyyyMMdd
            String dateofjoining = year_selected + month_selected + day_selected;

            // The GenID is sent trimmed, as the length check counted it, and encoded.
            String VALIDATE_GEN_ID = URLConstants.ValidateGenID + "GenID=" + Uri.encode(HP_genid_et.getText().toString().trim()) + "&DOJ=" + dateofjoining;
            // With a join date of 5 March 2020 the picker leaves year_selected=2020,
            // month_selected=03 and day_selected=05, so DOJ=20200305 is appended. Volley delivers
            // the response on the main thread, so the callbacks may touch views.
            Log.d("Validate_URL",""+VALIDATE_GEN_ID);
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    VALIDATE_GEN_ID, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {

                            try {
                                // Status 1 means the GenID and date matched. The server's own
                                // GenID, Name and Dept values, not the typed text, go to the
                                // confirmation dialog. A missing key throws JSONException, which
                                // the catch below handles.
                                if (jsonObject.getString("status").equals("1")) {

                                    String GenId = jsonObject.getString("GenID");
                                    String Name = jsonObject.getString("Name");
                                    String Dept = jsonObject.getString("Dept");
                                    ShowConfirmationDialog(GenId, Name, Dept);
                                } else {
                                    Toast.makeText(getApplicationContext(), "Invalid Details", Toast.LENGTH_SHORT).show();
                                }

                                // Dismissed on both branches, after the confirmation dialog has
                                // been built and possibly shown.
                                pd.dismiss();
                            } catch (JSONException e) {
                                pd.dismiss();
                                mUtilHelper.showLog(TAG, "Validate_GenID_error" + e.getMessage());
                                e.printStackTrace();
                            }

                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network failures are only logged, so the user sees the progress dialog close
                    // with no message.
                    pd.dismiss();
                    mUtilHelper.showLog(TAG, "volleyError" + volleyError.getMessage());
                }
            });


            AppController.getInstance().addToRequestQueue(jsonObjReq);
        } catch (Exception e) {
            e.printStackTrace();
            pd.dismiss();
            mUtilHelper.showLog(TAG,"catch_error"+e.getMessage());
        }
    }

    public void CheckInstallationHistory() {


        pd.setCancelable(false);
        pd.setTitle("Please Wait");
        pd.setMessage("Checking History");
        pd.show();

        // The GenID saved at confirmation is appended to the URL without encoding.
        String FIRST_TIME_INSTALLATION = URLConstants.GetAppInstalled + sessionManager.get_UserGenID();
        Log.d("CheckInstallationHist",""+FIRST_TIME_INSTALLATION);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                FIRST_TIME_INSTALLATION, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        try {
                            // Status 1 means no earlier installation for this GenID, so activation
                            // proceeds without admin review. Any other status opens the reason
                            // popup, whose request needs approval.
                            if (jsonObject.getString("status").equals("1")) {
                                first_time_installation=true;

                                RequestFirstTimeInstallation();
                            } else {
                                first_time_installation=false;
                                ShowRequestPopup();
                                mUtilHelper.showToast("You have already installed on some other Mobile");
                            }

                            // pd is the single shared instance, so this dismiss also closes the
                            // dialog that RequestFirstTimeInstallation reopened with its own
                            // message.
                            pd.dismiss();
                        } catch (JSONException e) {
                            pd.dismiss();
                            mUtilHelper.showLog(TAG, "Validate_GenID_error" + e.getMessage());
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures are only logged; nothing hides the request button, so the user can tap
                // it again.
                pd.dismiss();
                mUtilHelper.showLog(TAG, "" + volleyError.getMessage());
            }
        });


        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }


    public void RequestFirstTimeInstallation(){

        pd.setCancelable(false);
        pd.setTitle("Please Wait");
        pd.setMessage("Activation under Progress");
        pd.show();

       // Session values and SecureFolderAvailability go straight into the query, and only spaces
       // are escaped afterwards: a model of Galaxy S10 becomes Galaxy%20S10, while any other
       // reserved character passes through unchanged.
       String URL_REQUEST_INSTALLATION_ACTIVATION =
                (URLConstants.FirstTimeInstallation
                        + "GenID=" + sessionManager.get_UserGenID()
                        + "&IMEI=" + sessionManager.get_IMEI()
                        + "&Model=" + sessionManager.get_MobileModel()
                        + "&Manufacturer="+sessionManager.get_MobileManufacturer()
                        +"&SecureFolder="+SecureFolderAvailability
                        +"&FirebaseTokenID="+sessionManager.get_FireBaseTokenID())
                        .replace(" ","%20");


        Log.d("FirstTimeInstallation",""+URL_REQUEST_INSTALLATION_ACTIVATION);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                URL_REQUEST_INSTALLATION_ACTIVATION, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        try {
                            Log.d("FirstTimeInstallation",""+jsonObject);
                            // On status 1 the app counts as approved at once: the request button
                            // hides, the label reads Approved, and the licence button appears only
                            // if the scan below finds an enabled secure-folder package.
                            if (jsonObject.getString("status").equals("1")) {

                                mUtilHelper.showToast("Application Activated Successfully");
                                HP_req_act_btn.setVisibility(View.GONE);
                                HP_approval_status_tv.setText("Approval Status - " + "Approved");
                                // This scan runs after the request was sent, so a YES found here
                                // only reaches later requests made in this session.
                                for (int i = 0; i < packages.size(); i++) {
                                    if (packages.get(i).packageName.contains("com.samsung.knox.securefolder")) {
                                        if (packages.get(i).enabled) {
                                            SecureFolderAvailability = "YES";
                                            ActivateLicencebtn.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                // Marking activation as requested makes later init() runs hide the
                                // request button and poll the approval status.
                                sessionManager.AppActivationRequested(true);


                            } else {
                                // Any other status hides the licence button and leaves the request
                                // button visible for another attempt.
                                mUtilHelper.showToast("Contact Administrator");
                                ActivateLicencebtn.setVisibility(View.GONE);

                            }

                            pd.dismiss();
                        } catch (JSONException e) {
                            pd.dismiss();

                            mUtilHelper.showLog(TAG, "Validate_GenID_error" + e.getMessage());
                            // A malformed response hides the licence button, the same as a
                            // refusal.
                            ActivateLicencebtn.setVisibility(View.GONE);
                            e.printStackTrace();

                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                mUtilHelper.showLog(TAG, "" + volleyError.getMessage());
            }
        });


        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    /**
     * Sends an activation request that an administrator must approve, carrying the typed reason.
     * Success dismisses request_alertDialog, so the popup must exist; ShowRequestPopup is the one
     * caller here.
     */
    public void RequestInstallationActivation(String remarks) {

        pd.setCancelable(false);
        pd.setTitle("Please Wait");
        pd.setMessage("Activation under Progress");
        pd.show();

        // Remarks pass through Uri.encode, which already turns spaces into %20, so the trailing
        // replace only changes the unencoded session fields; a reason of need it for work arrives
        // as need%20it%20for%20work.
        String URL_REQUEST_INSTALLATION_ACTIVATION =
                (URLConstants.RequestInstallationActivation
                        + "GenID=" + sessionManager.get_UserGenID()
                        + "&IMEI=" + sessionManager.get_IMEI()
                        + "&Model=" + sessionManager.get_MobileModel()
                        + "&Manufacturer="+sessionManager.get_MobileManufacturer()
                        +"&SecureFolder="+SecureFolderAvailability
                        +"&FirebaseTokenID="+sessionManager.get_FireBaseTokenID()
                        + "&Remarks="+ Uri.encode(remarks))
                        .replace(" ","%20");


        Log.d("RequestInstallation",""+URL_REQUEST_INSTALLATION_ACTIVATION);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                URL_REQUEST_INSTALLATION_ACTIVATION, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        try {
                            Log.d("RequestInstallation","Response_"+ jsonObject.toString());
                            // Status 1 means the request was stored; the popup closes, and
                            // AppActivationRequested(true) makes later init() runs hide the
                            // request button and check approval.
                            if (jsonObject.getString("status").equals("1")) {

                                mUtilHelper.showLongToast("Admin needs to approve your request. You will be notified after Activation");
                                request_alertDialog.dismiss();
                                HP_req_act_btn.setVisibility(View.GONE);
                                sessionManager.AppActivationRequested(true);

                                // Unlike the other package scans, this one needs an exact
                                // package-name match and does not check the enabled flag.
                                for (int i = 0; i < packages.size(); i++) {
                                    if (packages.get(i).packageName.equals("com.samsung.knox.securefolder")) {

                                        SecureFolderAvailability = "YES";
                                    }
                                }

                            } else {
                                // Other statuses leave the popup open, so the user can edit the
                                // reason and submit again.
                                mUtilHelper.showToast("Contact Administrator");

                            }

                            pd.dismiss();
                        } catch (JSONException e) {
                            pd.dismiss();
                            mUtilHelper.showLog(TAG, "Validate_GenID_error" + e.getMessage());
                            e.printStackTrace();

                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                mUtilHelper.showLog(TAG, "" + volleyError.getMessage());
            }
        });


        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    /**
     * Expands the card to show the camerablock preference list and the activation request button,
     * animating the change in size.
     */
    public void ShowDeviceAdmin() {

        // beginDelayedTransition must run before the layout changes so ChangeBounds can record the
        // card's starting bounds and animate to the new ones.
        TransitionManager.beginDelayedTransition(HP_root_cv, new TransitionSet().addTransition(new ChangeBounds()));

        ViewGroup.LayoutParams params = HP_root_cv.getLayoutParams();
        // Sets the card's layout height to its current measured pixel height.
        params.height = HP_root_cv.getHeight();
        HP_root_cv.setLayoutParams(params);
        // isCollapsed records the state for the matching HideDeviceAdmin call.
        isCollapsed = false;
        Technique.FADE_IN.playOn(list);
        list.setVisibility(View.VISIBLE);
        HP_req_act_btn.setVisibility(View.VISIBLE);

    }

    /**
     * Reverses ShowDeviceAdmin, hiding the children before the transition starts; the validate
     * button calls it when the trimmed GenID is not eight characters long.
     */
    public void HideDeviceAdmin() {
        list.setVisibility(View.GONE);
        HP_req_act_btn.setVisibility(View.GONE);

        TransitionManager.beginDelayedTransition(HP_root_cv, new TransitionSet().addTransition(new ChangeBounds()));

        ViewGroup.LayoutParams params = HP_root_cv.getLayoutParams();
        params.height = HP_root_cv.getHeight();
        HP_root_cv.setLayoutParams(params);

        isCollapsed = true;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 1 is handled; it is the code the activation button uses when
        // READ_PHONE_STATE is missing, and any other code falls through with no action.
        switch (requestCode) {
            case 1: {
                try {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        // The permission is read again from the system before TelephonyManager is
                        // touched; if it is not held, the method returns without saving anything.
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }

                        TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);


                            // getDeviceId can return null, and string concatenation turns that
                            // into the text null, which is then saved.
                            IMEI = "" + tManager.getDeviceId();


                        Model = android.os.Build.MODEL;
                        Manufacturer = Build.MANUFACTURER;
                        // Only the device details are saved here; activation does not resume, so
                        // the user has to tap the request button again.
                        sessionManager.save_IMEI(IMEI);
                        sessionManager.save_MobileModel(Model);
                        sessionManager.save_MobileManufacturer(Manufacturer);
                        mUtilHelper.showLog("IMEI",""+IMEI);

                    } else {
                        // permission denied
                        mUtilHelper.showToast("Permission Required to do Next Steps");
                    }

                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * Asks for a reason when the installation-history check finds an earlier install, then submits
     * it through RequestInstallationActivation.
     */
    public void ShowRequestPopup() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(HomePage.this);
            builder.setCancelable(true);
            View v = getLayoutInflater().inflate(R.layout.request_reason, null);

            final EditText RQ_reason_et = (EditText) v.findViewById(R.id.RQ_reason_et);
            Button RQ_submit_btn = (Button) v.findViewById(R.id.RQ_submit_btn);
            Button RQ_cancel_btn = (Button) v.findViewById(R.id.RQ_cancel_btn);

            RQ_cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mUtilHelper.showToast("Activation Reason Required");
                    // Cancelling only closes the popup; the request button stays as it was.
                    request_alertDialog.dismiss();
                }
            });

            RQ_submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // Submitting requires READ_PHONE_STATE to be granted; without it nothing
                        // is sent.
                        if (ActivityCompat.checkSelfPermission(HomePage.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                            // A blank or all-space reason is refused, but a non-blank one is sent
                            // untrimmed, leading spaces included.
                            if (RQ_reason_et.getText().toString().trim().length() > 0) {
                                RequestInstallationActivation(RQ_reason_et.getText().toString());
                            } else {
                                mUtilHelper.showToast("Please type the Reason for Activation");
                            }

                        } else {
                            mUtilHelper.showToast("Permission Required for Activation");
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });


            builder.setView(v);
            request_alertDialog = builder.create();
            // This overrides the builder's cancelable flag, so back presses and outside taps do
            // not close the popup; only the cancel button or a successful request does.
            request_alertDialog.setCancelable(false);

            // Width and height are pixels, 600 by 400, whatever the screen density.
            request_alertDialog.getWindow().setLayout(600, 400); //Controlling width and height.
            // A transparent window background lets the inflated layout's own shape show in place
            // of the default dialog frame.
            request_alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            request_alertDialog.show();

        }catch (Exception e)
        {
            Log.d("CatchError","ShowRequestPopup_"+e.getMessage());
        }
    }

    /**
     * Shows the identity the server returned for the user to accept; accepting logs the user in
     * locally and moves the screen on to the device-admin step.
     */
    public void ShowConfirmationDialog(final String GenID, final String Name, final String Dept) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(HomePage.this);
            builder.setCancelable(true);
            View v = getLayoutInflater().inflate(R.layout.user_details_dg, null);

            final TextView UD_genID_tv = (TextView) v.findViewById(R.id.UD_genID_tv);
            final TextView UD_name_tv = (TextView) v.findViewById(R.id.UD_name_tv);
            final TextView UD_dept_tv = (TextView) v.findViewById(R.id.UD_dept_tv);
            Button UD_submit_btn = (Button) v.findViewById(R.id.UD_submit_btn);
            Button UD_cancel_btn = (Button) v.findViewById(R.id.UD_cancel_btn);

            UD_genID_tv.setText(GenID);
            UD_name_tv.setText(Name);
            UD_dept_tv.setText(Dept);

            UD_cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mUtilHelper.showToast("Enter Valid GenID Details");
                    user_details_alertDialog.dismiss();
                    // Clearing the field makes the user enter a GenID again; the picked join date
                    // is kept.
                    HP_genid_et.setText("");
                    HP_genid_et.setFocusable(true);
                }
            });

            UD_submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A Firebase token must already be saved, because the activation and
                        // approval-status requests send it; with an empty token the login is
                        // refused and a connection hint is shown.
                        if (sessionManager.get_FireBaseTokenID().length() > 0) {
                            for (int i = 0; i < packages.size(); i++) {
                                if (packages.get(i).packageName.contains("com.samsung.knox.securefolder")) {
                                    if (packages.get(i).enabled) {
                                        SecureFolderAvailability = "YES";
                                    }
                                }
                            }

                            // The server's values are stored, not the typed text, so later
                            // requests use what the server returned.
                            sessionManager.save_UserGenID(GenID);
                            sessionManager.save_UserName(Name);
                            sessionManager.save_USER_Dept(Dept);

                            // loggedIn(true) is what sends later init() runs down the logged-in
                            // branch.
                            sessionManager.loggedIn(true);

                            user_details_alertDialog.dismiss();

                            HP_genID_Details_ll.setVisibility(View.GONE);
                            HP_approval_status_tv.setVisibility(View.VISIBLE);
                            btn_refresh.setVisibility(View.VISIBLE);
                            // The status shown is whatever the session last saved;
                            // CheckApprovalStatus refreshes it on later runs once activation has
                            // been requested.
                            HP_approval_status_tv.setText("Approval Status - " + sessionManager.get_ApprovalStatus());
                            HP_username_tv.setVisibility(View.VISIBLE);
                            HP_username_tv.setText("Welcome " + sessionManager.get_USER_Name());

                            ShowDeviceAdmin();
                        } else {
                            Snackbar.make(HP_root_rl,"Please Check your Internet Connection and Restart the application",Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e)
                    {
                        // Any exception while logging in, whatever its cause, shows this same
                        // connection message.
                        mUtilHelper.showLongToast("Please Check your Internet Connection and Restart the application");
                    }
                }
            });

            builder.setView(v);
            user_details_alertDialog = builder.create();
            user_details_alertDialog.setCancelable(false);
            user_details_alertDialog.getWindow().setLayout(600, 400); //Controlling width and height.
            user_details_alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // When the device admin is already active, the dialog is built but never shown, so
            // validation ends with no visible result.
            if (!mDPM.isAdminActive(admin))
                user_details_alertDialog.show();

        }catch (Exception e)
        {
            Log.d("CatchError","ShowConfirmationDialog_"+e.getMessage());
        }
    }

    /**
     * Offers the system Settings screen when the validate or refresh button finds
     * Connectiondetector offline.
     */
    public void NoInternet_Connection() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(HomePage.this);
            builder.setCancelable(true);
            View v = getLayoutInflater().inflate(R.layout.no_connection_dg, null);

            Button NI_settings_btn = (Button) v.findViewById(R.id.NI_settings_btn);
            Button NI_cancel_btn = (Button) v.findViewById(R.id.NI_cancel_btn);
            NI_cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    no_connection_alertDialog.dismiss();
                }
            });

            NI_settings_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    no_connection_alertDialog.dismiss();
                    // ACTION_SETTINGS opens the top-level Settings screen, not a specific network
                    // page.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });

            builder.setView(v);
            no_connection_alertDialog = builder.create();
            no_connection_alertDialog.setCancelable(false);
            no_connection_alertDialog.getWindow().setLayout(600, 400); //Controlling width and height.
            no_connection_alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // windowAnimations is set on the window attributes before show(), so the
            // DialogAnimation style applies to both opening and closing.
            no_connection_alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            no_connection_alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***************************Date Picker Dialog**********************************/

    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Opens on today's date; the fragment itself is the OnDateSetListener, so the chosen date
         * comes back to onDateSet.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar months are zero-based, so March is 2 here, the same form DatePickerDialog
            // expects.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * Writes into the activity's static fields because this static fragment has no activity
         * reference of its own; month arrives zero-based.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // The displayed form is day-month-year without padding, so 5 March 2020 shows as
            // 5-3-2020.
            HP_doj_date_tv.setText(day + "-" + (month + 1) + "-" + year);
            doj_selected = true;

            // Padding keeps the DOJ value eight digits long: month index 2 becomes 3 and then 03,
            // while index 10 becomes 11 with no padding.
            if ((month + 1) < 10) {
                month_selected = "0" + (month + 1);
            } else
                month_selected = "" + (month + 1);

            // A day below 10 gains a leading zero, so 5 becomes 05 while 12 stays 12.
            if (day < 10) {
                day_selected = "0" + day;
            } else
                day_selected = "" + day;

            year_selected = "" + year;
        }
    }

    /**
     * Closes the soft keyboard directly when an EditText has focus and a window token; otherwise
     * it falls back to setting the window's soft-input mode to always hidden.
     */
    public void hideKeyboard(Activity context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);


        View currentFocusedView = context.getCurrentFocus();
        if (currentFocusedView != null && currentFocusedView.getWindowToken() != null && EditText.class.isAssignableFrom(currentFocusedView.getClass())) {
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        } else {
            context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

    }

    /********************Device Admin**************************/

    private void deviceAdminOn() {
        // Only changes the switch's checked state; it neither grants nor checks admin rights.
        blockCamera.setChecked(true);
    }

    private void deviceAdminOff() {

        blockCamera.setChecked(false);
    }

    /**
     * Enabling cannot be done directly, so the system add-admin screen is launched with request
     * code 0 and the result is read in onActivityResult. Disabling unchecks the switch first, then
     * removes this app's admin at once.
     */
    private void activateAdmin(boolean enable) {

        if (enable) {
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
            startActivityForResult(intent, 0);
        } else {
            deviceAdminOff();
            mDPM.removeActiveAdmin(admin);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // resultCode is ignored; whatever the user chose, the switch is set from the admin
                // state that DevicePolicyManager reports now.
                if (mDPM.isAdminActive(admin))
                    deviceAdminOn();
                else
                    deviceAdminOff();

                break;
        }
    }

    private void activateLicence()
    {


        // Reached only through the licence button, which init() and RequestFirstTimeInstallation
        // show only when an enabled secure-folder package is present.
        KnoxEnterpriseLicenseManager mKnoxEnterpriseLicenseManager = KnoxEnterpriseLicenseManager.getInstance(getApplicationContext());

        try{

            String licenseKey = "YOUR_KNOX_LICENSE_KEY";
            mUtilHelper.showLongToast("Knox License Activating.. Please Wait..." );


            // The method neither waits for nor reads the activation outcome; the toast and log
            // only report that the request was made, and any exception asks for a restart.
            mKnoxEnterpriseLicenseManager.activateLicense(licenseKey, "com.samsung.chennai.sim_new");

            Log.d("KnoxLicense",""+getApplicationContext().getResources().getString(R.string.license_progress));

        }catch (Exception e) {

            mUtilHelper.showLongToast( "Restart the application");
            Log.d("KnoxLicense",""+e);
        }

    }

    /**
     * Refreshes the approval label from the server by Firebase token, with no progress dialog;
     * init() calls it on each logged-in run once activation has been requested.
     */
    public void CheckApprovalStatus()
    {
        String URL_APPROVAL_STATUS = URLConstants.getApprovalStatus+"firebasetokenID="+sessionManager.get_FireBaseTokenID();
        Log.d("ApprovalStatus",""+URL_APPROVAL_STATUS);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                URL_APPROVAL_STATUS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {

                            Log.d("UpdateResponse","Response_"+ jsonObject.toString());
                            // Status 1 carries the status text in resp_msg, which is both shown
                            // and saved. Refusals, parse errors and network errors show the
                            // contact-administrator string and leave the saved status unchanged.
                            if (jsonObject.getString("status").equals("1")) {
                                HP_approval_status_tv.setText("Approval Status - " + jsonObject.getString("resp_msg"));
                                sessionManager.save_ApprovalStatus(jsonObject.getString("resp_msg"));
                            } else {
                                HP_approval_status_tv.setText(getApplicationContext().getResources().getString(R.string.approval_status_contact_administrator));

                            }

                        } catch (JSONException e) {
                            HP_approval_status_tv.setText(getApplicationContext().getResources().getString(R.string.approval_status_contact_administrator));
                            mUtilHelper.showLog(TAG, "Approval_Status" + e.getMessage());
                            e.printStackTrace();

                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                HP_approval_status_tv.setText(getApplicationContext().getResources().getString(R.string.approval_status_contact_administrator));
                mUtilHelper.showLog(TAG, "" + volleyError.getMessage());
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Submits an uninstall request with the session identity and the typed reason; a parsed
     * response closes uninstall_request_alertDialog, so that popup must already exist.
     */
    public void RequestUninstall(String reason)
    {

        pd.setTitle("Loading");
        pd.setMessage("Request to Uninstall");
        pd.setCancelable(false);
        pd.show();

        // The name and department come from the session saved at login. They and the reason are
        // encoded whole.
        String REQUEST_URL = (URLConstants.SaveUninstallRequest
                + "GenID=" + sessionManager.get_UserGenID()
                + "&Name=" + Uri.encode(sessionManager.get_USER_Name())
                + "&Dept=" + Uri.encode(sessionManager.get_USER_Dept())
                + "&IMEI=" + sessionManager.get_IMEI()
                + "&Reason=" +Uri.encode(reason)).replace(" ","%20");

        Log.d("SaveUninstallRequest",""+REQUEST_URL);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                REQUEST_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.d("SaveUninstallRequest","Response_"+ response.toString());
                            String status = response.getString("status");
                            // The progress dialog closes before the status is checked, so it is
                            // gone on both outcomes.
                            pd.dismiss();
                            if (status.equals("1"))
                            {
                                // Only status 1 records Pending, but the popup closes and the
                                // uninstall button hides for any response that has a status key.
                                sessionManager.save_UninstallRequestStatus("Pending");
                            }

                            uninstall_request_alertDialog.dismiss();
                            HP_UninstallReq_btn.setVisibility(View.GONE);

                        } catch (JSONException e) {

                            // A response without a status key keeps the popup open and reports a
                            // server error.
                            pd.dismiss();
                            Log.d("SaveUninstallRequest1","" + e.getMessage());
                            mUtilHelper.showLongToast("Server Error");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                pd.dismiss();
                mUtilHelper.showLog("SaveUninstallRequest2","" + error.getMessage());
                // A network failure also leaves the popup open, so the same reason can be
                // submitted again.
                mUtilHelper.showLongToast("Network Error");
            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }


    /**************************Other Functions ***************************************/

    public void LoadAnimations() {

        // new Handler() binds to the main looper because init() runs on the UI thread, so both
        // runnables may touch views. They fire 1 and 2 seconds after init(), bringing in the
        // details panel and refresh button before the logo.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                HP_details_rl.setVisibility(View.VISIBLE);
                Technique.SLIDE_IN_RIGHT.playOn(HP_details_rl);

                btn_refresh.setVisibility(View.VISIBLE);
                Technique.SLIDE_IN_UP.playOn(btn_refresh);
            }
        }, 1000);

        // Each refresh calls init() again and so replays both delayed animations.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HP_logo_iv.setVisibility(View.VISIBLE);
                Technique.FADE_IN.playOn(HP_logo_iv);
            }
        }, 2000);

    }

    /**
     * Builds a new uninstall-reason popup on each tap of the uninstall button; submitting requires
     * a reason with at least one non-space character.
     */
    public void UninstallRequestDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomePage.this);
        builder.setCancelable(true);
        View v = getLayoutInflater().inflate(R.layout.dialog_uninstall, null);

        final EditText UR_reason_et = (EditText) v.findViewById(R.id.UR_reason_et);
        Button UR_submit_btn = (Button) v.findViewById(R.id.UR_submit_btn);
        Button UR_cancel_btn = (Button) v.findViewById(R.id.UR_cancel_btn);

        UR_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mUtilHelper.showToast("Uninstall Reason Required");
                uninstall_request_alertDialog.dismiss();
            }
        });

        UR_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (UR_reason_et.getText().toString().trim().length() > 0) {
                    // The reason is sent untrimmed, as typed.
                    RequestUninstall(UR_reason_et.getText().toString());
                } else {
                    mUtilHelper.showToast("Please type the Reason for Uninstall Request");
                }

            }
        });


        builder.setView(v);
        uninstall_request_alertDialog = builder.create();
        // Like the other popups, it ignores back presses and outside taps; only its buttons or a
        // parsed response close it.
        uninstall_request_alertDialog.setCancelable(false);

        uninstall_request_alertDialog.getWindow().setLayout(600, 400); //Controlling width and height.
        uninstall_request_alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        uninstall_request_alertDialog.show();
    }

    /**
     * Loads typefaces from the assets folder on every call and applies three of them to the header
     * labels. A missing font file makes createFromAsset throw, and the catch in init() then skips
     * everything after it.
     */
    public void SetFonts()
    {
        Typeface JosefinSlab_Bold = Typeface.createFromAsset(getAssets(), "fonts/700_v1.ttf");
        Typeface JosefinSlab_SemiBold = Typeface.createFromAsset(getAssets(), "fonts/800_v1.ttf");


        Typeface JosefinSlab_CBold = Typeface.createFromAsset(getAssets(), "fonts/700C_v1.ttf");
        Typeface JosefinSlab_CSemiBold = Typeface.createFromAsset(getAssets(), "fonts/800C_v1.ttf");


        Typeface Lato_Black = Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf");
        Typeface Lato_Bold = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        Typeface Lato_hairline = Typeface.createFromAsset(getAssets(), "fonts/lato_hairline.ttf");
        Typeface Lato_heavy = Typeface.createFromAsset(getAssets(), "fonts/latoheavy.ttf");
        Typeface Lato_italic = Typeface.createFromAsset(getAssets(), "fonts/latoitalic.ttf");
        Typeface Lato_light = Typeface.createFromAsset(getAssets(), "fonts/latolight.ttf");
        Typeface Lato_medium = Typeface.createFromAsset(getAssets(), "fonts/latomedium.ttf");
        Typeface Lato_regular = Typeface.createFromAsset(getAssets(), "fonts/latoregular.ttf");
        Typeface Lato_semibold = Typeface.createFromAsset(getAssets(), "fonts/latosemibold.ttf");
        Typeface Lato_thin = Typeface.createFromAsset(getAssets(), "fonts/latothin.ttf");
        Typeface Lato_black_italic = Typeface.createFromAsset(getAssets(), "fonts/lato_blackitalic.ttf");
        Typeface Lato_bold_italic = Typeface.createFromAsset(getAssets(), "fonts/lato_bolditalic.ttf");
        Typeface Lato_hair_it = Typeface.createFromAsset(getAssets(), "fonts/lato_hairlineitalic.ttf");
        Typeface Lato_light_it = Typeface.createFromAsset(getAssets(), "fonts/latolightitalic.ttf");
        Typeface Lato_medium_it = Typeface.createFromAsset(getAssets(), "fonts/latomediumitalic.ttf");
        Typeface SharpSans_Bold=Typeface.createFromAsset(getAssets(), "fonts/sharpsans_bold.ttf");


        HP_username_tv.setTypeface(JosefinSlab_CBold);
        HP_enter_GenID_tv.setTypeface(JosefinSlab_CSemiBold);
        HP_genId_min_tv.setTypeface(SharpSans_Bold);

    }

    /**
     * Builds the whole screen state and runs again from the refresh button, so each run creates a
     * new SessionManager, progress dialog, helpers and listeners, reloads the installed-package
     * list and replays the animations.
     */
    public void init() {


        try {
            // Assigned first, so the static reference points at this instance even if a later step
            // throws.
            staticHomePage = this;
            sessionManager = new SessionManager(this);
            pd = new ProgressDialog(this);
            HP_logo_iv = (ImageView) findViewById(R.id.HP_logo_iv);
            HP_doj_ll = (LinearLayout) findViewById(R.id.HP_doj_ll);
            HP_details_rl = (RelativeLayout) findViewById(R.id.HP_details_rl);
            HP_root_rl = (RelativeLayout) findViewById(R.id.HP_root_rl);
            HP_genid_et = (EditText) findViewById(R.id.HP_genid_et);
            HP_username_tv = (TextView) findViewById(R.id.HP_username_tv);
            HP_approval_status_tv = (TextView) findViewById(R.id.HP_approval_status_tv);

            HP_enter_GenID_tv = (TextView) findViewById(R.id.HP_enter_GenID_tv);
            HP_genId_min_tv = (TextView) findViewById(R.id.HP_genId_min_tv);

            HP_doj_date_tv = (TextView) findViewById(R.id.HP_doj_date_tv);
            HP_securefolder_ll = (LinearLayout) findViewById(R.id.HP_securefolder_ll);
            HP_securefolder_view = findViewById(R.id.HP_securefolder_view);
            HP_genID_Details_ll = (LinearLayout) findViewById(R.id.HP_genID_Details_ll);
            HP_root_cv = (CardView) findViewById(R.id.HP_root_cv);

            HP_enable_dev_admin_btn = (Button) findViewById(R.id.HP_enable_dev_admin_btn);
            HP_req_act_btn = (Button) findViewById(R.id.HP_req_act_btn);
            HP_validate_btn = (Button) findViewById(R.id.HP_validate_btn);
            ActivateLicencebtn=(Button)findViewById(R.id.ActivateLicencebtn);
            HP_UninstallReq_btn=(Button)findViewById(R.id.HP_UninstallReq_btn);

            btn_refresh = (Button) findViewById(R.id.btn_refresh);
            // PreferenceActivity renders the camerablock preference into this list, and its
            // visibility later signals whether device admin still needs enabling.
            list = (ListView) findViewById(android.R.id.list);

            mUtilHelper = new UtilHelper(this);
            dbHelper = new DBHelper(this);


            mDPM = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            // This component is what every admin check, activation request and removal passes to
            // DevicePolicyManager.
            admin = new ComponentName(getApplicationContext(),DevAdminReceiver.class);
            // The key must match the preferences XML; if the switch is not found, the listener
            // setup below throws and the catch skips the rest of init().
            blockCamera = (SwitchPreference) findPreference("camerablock");

            // A snapshot of installed apps at this moment; the secure-folder scans read this list,
            // so a package installed later is only seen after a refresh.
            packages = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

            pm = getPackageManager();


            SetFonts();
            LoadAnimations();


            // Returning false means the framework never applies the toggle itself; the switch
            // changes only through deviceAdminOn, deviceAdminOff or the explicit uncheck, so it
            // keeps following the real admin state.
            blockCamera.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    SwitchPreference mCheckboxBC = (SwitchPreference) preference;

                    boolean isOn = ((Boolean) newValue).booleanValue();
                    // Switching off removes the admin immediately, with no confirmation step.
                    if (!isOn) {
                        activateAdmin(false);
                    } else {
                        // Switching on while inactive opens the system prompt; switching on while
                        // already active leaves everything as it is.
                        if (!mDPM.isAdminActive(admin)) {
                            mCheckboxBC.setChecked(false);
                            activateAdmin(true);
                        }
                    }
                    return false;
                }
            });

            HP_validate_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The GenID must be exactly eight characters after trimming. Connectivity is
                    // checked next and the join date last, so an offline user hears about the
                    // connection before a missing date.
                    if (HP_genid_et.getText().toString().trim().length() == 8) {
                        if (Connectiondetector.getInstance(getApplicationContext()).isOnline()) {
                            hideKeyboard(HomePage.this);

                            if (doj_selected) {
                                Validate_GenID();
                            } else {
                                mUtilHelper.showToast("Please select Date of Joining");
                            }

                        } else {
                            hideKeyboard(HomePage.this);
                            NoInternet_Connection();
                        }
                    } else {
                        // A wrong length also collapses the device-admin section.
                        HideDeviceAdmin();
                        mUtilHelper.showLongToast("Please Enter valid Details");
                    }
                }
            });

            HP_UninstallReq_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    UninstallRequestDialog();
                }
            });
            ActivateLicencebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    activateLicence();

                }
            });

            HP_req_act_btn.setOnClickListener(new View.OnClickListener() {
                // The Activity requestPermissions method used below exists from API 23, which this
                // annotation marks.
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onClick(View view) {
                    try {
                        // READ_PHONE_STATE is needed for getDeviceId; without it the permission is
                        // requested with code 1 and nothing else happens on this tap.
                        if (ActivityCompat.checkSelfPermission(HomePage.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                            TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                            IMEI = "" + tManager.getDeviceId();
                            Model = android.os.Build.MODEL;
                            Manufacturer = Build.MANUFACTURER;
                            sessionManager.save_IMEI(IMEI);
                            sessionManager.save_MobileModel(Model);
                            sessionManager.save_MobileManufacturer(Manufacturer);

                            // Device admin must already be active before the installation-history
                            // check starts the activation path.
                            if (mDPM.isAdminActive(admin)) {
                                CheckInstallationHistory();

                            } else {
                                mUtilHelper.showToast("Enable Device Administrator First");
                            }
                        } else {
                            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                        }

                    } catch (Exception e) {
                        mUtilHelper.showLog(TAG, view.getId() + " " + e.getMessage());
                    }
                }
            });

            HP_doj_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogFragment newFragment = new DatePickerFragment();
                    // getFragmentManager is the framework manager, matching DatePickerFragment's
                    // android.app.DialogFragment base.
                    newFragment.show(getFragmentManager(), "datePicker");
                }
            });

            btn_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Connectiondetector.getInstance(getApplicationContext()).isOnline()) {
                        // Running init() again re-reads the session, admin state and package list
                        // and, for a user whose activation was requested, fetches the approval
                        // status again.
                        init();
                    } else {
                        NoInternet_Connection();
                    }
                }
            });


            // The switch follows the live admin state, and the list shows only while admin is
            // inactive, though the logged-in branch below sets the list again from the session
            // flag.
            if (mDPM.isAdminActive(admin)) {
                deviceAdminOn();
                list.setVisibility(View.GONE);
            } else {
                deviceAdminOff();
                list.setVisibility(View.VISIBLE);
            }

            // Logs how many deactivation records DBHelper currently holds.
            mUtilHelper.showLog("DeviceAdminCount",""+dbHelper.getDeactivationCount());


            if (sessionManager.isLoggedIn()) {

                mUtilHelper.showLog("_GenID", "" + sessionManager.get_UserGenID());
                // A restart keeps the login but not this flag, so it is read again for activation.
                for (int i = 0; i < packages.size(); i++) {
                    if (packages.get(i).packageName.contains("com.samsung.knox.securefolder") && packages.get(i).enabled) {
                        SecureFolderAvailability = "YES";
                    }
                }

                // Logged-in users skip the GenID form and see the welcome line, approval label and
                // refresh button.
                HP_genID_Details_ll.setVisibility(View.GONE);
                HP_approval_status_tv.setVisibility(View.VISIBLE);
                HP_username_tv.setVisibility(View.VISIBLE);
                btn_refresh.setVisibility(View.VISIBLE);


                HP_username_tv.setText("Welcome " + sessionManager.get_USER_Name());


                // Here the list follows the DeviceAdminEnabled flag saved in the session instead
                // of the live admin check above.
                if (sessionManager.get_DeviceAdminEnabled()) {
                    list.setVisibility(View.GONE);
                } else {
                    list.setVisibility(View.VISIBLE);
                }


                // Once activation was requested, the request button hides and the licence button
                // shows only for an enabled secure-folder package whose saved licence status is
                // not ACTIVATED; a null status counts as not activated.
                if (sessionManager.isAppActivationRequested()) {
                    HP_req_act_btn.setVisibility(View.GONE);
                    for (int i = 0; i < packages.size(); i++) {
                        if (packages.get(i).packageName.contains("com.samsung.knox.securefolder")) {
                            if (packages.get(i).enabled) {
                                if(sessionManager.get_KnoxLicenseStatus()!=null&&sessionManager.get_KnoxLicenseStatus().equals("ACTIVATED")) {
                                    ActivateLicencebtn.setVisibility(View.GONE);
                                }
                                else
                                {
                                    ActivateLicencebtn.setVisibility(View.VISIBLE);

                                }
                            }
                            }
                            // These two log lines sit inside the loop, despite their indentation,
                            // so they run once for each installed package.
                            Log.d("pkgAppsList1", "Package :" + packages.get(i).enabled + "," + packages.get(i).packageName);
                            Log.d("pkgAppsList1", "Launcher Activity :" + pm.getLaunchIntentForPackage(packages.get(i).packageName));
                        }

                        // Runs once after the loop; its callback updates the approval label when
                        // the response arrives.
                        CheckApprovalStatus();



                } else {
                    // Before any activation request, the request button is offered.
                    HP_req_act_btn.setVisibility(View.VISIBLE);
                }
                try {
                    // The Knox calls have their own try, so a failure here does not stop the rest
                    // of init().
                    edm = EnterpriseDeviceManager.getInstance(getApplicationContext());

                    // The uninstall button shows only while the admin is not removable.
                    if (edm.getAdminRemovable()) {
                        HP_UninstallReq_btn.setVisibility(View.GONE);
                    } else {
                        HP_UninstallReq_btn.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This class itself only ever saves Pending as the uninstall status. An Approved
                // status makes the admin removable, but since the button's visibility was decided
                // above, the button hides only on the next init() run.
                if (sessionManager.get_UninstallRequestStatus()!=null && sessionManager.get_UninstallRequestStatus().equals("Approved")) {
                    EnterpriseDeviceManager.getInstance(getApplicationContext()).setAdminRemovable(true);
                }
            } else {
                // Users who are not logged in see only the GenID form; the list, request button
                // and secure-folder row stay hidden.
                HP_genID_Details_ll.setVisibility(View.VISIBLE);
                HP_username_tv.setVisibility(View.GONE);
                HP_approval_status_tv.setVisibility(View.GONE);
                list.setVisibility(View.GONE);
                HP_req_act_btn.setVisibility(View.GONE);
                HP_securefolder_view.setVisibility(View.GONE);
            }
        }catch (Exception e)
        {
            // Any exception ends init() here, so every later step, listener wiring included, is
            // skipped with only a log.
            Log.d("Init_catch",""+e.getMessage());
            e.printStackTrace();
        }

    }


    /***********************Async Task**************************/

    public class UpdateDeviceAdminHistory extends AsyncTask<String, Void, String> {

        /**
         * doInBackground runs off the main thread, so the blocking HttpURLConnection calls are
         * allowed here; the params are not read.
         */
        @Override
        protected String doInBackground(String... params) {

            try {
                // Reads every device-admin history row from the local database before sending any
                // of them.
                ArrayList<DeviceAdminPojo> deviceAdminPojos = dbHelper.getDeviceAdminHistory();

                for (int i = 0; i < deviceAdminPojos.size(); i++) {
                    // Sends one GET request per stored history row, with fields concatenated into
                    // the query. The name and department are encoded whole; elsewhere only spaces
                    // are escaped.
                    String SAVE_HISTORY_URL = URLConstants.SaveDeviceAdminHistory
                            + "GENID=" + deviceAdminPojos.get(i).getGENID()
                            + "&NAME=" + Uri.encode(deviceAdminPojos.get(i).getNAME())
                            + "&DEPT=" + Uri.encode(deviceAdminPojos.get(i).getDEPT())
                            + "&IMEI=" + deviceAdminPojos.get(i).getIMEI()
                            + "&DEACTIVATED=" + deviceAdminPojos.get(i).getDEACTIVATED()
                            + "&TIME_STAMP=" + deviceAdminPojos.get(i).getTIME_STAMP();


                    // Only spaces are escaped here, so GENID, IMEI, DEACTIVATED and TIME_STAMP
                    // keep any other reserved characters as they are.
                    SAVE_HISTORY_URL = SAVE_HISTORY_URL.replace(" ", "%20");
                    Log.d("SaveDeviceAdminHistory",""+SAVE_HISTORY_URL);


                    URL url = new URL(SAVE_HISTORY_URL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setDoOutput(false);
                    // Connect and read are each capped at 5000 ms, so an unreachable server costs
                    // about 10 seconds at most per row before an exception.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.connect();
                    // getResponseCode is the call that waits for the server's reply; the body is
                    // never read, and the status is only logged.
                    Log.d("statusCode", "" + conn.getResponseCode());
                    conn.disconnect();

                }
            } catch (IOException e) {
                // An IOException, a malformed URL included, ends the loop, so the rows after it
                // are not sent in this run.
                e.printStackTrace();
            }

            // The result is always null, and onPostExecute only passes it to the superclass.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }




}
