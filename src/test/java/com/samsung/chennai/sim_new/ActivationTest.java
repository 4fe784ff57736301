/*
 * Drives the activation request on HomePage against the test back-end and checks toasts, view
 * visibility, session flags and the request lines the back-end got. Each test fills the session
 * through AppTest helpers before opening the page, which reads that state as it is built. The
 * device ID set in phone() is the IMEI expected in the session and in requests. The cases are a
 * first install, a GenID already on record for another phone, and the permission and administrator
 * checks made before any request.
 */
package com.samsung.chennai.sim_new;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Request activation on HomePage: phone state, device administrator, getAppInstalled. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest extends AppTest {

    private static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};

    @Before
    public void phone() {
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
    }

    @Test
    public void firstInstallIsActivatedAtOnce() {
        loggedInAs("GEN10002", "Vikram Iyer", "token-first-install");
        grantAdmin();
        installSecureFolder();
        HomePage home = openHome();
        assertEquals(View.VISIBLE, home.HP_req_act_btn.getVisibility());

        home.HP_req_act_btn.performClick();
        // Volley answers on the main looper, so the test idles it through waitFor until the
        // success toast appears instead of checking at once.
        waitFor(() -> "Application Activated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Approval Status - Approved", home.HP_approval_status_tv.getText().toString());
        assertEquals(View.VISIBLE, home.ActivateLicencebtn.getVisibility());
        assertEquals(View.GONE, home.HP_req_act_btn.getVisibility());
        assertTrue(session().isAppActivationRequested());
        // Each part is matched separately against one request line, so their order within the URL
        // does not matter.
        assertTrue(backendGot("RequestFirstTimeInstallation", "GenID=GEN10002", "IMEI=356938035643809", "SecureFolder=YES"));
    }

    @Test
    public void anotherPhoneOnRecordNeedsAReason() throws Exception {
        // Registers this GenID under a different Firebase token first, so the app's own request
        // finds it already installed on another phone.
        askBackend("API/v1/RequestFirstTimeInstallation?GenID=GEN10003&FirebaseTokenID=other-phone");
        loggedInAs("GEN10003", "Meena Das", "token-second-phone");
        grantAdmin();
        HomePage home = openHome();
        home.HP_req_act_btn.performClick();
        waitFor(() -> home.request_alertDialog != null && home.request_alertDialog.isShowing());
        assertEquals("You have already installed on some other Mobile", ShadowToast.getTextOfLatestToast());
        View submit = home.request_alertDialog.findViewById(R.id.RQ_submit_btn);

        // Three clicks on the same submit button walk the checks in order: an empty reason, then
        // the missing permission, then the real request.
        submit.performClick();
        assertEquals("Please type the Reason for Activation", ShadowToast.getTextOfLatestToast());

        ((EditText) home.request_alertDialog.findViewById(R.id.RQ_reason_et)).setText("New phone");
        shadowOf(app()).denyPermissions(PHONE_STATE);
        submit.performClick();
        assertEquals("Permission Required for Activation", ShadowToast.getTextOfLatestToast());

        shadowOf(app()).grantPermissions(PHONE_STATE);
        submit.performClick();
        waitFor(() -> "Admin needs to approve your request. You will be notified after Activation".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(home.request_alertDialog.isShowing());
        assertEquals(View.GONE, home.HP_req_act_btn.getVisibility());
        assertTrue(session().isAppActivationRequested());
        assertTrue(backendGot("RequestInstallationActivation", "GenID=GEN10003", "Remarks=New%20phone"));
    }

    @Test
    public void asksForPhoneStateThenNeedsTheAdmin() {
        loggedInAs("GEN10002", "Vikram Iyer", "token-checks");
        shadowOf(app()).denyPermissions(PHONE_STATE);
        HomePage home = openHome();

        home.HP_req_act_btn.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The request code 1 seen here is the one fed back to onRequestPermissionsResult below.
        assertEquals(1, request.requestCode);
        assertArrayEquals(PHONE_STATE, request.requestedPermissions);

        home.onRequestPermissionsResult(1, PHONE_STATE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Required to do Next Steps", ShadowToast.getTextOfLatestToast());

        shadowOf(app()).grantPermissions(PHONE_STATE);
        // The grant is set on the application before the result is delivered, so the page can read
        // the device ID and the IMEI, model and manufacturer land in the session.
        home.onRequestPermissionsResult(1, PHONE_STATE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("356938035643809", session().get_IMEI());
        assertEquals(android.os.Build.MODEL, session().get_MobileModel());
        assertEquals(android.os.Build.MANUFACTURER, session().get_MobileManufacturer());

        // No grantAdmin call was made in this test, so the next click stops at the device
        // administrator check.
        home.HP_req_act_btn.performClick();
        assertEquals("Enable Device Administrator First", ShadowToast.getTextOfLatestToast());
    }
}
