/*
 * Handles the Knox license status broadcast by reading the error code extra and mapping known
 * codes to message strings. On code 0 it reports the activation to a server, marks the license
 * ACTIVATED in the session and makes the device admin non-removable. Unknown codes, including the
 * -1 used when the extra is missing, show a message with the raw code and status text and stop
 * there. SaveKnoxLicenseActivationCount reads user fields from sessionManager, so onReceive must
 * set that field before calling it.
 */
package com.samsung.chennai.sim_new;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.chennai.sim_new.Support.SessionManager;
import com.samsung.chennai.sim_new.Support.URLConstants;
import com.samsung.chennai.sim_new.Volley.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class KnoxLicenseReceiver extends BroadcastReceiver{
    /**
     * This value matches no case in the switch, so a broadcast without the error code extra falls
     * to the default branch, and its message carries the code text "-1".
     */
    private int DEFAULT_ERROR_CODE = -1;
    private String TAG = "KnoxLicenseReceiver";
    SessionManager sessionManager;
    private void showToast(Context context, int msgId) {
        Toast.makeText(context, context.getResources().getString(msgId), Toast.LENGTH_SHORT).show();
    }

    private void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Created on every broadcast before any early return, because
        // SaveKnoxLicenseActivationCount reads the user's ID, name and IMEI from it.
        sessionManager=new SessionManager(context);
        if (intent == null) {
            showToast(context, R.string.no_intent);
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            showToast(context, R.string.no_intent_action);
            return;
        }
        // Broadcasts with any other action are ignored without a message.
        if (action.equals("com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS")) {
            int errorCode = intent.getIntExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE", DEFAULT_ERROR_CODE);
            int errorStringId;
            switch (errorCode) {
                case 0:
                    // This id is never read, since code 0 takes the success branch below.
                    errorStringId = 0;
                    break;
                case 301:
                    errorStringId = R.string.err_klm_internal;
                    break;
                case 401:
                    errorStringId = R.string.err_klm_internal_server;
                    break;
                case 501:
                    errorStringId = R.string.err_klm_network_disconnected;
                    break;
                case 502:
                    errorStringId = R.string.err_klm_network_general;
                    break;
                case 101:
                    errorStringId = R.string.err_klm_null_params;
                    break;
                case 201:
                    errorStringId = R.string.err_klm_licence_invalid_license;
                    break;
                case 203:
                    errorStringId = R.string.err_klm_licence_terminated;
                    break;
                case 102:
                    errorStringId = R.string.err_klm_unknown;
                    break;
                case 601:
                    errorStringId = R.string.err_klm_user_disagrees_license_agreement;
                    break;
                case 204:
                    errorStringId = R.string.err_klm_invalid_package_name;
                    break;
                case 205:
                    errorStringId = R.string.err_klm_not_current_date;
                    break;
                default:
                    // This branch builds its own message from the raw code and the status extra,
                    // then returns. It has to, because errorStringId is not assigned here and the
                    // code after the switch reads it.
                    String errorMsg = intent.getStringExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS");
                    String errorLog = context.getResources().getString(R.string.err_klm_code_unknown, Integer.toString(errorCode), errorMsg);
                    showToast(context, errorLog);
                    Log.d("SampleLicenseReceiver", errorLog);
                    return;
            }
            if (errorCode == 0) {

                // The report request is only queued here; its outcome does not affect the steps
                // below, which run at once.
                SaveKnoxLicenseActivationCount();

                sessionManager.save_KnoxLicenseStatus("ACTIVATED");
                showToast(context,"Please restart the application");
                EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
                // Stops the user from removing this app as device admin once the license is
                // active.
                edm.setAdminRemovable(false);
                Log.d("SampleLicenseReceiver", context.getString(R.string.klm_action_successful));
            } else {
                showToast(context, errorStringId);
                Log.d("SampleLicenseReceiver", context.getString(errorStringId));
            }
        }
    }

    /**
     * Builds a GET URL from the base constant plus the GenID, Name and IMEI query values and
     * queues it on the app's Volley queue. The response is only logged, and any exception while
     * building or queuing is swallowed.
     */
    public void SaveKnoxLicenseActivationCount(){
        try{
            // Uri.encode already turns a space into %20, so the final replace only changes spaces
            // in the base URL; a name of "A B" is sent as A%20B either way.
            final String saveKnoxLicenseCount = (URLConstants.saveKnoxLicenseCount + "GenID=" + Uri.encode(sessionManager.get_UserGenID()) + "&Name=" + Uri.encode(sessionManager.get_USER_Name())+
                    "&IMEI=" + Uri.encode(sessionManager.get_IMEI())).replace(" ", "%20");
            Log.d("saveKnoxLicenseCount", saveKnoxLicenseCount + "");
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    saveKnoxLicenseCount, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.d("saveKnoxLicenseCount", "Response_" + response.toString());
                        // Reading the status only checks that the response has one
                        response.getString("status").equals("1");
                    } catch (JSONException e) {
                        Log.d(TAG, "saveKnoxLicenseCount1" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, "saveKnoxLicenseCount2" + error.getMessage());
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjReq);
        }catch (Exception e){

        }

    }
}
