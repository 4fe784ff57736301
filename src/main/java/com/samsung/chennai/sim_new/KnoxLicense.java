/*
 * Acts as a device admin receiver that shows a short toast when admin is enabled or disabled, and
 * holds the steps to fetch a Knox license key from a server and activate it. Get_KNOX_License
 * sends a Volley GET request, and its response callback stores the key in Knox_License when the
 * status is "1". activateLicence passes whatever Get_KNOX_License returns to the Knox license
 * manager.
 */
package com.samsung.chennai.sim_new;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager;
import com.samsung.chennai.sim_new.Support.URLConstants;
import com.samsung.chennai.sim_new.Volley.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class KnoxLicense extends DeviceAdminReceiver {
    /**
     * Only the response callback writes this field, after the request finishes, and it keeps the
     * last key received across calls on this instance.
     */
    String Knox_License="";
    String TAG="KnoxLicense";
    void showToast(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEnabled(Context context, Intent intent) {
        showToast(context, "Device admin enabled");

    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        showToast(context, "Device admin disabled");
    }

    private void activateLicence(Context context){
        KnoxEnterpriseLicenseManager licenseManager = KnoxEnterpriseLicenseManager.getInstance(context);
        try {
            licenseManager.activateLicense(Get_KNOX_License());
            Log.d("KnoxLicense", context.getResources().getString(R.string.license_progress)+"");
        } catch (Exception e) {
        }
    }
    /**
     * Returns Knox_License as it stands when the request is queued. The response arrives later, so
     * the key from this request only shows up on a later call.
     */
    public String Get_KNOX_License(){
        final String getKnoxLicense= URLConstants.getKnoxLicense;
        Log.d("getKnoxLicense", getKnoxLicense+"");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                getKnoxLicense, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.d("getKnoxLicense", "Response_"+response.toString());
                    // Only a status of "1" updates the key, and any other status leaves the
                    // previous value. A missing status or resp_msg field throws JSONException into
                    // the catch below.
                    if(response.getString("status").equals("1")) {
                        Knox_License=response.getString("resp_msg");
                    }
                } catch (JSONException e) {
                    Log.d(TAG,"getKnoxLicense1"+e.getMessage());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG,"getKnoxLicense2"+error.getMessage());
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
        return Knox_License;
    }

}
