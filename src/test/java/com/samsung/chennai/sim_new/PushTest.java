/*
 * Delivers push messages by building each Firebase service with a MESSAGING_EVENT intent whose
 * extras are the message data. It then checks the device policy, notifications, session, DBHelper
 * history and the report lines the test back-end receives. push clears notifications first, so
 * notified sees only what the current message raised. The cases are camera block and release with
 * and without an active admin, a malformed message, approval, uninstall, admin and biometric
 * notices, token refresh, and the second messaging service, which acts on a new ride.
 */
package com.samsung.chennai.sim_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.chennai.sim_new.FCM.MyFirebaseInstanceIDService;
import com.samsung.chennai.sim_new.FCM.MyFirebaseMessagingService;
import com.samsung.chennai.sim_new.FCM.MyFirebaseMessagingService1;
import com.samsung.chennai.sim_new.Support.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Push messages, delivered by starting the app's services as the push host would. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    /**
     * Clears the shown notifications, as the user would, then starts the service with a message
     * whose data are the key, value pairs given.
     */
    private static void push(Class<? extends Service> service, String... data) {
        notifications().cancelAll();
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT");
        // The arguments must come in key, value pairs; an odd count leaves the last key without a
        // value and fails at data[i + 1].
        for (int i = 0; i < data.length; i += 2) message.putExtra(data[i], data[i + 1]);
        // startCommand with flags 0 and start id 1 runs the service's handling of the message.
        Robolectric.buildService(service, message).create().startCommand(0, 1);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The text of the notification with that title, or null when none shows. */
    private static String notified(String title) {
        // Matches on the title extra and returns the text extra; String.valueOf turns a missing
        // text into the string "null", not a null reference.
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        return null;
    }

    /** Whether the "Activate License" notification was raised: only it creates this channel. */
    private static boolean licenceNotified() {
        return notifications().getNotificationChannel("channel-04") != null;
    }

    private static DevicePolicyManager dpm() {
        return (DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    @Test
    public void blockDisablesTheCameraClearsHistoryAndReports() {
        grantAdmin();
        installSecureFolder();
        // There is one DEACTIVATED history row before a block message; the row is expected to be
        // gone afterwards, and the report says DeviceAdminHistory=0.
        new DBHelper(app()).insertData("DEACTIVATED");
        push(MyFirebaseMessagingService.class, "title", "Block", "camera", "true", "notification_count", "1", "ID", "41");

        assertTrue(dpm().getCameraDisabled(admin()));
        assertEquals("Camera Blocked", notified("Block Camera"));
        assertTrue(licenceNotified());
        assertEquals(0, new DBHelper(app()).getDeactivationCount());
        // The message ID 41 is echoed in the report line.
        waitFor(() -> backendGot("/UpdateResponse?ID=41&NoResponse=OK&Camera=OK&SecureFolder=NG&DeviceAdminHistory=0"));
    }

    @Test
    public void releaseEnablesTheCameraUploadsHistoryAndReports() {
        grantAdmin();
        installSecureFolder();
        // With the licence status ACTIVATED, a release raises no Activate License notification.
        session().save_KnoxLicenseStatus("ACTIVATED");
        dpm().setCameraDisabled(admin(), true);
        loggedInAs("GEN10005", "Divya Nair", "token-push");
        DBHelper history = new DBHelper(app());
        history.insertData("DEACTIVATED");
        history.insertData("DEACTIVATED");
        // The two history rows give DeviceAdminHistory=2, and each is uploaded as a
        // SaveDeviceAdminHistory request with the logged-in GenID and name.
        push(MyFirebaseMessagingService.class, "title", "Release", "camera", "false", "notification_count", "2", "ID", "42");

        assertFalse(dpm().getCameraDisabled(admin()));
        assertEquals("Camera Released", notified("Release Camera"));
        assertFalse(licenceNotified());
        waitFor(() -> backendGot("/Update_SecureFolderResponse?ID=42&NoResponse=OK&Camera=OK&SecureFolder=NG&DeviceAdminHistory=2"));
        // Counts matching request lines, so exactly one upload per history row is checked.
        waitFor(() -> backend.requests.stream().filter(r -> r.contains("SaveDeviceAdminHistory?GENID=GEN10005&NAME=Divya%20Nair")).count() == 2);
    }

    @Test
    public void cameraMessagesNeedTheAdminAndMalformedOnesReportStatus() {
        push(MyFirebaseMessagingService.class, "title", "Block", "camera", "true", "notification_count", "1", "ID", "43");
        // No admin was granted in this test, so the camera stays enabled and the report carries NG
        // for response and camera.
        assertFalse(dpm().getCameraDisabled(null));
        assertEquals("Device Administrator not in Active State", notified("Device Administrator not Activated"));
        waitFor(() -> backendGot("/UpdateResponse?ID=43&NoResponse=NG&Camera=NG&SecureFolder=OK&DeviceAdminHistory=0"));

        // A message with no title or ID is still answered with a report, its ID left empty.
        push(MyFirebaseMessagingService.class, "camera", "true");
        waitFor(() -> backendGot("/UpdateResponse?ID=&NoResponse=NG&Camera=NG&SecureFolder=OK&DeviceAdminHistory=0"));
    }

    @Test
    public void approvalUninstallAdminAndBiometricMessages() {
        push(MyFirebaseMessagingService.class, "title", "ApprovalStatus", "camera", "Approved");
        // An Approved status sets the activation-requested flag; the rejection pushed next clears
        // it, and its text is shown as given.
        assertTrue(session().isAppActivationRequested());
        assertEquals("Approved", notified("Approval Status"));
        push(MyFirebaseMessagingService.class, "title", "ApprovalStatus", "camera", "Rejected: no reason given");
        assertFalse(session().isAppActivationRequested());
        assertEquals("Rejected: no reason given", notified("Approval Status"));

        EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(app());
        edm.setAdminRemovable(false);
        // A Rejected uninstall status leaves the admin locked, and Approved makes it removable.
        push(MyFirebaseMessagingService.class, "title", "UninstallRequest", "Status", "Rejected");
        assertFalse(edm.getAdminRemovable());
        push(MyFirebaseMessagingService.class, "title", "UninstallRequest", "Status", "Approved");
        assertTrue(edm.getAdminRemovable());
        assertEquals("Approval Status - Approved", notified("Request for Uninstall"));

        // A disable message makes the admin non-removable again.
        push(MyFirebaseMessagingService.class, "title", "DisableDeviceAdmin", "Status", "Disable");
        assertFalse(edm.getAdminRemovable());
        assertEquals("Device Administrator Disabled", notified("Admin Disabled Device Administrator"));

        push(MyFirebaseMessagingService.class, "title", "BioMetricStatus", "IP", "10.0.0.7", "DeviceID", "BIO-3", "Punch", "Failed");
        // The notification text joins the IP, DeviceID and Punch data in this form.
        assertEquals("IP=10.0.0.7, DeviceID=BIO-3, PunchStatus=Failed", notified("Bio Metric Not Connected"));
    }

    @Test
    public void tokenRefreshSavesTheToken() {
        // The token service stores the current Firebase token in the session.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        assertNotNull(session().get_FireBaseTokenID());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), session().get_FireBaseTokenID());
    }

    @Test
    public void newRideOpensHomePageAndNotifies() {
        // Of the two tasks tried, user_confirm starts nothing and shows no notification, while
        // user_new_ride opens HomePage and notifies with the app name as title.
        push(MyFirebaseMessagingService1.class, "task", "user_confirm", "id", "7", "title", "Ride", "message", "Confirmed");
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

        push(MyFirebaseMessagingService1.class, "task", "user_new_ride", "id", "7", "title", "Ride", "message", "New ride booked");
        assertEquals(HomePage.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("New ride booked", notified(app().getString(R.string.app_name)));
    }
}
