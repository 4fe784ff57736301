/*
 * Turns incoming Firebase data messages into device-policy actions, with the "title" value
 * choosing the action. Block and Release set or clear the camera-disabled policy through
 * DevicePolicyManager. When the Secure Folder package is enabled and the stored Knox license reads
 * "ACTIVATED", they do the same through the Knox restriction policy. They then report the outcome
 * to the server as URL query strings. Other titles toggle admin removability, store approval in
 * SessionManager or raise notifications. The status, ID and notification-text fields are shared
 * between onMessageReceived, the notifiers and the request helpers, so each must be set before the
 * code that reads it runs.
 */
package com.samsung.chennai.sim_new.FCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.restriction.RestrictionPolicy;
import com.samsung.chennai.sim_new.DevAdminReceiver;
import com.samsung.chennai.sim_new.HomePage;
import com.samsung.chennai.sim_new.R;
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
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    UtilHelper mUtilHelper;
    DevicePolicyManager mDPM;
    SessionManager sessionManager;
    ComponentName admin;
    EnterpriseDeviceManager enterpriseDeviceManager;
    RestrictionPolicy restrictionPolicy;
    Random rand;
    DBHelper dbHelper;
    /**
     * notification_count is set only by Block/Release messages and cleared for each message. It
     * chooses the reporting call in the switch's default branch.
     */
    String notification_number="";
    /**
     * Set only by Block and Release messages and never cleared, so a report from any path carries
     * the last ID received on this service instance, or "" if none arrived yet.
     */
    String ID="";
    /**
     * These fields are the status values reported to the server. They are instance fields, so a
     * value set by one message stays on this service instance until another message overwrites it.
     * SecureFolder alone is set afresh from the installed packages for each message.
     */
    String Response="NG";
    String CameraDisabled="NG";
    String DeviceAdminHistory="0";
    String SecureFolder="OK";
    String notification_count="";
    /**
     * Snapshots read by the UpdateResponse task's initializers; they are written only just before
     * a task is created.
     */
    String UpdateResponse_Response="";
    String UpdateResponse_CameraDisabled="";
    String UpdateResponse_SecureFolder="";
    String UpdateResponse_DeviceAdminHistory="";
    /**
     * Title and text shown by sendNotification; an empty title after processing means no
     * camera-channel notification for the message.
     */
    String Camera_Block_Title="";
    String Camera_Block_Subject="";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("Notification_remote", ""+remoteMessage);
        Log.d("Notification_remote", ""+remoteMessage.getData());
        // The helpers and the admin component are rebuilt on every message, before any branch uses
        // them.
        mDPM = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        dbHelper = new DBHelper(getApplicationContext());
        admin = new ComponentName(getApplicationContext(),DevAdminReceiver.class);
        rand = new Random();
        mUtilHelper = new UtilHelper(getApplicationContext());
        sessionManager = new SessionManager(getApplicationContext());
        // Reset before parsing so that the default branch and the final notification check see
        // only this message's values; SecureFolder is then recomputed from the package list.
        Camera_Block_Title="";
        notification_count="";
        SecureFolder="OK";


        // GET_META_DATA only adds metadata to each entry; the scans below read just packageName
        // and enabled.
        List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

        try{
            // Substring match on the package name. If any matching package is enabled,
            // SecureFolder becomes "NG". With none installed or all disabled it stays "OK".
            for (int i=0;i<packages.size();i++) {
                if (packages.get(i).packageName.contains("com.samsung.knox.securefolder")) {
                    if(packages.get(i).enabled == true)
                    {
                        SecureFolder="NG";
                    }
                }
            }
            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Log.d(TAG, "Message data payload: " + remoteMessage.getData());
                // The data map is read as it is, so each value stays the string that was sent.
                JSONObject jsonObject = new JSONObject(remoteMessage.getData());
                // getString throws JSONException when a key is absent, which jumps to the catch
                // block and skips the switch and any later policy steps.
                String title=jsonObject.getString("title");
                if(title.equals("Block")||title.equals("Release"))
                {
                    String camera=jsonObject.getString("camera");
                    // Kept as text; only the exact strings "1" and "2" lead to a report in the
                    // default branch.
                    notification_count=jsonObject.getString("notification_count");
                    ID=jsonObject.getString("ID");

                    // Every camera change needs the app's admin component to be active. Otherwise
                    // nothing on the device changes and only the status fields and notification
                    // text are set.
                    if(mDPM.isAdminActive(admin))
                    {
                        Response="OK";
                        // Only the exact string "true" blocks; any other value, such as "false" or
                        // "TRUE", takes the release path.
                        if(camera.equals("true"))
                        {
                            // Read before setCameraDisabled so CameraDisabled records whether this
                            // call changes anything. Camera enabled before gives "OK"; camera
                            // already disabled gives "NG".
                            if(!mDPM.getCameraDisabled(admin))
                            {
                                CameraDisabled="OK";
                            }else
                            {
                                CameraDisabled="NG";
                            }
                            Camera_Block_Title="Block Camera";
                            Camera_Block_Subject="Camera Blocked";
                            mDPM.setCameraDisabled(admin,true);
                            // The Knox restriction is applied once for each enabled package whose
                            // name matches. If the license status is null or not "ACTIVATED", a
                            // license notification is raised instead, once per such package.
                            for (int i=0;i<packages.size();i++)
                            {
                                if(packages.get(i).packageName.contains("com.samsung.knox.securefolder"))
                                {
                                    if(packages.get(i).enabled == true)
                                    {
                                        // The null check comes first so equals is never called on
                                        // a missing status.
                                        if(sessionManager.get_KnoxLicenseStatus() != null
                                                && sessionManager.get_KnoxLicenseStatus().equals("ACTIVATED"))
                                        {
                                            enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(this);
                                            restrictionPolicy = enterpriseDeviceManager.getRestrictionPolicy();
                                            // false turns the camera off under Knox, matching
                                            // setCameraDisabled(true) above.
                                            restrictionPolicy.setCameraState(false);
                                        }else
                                        {
                                            ActivateLicense("Activate License","Knox License Not Activated");
                                        }
                                    }
                                }
                            }
                            // The deactivation count is reset on every block; the release path
                            // reads it but never clears it.
                            dbHelper.clearDeactivationCount();
                        }else
                        {
                            // History is uploaded only when the count is at least 2. For example,
                            // count 3 sets DeviceAdminHistory to "3" and starts one upload of
                            // every stored history row. A count of 0 or 1 leaves
                            // DeviceAdminHistory at its previous value.
                            if(dbHelper.getDeactivationCount()>1)
                            {
                                DeviceAdminHistory=""+dbHelper.getDeactivationCount();
                                // The upload runs as an AsyncTask, so this message carries on
                                // without waiting for it.
                                new UpdateDeviceAdminHistory().execute();
                            }
                            // Mirror of the block case: "OK" when the camera was disabled before
                            // this release, "NG" when it was already enabled.
                            if(mDPM.getCameraDisabled(admin))
                            {
                                CameraDisabled="OK";
                            }else
                            {
                                CameraDisabled="NG";
                            }
                            Camera_Block_Title="Release Camera";
                            Camera_Block_Subject="Camera Released";
                            mDPM.setCameraDisabled(admin,false);
                            for (int i=0;i<packages.size();i++)
                            {
                                if(packages.get(i).packageName.contains("com.samsung.knox.securefolder"))
                                {
                                    if(packages.get(i).enabled == true)
                                    {
                                        if(sessionManager.get_KnoxLicenseStatus() != null
                                                && sessionManager.get_KnoxLicenseStatus().equals("ACTIVATED"))
                                        {
                                            enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(this);
                                            restrictionPolicy = enterpriseDeviceManager.getRestrictionPolicy();
                                            // true allows the camera again under Knox.
                                            restrictionPolicy.setCameraState(true);
                                        }else
                                        {
                                            ActivateLicense("Activate License","Knox License Not Activated");
                                        }
                                    }
                                }
                            }

                        }
                    }else
                    {
                        // Response is not touched here. It stays "NG" on a fresh instance, or "OK"
                        // if an earlier message on this instance found the admin active.
                        CameraDisabled="NG";
                        Camera_Block_Title="Device Administrator not Activated";
                        Camera_Block_Subject="Device Administrator not in Active State";

                    }
                }
                // "Block" and "Release" match no case and fall through to default, which sends the
                // report when notification_count is "1" or "2". Any other unknown title also lands
                // there but reports nothing, since only Block/Release set notification_count.
                switch (title)
                {
                    case "ApprovalStatus":
                        // In approval messages the "camera" key carries the status text, which
                        // becomes the notification subject. Any text containing "Approved" counts
                        // as approved.
                        String camera=jsonObject.getString("camera");
                        Camera_Block_Title="Approval Status";
                        Camera_Block_Subject=camera;
                        if (camera.contains("Approved"))
                        {
                            sessionManager.AppActivationRequested(true);
                        }else
                        {
                            sessionManager.AppActivationRequested(false);
                        }

                        break;
                    case "UninstallRequest":
                        // Only an exact "Approved" makes the admin removable; the notification
                        // below shows the status whatever its value.
                        String Status=jsonObject.getString("Status");
                        if(Status.equals("Approved"))
                        {
                            EnterpriseDeviceManager.getInstance(getApplicationContext()).setAdminRemovable(true);
                        }
                        UninstallRequest("Request for Uninstall","Approval Status - "+Status);
                        break;
                    case "DisableDeviceAdmin":
                        // Only "Disable" makes the admin non-removable; the notification text is
                        // the same for every status value.
                        String DeviceAdmin_Status=jsonObject.getString("Status");
                        if(DeviceAdmin_Status.equals("Disable"))
                        {
                            EnterpriseDeviceManager.getInstance(getApplicationContext()).setAdminRemovable(false);
                        }
                        UninstallRequest("Admin Disabled Device Administrator","Device Administrator Disabled");
                        break;

                    case "BioMetricStatus":

                        // A missing IP, DeviceID or Punch key throws JSONException, so no
                        // notification is shown and the catch block sends a report instead.
                        String IP=jsonObject.getString("IP");
                        String DeviceID=jsonObject.getString("DeviceID");
                        String PunchStatus=jsonObject.getString("Punch");
                        String notification="IP="+IP+", DeviceID="+DeviceID+", PunchStatus="+PunchStatus;
                        NotifyDeviceNotConnected(notification);
                        break;

                    default:

                        // "1" queues the HttpURLConnection task against
                        // URLConstants.UpdateResponse. "2" sends a Volley request to
                        // URLConstants.SecureFolder_UpdateResponse. Any other value sends nothing.
                        if(notification_count.equals("1"))
                        {
                            UpdateResponse_Response=Response;
                            UpdateResponse_CameraDisabled=CameraDisabled;
                            UpdateResponse_SecureFolder=SecureFolder;
                            UpdateResponse_DeviceAdminHistory=DeviceAdminHistory;
                            new UpdateResponse().execute();
                        }else if(notification_count.equals("2"))
                        {
                            UpdateResponse_SF(Response,CameraDisabled,SecureFolder,DeviceAdminHistory);
                        }

                        break;
                }
            }
        } catch (JSONException e) {
            // Every branch reads its keys before it sets any notification text, so after a
            // JSONException Camera_Block_Title is still empty and no camera notification follows.
            // ID and the status fields may still hold an earlier message's values here.
            e.printStackTrace();
            UpdateResponse_Response=Response;
            UpdateResponse_CameraDisabled=CameraDisabled;
            UpdateResponse_SecureFolder=SecureFolder;
            UpdateResponse_DeviceAdminHistory=DeviceAdminHistory;
            new UpdateResponse().execute();
        }
        // Any message path that set a title gets a camera-channel notification. The title is
        // cleared when each message arrives, so it never comes from an earlier message.
        if(Camera_Block_Title.length()>0)
        {
            sendNotification();
        }

    }

    private void NotifyDeviceNotConnected(String notification) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Random id from 0 to 49; a notification that draws an id already on screen replaces it
        // instead of stacking.
        int m =rand.nextInt(50);
        // Channels exist only from Android O. Creating a channel whose id already exists makes no
        // duplicate, so this can run for every notification.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel Channel = new NotificationChannel("channel-02", "BioMetric Notification", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(Channel);
        }
        // setAutoCancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "channel-02")
                .setSmallIcon(R.drawable.new_logo)
                .setContentTitle("Bio Metric Not Connected")
                .setContentText(""+notification)
                .setAutoCancel(true);
        // Tapping opens HomePage through a TaskStackBuilder back stack. Request code 0 with the
        // same HomePage intent means all four notifiers share one PendingIntent, updated in place
        // by FLAG_UPDATE_CURRENT.
        Intent notificationIntent = new Intent(getApplicationContext(), HomePage.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addNextIntent(notificationIntent);
        PendingIntent contentIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        Notification n = builder.build();
        notificationManager.notify(m, n);
    }

    /**
     * Same layout as the other notifiers, but on channel "channel-04".
     */
    private void ActivateLicense(String title, String text) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        int m = rand.nextInt(50);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            NotificationChannel Channel = new NotificationChannel("channel-04", "Knox License", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(Channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "channel-04")
                .setSmallIcon(R.drawable.new_logo)
                .setContentTitle(""+title)
                .setContentText(""+text)
                .setAutoCancel(true);
        Intent notificationIntent = new Intent(getApplicationContext(), HomePage.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addNextIntent(notificationIntent);
        PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        Notification n = builder.build();
        notificationManager.notify(m, n);
    }

    /**
     * Shows the given title and text on "channel-03"; used both for the uninstall approval result
     * and for the admin-disabled message.
     */
    private void UninstallRequest(String title, String text) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        int m = rand.nextInt(50);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            NotificationChannel Channel = new NotificationChannel("channel-03", "Uninstall Notification", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(Channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "channel-03")
                .setSmallIcon(R.drawable.new_logo)
                .setContentTitle(""+title)
                .setContentText(""+text)
                .setAutoCancel(true);
        Intent notificationIntent = new Intent(getApplicationContext(), HomePage.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addNextIntent(notificationIntent);
        PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        Notification n = builder.build();
        notificationManager.notify(m, n);
    }

    /**
     * Reads Camera_Block_Title and Camera_Block_Subject, so onMessageReceived fills both before
     * calling; it posts on "channel-01".
     */
    public void sendNotification()
    {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        int m = rand.nextInt(50);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            NotificationChannel Channel = new NotificationChannel("channel-01", "Camera Notification", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(Channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "channel-01")
                .setSmallIcon(R.drawable.new_logo)
                .setContentTitle(""+Camera_Block_Title)
                .setContentText(""+Camera_Block_Subject)
                .setAutoCancel(true);
        Intent notificationIntent = new Intent(getApplicationContext(), HomePage.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addNextIntent(notificationIntent);
        PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        Notification n = builder.build();
        notificationManager.notify(m, n);
    }

    /**
     * Sends the same query as the UpdateResponse task but through the Volley queue, and reads ID
     * from the field when called rather than from a snapshot.
     */
    public void UpdateResponse(String Response, String CameraDisabled,String SecureFolder,String noDeactivationCount)
    {
        // Values are appended without encoding, so ID "7" with "OK", "NG", "OK", "0" gives
        // ID=7&NoResponse=OK&Camera=NG&SecureFolder=OK&DeviceAdminHistory=0 after the base URL.
        String stringUrl = URLConstants.UpdateResponse+"ID="+ID+"&NoResponse="+Response+"&Camera="+CameraDisabled+"&SecureFolder="+SecureFolder+"&DeviceAdminHistory="+noDeactivationCount;
        Log.d("UpdateResponse", ""+stringUrl);
        JsonObjectRequest updateResponse = new JsonObjectRequest(Request.Method.GET, stringUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.d("UpdateResponse", "Response_"+response.toString());
                    // A reply without "status" throws JSONException and is only logged. Status "1"
                    // and any other value differ only in the logged text.
                    if (response.getString("status").equals("1")) {
                        mUtilHelper.showLog(TAG, "Admin needs to approve your request. You will be notified after Activation");
                    }else
                    {
                        mUtilHelper.showLog(TAG, "Contact Administrator");

                    }
                } catch (JSONException e) {
                    mUtilHelper.showLog(TAG, "Validate_GenID_error"+e.getMessage());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mUtilHelper.showLog(TAG, "Error:"+error);
            }
        });

        // 5000 ms per attempt, with Volley's default retry count and backoff multiplier.
        updateResponse.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(updateResponse);
    }

    /**
     * Same request as UpdateResponse, sent to URLConstants.SecureFolder_UpdateResponse. The
     * default branch calls it when notification_count is "2", passing the live fields directly.
     */
    public void UpdateResponse_SF(String Response, String CameraDisabled,String SecureFolder,String noDeactivationCount)
    {
        String stringUrl = URLConstants.SecureFolder_UpdateResponse+"ID="+ID+"&NoResponse="+Response+"&Camera="+CameraDisabled+"&SecureFolder="+SecureFolder+"&DeviceAdminHistory="+noDeactivationCount;
        Log.d("UpdateResponse", ""+stringUrl);
        JsonObjectRequest updateResponse = new JsonObjectRequest(Request.Method.GET, stringUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.d("UpdateResponse", "Response_"+response.toString());
                    if (response.getString("status").equals("1")) {
                        mUtilHelper.showLog(TAG, "Admin needs to approve your request. You will be notified after Activation");
                    }else
                    {
                        mUtilHelper.showLog(TAG, "Contact Administrator");

                    }
                } catch (JSONException e) {
                    mUtilHelper.showLog(TAG, "Validate_GenID_error"+e.getMessage());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mUtilHelper.showLog(TAG, "Error:"+error);
            }
        });


        updateResponse.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(updateResponse);
    }

    /**
     * The ID and UpdateResponse_* fields are copied when the task is created, so a later message
     * can't change them before doInBackground runs. Callers copy the status fields in first.
     */
    public class UpdateResponse extends AsyncTask<String,Void,String> {
        final String TaskID=ID, Task_Response=UpdateResponse_Response, Task_CameraDisabled=UpdateResponse_CameraDisabled,
                Task_SecureFolder=UpdateResponse_SecureFolder, Task_DeviceAdminHistory=UpdateResponse_DeviceAdminHistory;
        @Override
        protected String doInBackground(String... strings) {
            try {
                String stringUrl = URLConstants.UpdateResponse+"ID="+TaskID+"&NoResponse="+Task_Response+"&Camera="+Task_CameraDisabled+"&SecureFolder="+Task_SecureFolder+"&DeviceAdminHistory="+Task_DeviceAdminHistory;
                // Only spaces are escaped; every other character in the values goes into the URL
                // as it is.
                stringUrl = stringUrl.replace(" ", "%20");
                Log.d("UpdateResponse_URL",""+stringUrl);
                URL url = new URL(stringUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                // Connect and read each give up after 5000 ms, which ends in the IOException
                // branch and is logged.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.connect();
                // getResponseCode sends the request and waits for the status line; the response
                // body is never read.
                int statusCode = connection.getResponseCode();
                mUtilHelper.showLog(TAG, "statusCode"+statusCode);
                connection.disconnect();

            } catch (IOException e) {
                mUtilHelper.showLog(TAG, "Error:"+e.getMessage());
            }

            // The result is always null, and onPostExecute does nothing with it.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Uploads every stored device-admin history row on a background thread, one GET per row. It is
     * started from the release path when the deactivation count exceeds 1.
     */
    public class UpdateDeviceAdminHistory extends AsyncTask<String,Void,String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                // An empty history list makes no requests.
                ArrayList<DeviceAdminPojo> deviceAdminPojos = dbHelper.getDeviceAdminHistory();
                for(int i=0;i<deviceAdminPojos.size();i++)
                {
                    // NAME and DEPT go through Uri.encode. GENID, IMEI, DEACTIVATED and TIME_STAMP
                    // are appended raw, and only their spaces become %20 below.
                    String stringUrl = URLConstants.SaveDeviceAdminHistory+"GENID="+deviceAdminPojos.get(i).getGENID()
                            +"&NAME="+Uri.encode(deviceAdminPojos.get(i).getNAME())+"&DEPT="+Uri.encode(deviceAdminPojos.get(i).getDEPT())+"&IMEI="+deviceAdminPojos.get(i).getIMEI()
                            +"&DEACTIVATED="+deviceAdminPojos.get(i).getDEACTIVATED()+"&TIME_STAMP="+deviceAdminPojos.get(i).getTIME_STAMP();
                    stringUrl = stringUrl.replace(" ", "%20");
                    Log.d("SaveDeviceAdminHistory",""+stringUrl);
                    // An IOException on any row leaves the loop, so the rows after it are not sent
                    // in that pass; nothing here removes rows from the database.
                    URL url = new URL(stringUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setDoOutput(false);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    int statusCode = connection.getResponseCode();
                    Log.d("statusCode", ""+statusCode);
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

}
