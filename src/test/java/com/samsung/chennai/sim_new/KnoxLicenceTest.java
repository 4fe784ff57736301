/*
 * Drives licence activation through broadcasts built by licenceStatus and through the page's
 * button, then checks toasts, the session's licence status and whether the Knox admin stays
 * removable. activatedWithSecureFolder supplies the session, IMEI, activation flag and secure
 * folder package that the licence button needs in order to appear. Code 0 is expected to record
 * ACTIVATED, lock the admin and report the licence to the back-end. The other codes tried, and a
 * missing intent or action, leave the status unset.
 */
package com.samsung.chennai.sim_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.admin.DeviceAdminReceiver;
import android.content.Intent;
import android.view.View;

import com.samsung.android.knox.EnterpriseDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Knox licence button, KnoxLicenseReceiver and the second admin receiver KnoxLicense. */
@RunWith(RobolectricTestRunner.class)
public class KnoxLicenceTest extends AppTest {

    private static Intent licenceStatus(int code) {
        // Each broadcast carries the error code and the status text fail, and both appear in the
        // message for a code that has no mapping.
        return new Intent("com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS")
                .putExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE", code)
                .putExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS", "fail");
    }

    private static void activatedWithSecureFolder() {
        loggedInAs("GEN10002", "Vikram Iyer", "token-licence");
        session().save_IMEI("356938035643809");
        session().AppActivationRequested(true);
        installSecureFolder();
    }

    @Test
    public void licenceButtonIsRefused() {
        activatedWithSecureFolder();
        HomePage home = openHome();
        assertEquals(View.VISIBLE, home.ActivateLicencebtn.getVisibility());

        home.ActivateLicencebtn.performClick();
        // Idled so the queued toasts have shown; the activating toast is expected first and the
        // invalid-licence message last.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("Knox License Activating.. Please Wait..."));
        assertEquals(app().getString(R.string.err_klm_licence_invalid_license), ShadowToast.getTextOfLatestToast());
        assertNull(session().get_KnoxLicenseStatus());
        // A refused licence leaves the admin removable.
        assertTrue(EnterpriseDeviceManager.getInstance(app()).getAdminRemovable());
    }

    @Test
    public void receiverShowsTheMessageOfEachCode() {
        int[][] mapped = {{301, R.string.err_klm_internal}, {401, R.string.err_klm_internal_server},
                {501, R.string.err_klm_network_disconnected}, {502, R.string.err_klm_network_general},
                {101, R.string.err_klm_null_params}, {201, R.string.err_klm_licence_invalid_license},
                {203, R.string.err_klm_licence_terminated}, {102, R.string.err_klm_unknown},
                {601, R.string.err_klm_user_disagrees_license_agreement}, {204, R.string.err_klm_invalid_package_name},
                {205, R.string.err_klm_not_current_date}};
        KnoxLicenseReceiver receiver = new KnoxLicenseReceiver();
        for (int[] code : mapped) {
            receiver.onReceive(app(), licenceStatus(code[0]));
            assertEquals(app().getString(code[1]), ShadowToast.getTextOfLatestToast());
        }
        // 999 has no mapping, so the message is formatted from the code and the status strings.
        receiver.onReceive(app(), licenceStatus(999));
        assertEquals(app().getString(R.string.err_klm_code_unknown, "999", "fail"), ShadowToast.getTextOfLatestToast());

        // A null intent and an intent with no action each get their own message, and none of these
        // calls sets a licence status.
        receiver.onReceive(app(), null);
        assertEquals(app().getString(R.string.no_intent), ShadowToast.getTextOfLatestToast());
        receiver.onReceive(app(), new Intent());
        assertEquals(app().getString(R.string.no_intent_action), ShadowToast.getTextOfLatestToast());
        assertNull(session().get_KnoxLicenseStatus());
    }

    @Test
    public void codeZeroActivatesReportsAndLocksTheAdmin() {
        activatedWithSecureFolder();
        // With the session from activatedWithSecureFolder, code 0 is expected to record ACTIVATED
        // and make the admin non-removable.
        new KnoxLicenseReceiver().onReceive(app(), licenceStatus(0));
        assertEquals("Please restart the application", ShadowToast.getTextOfLatestToast());
        assertEquals("ACTIVATED", session().get_KnoxLicenseStatus());
        assertFalse(EnterpriseDeviceManager.getInstance(app()).getAdminRemovable());
        // The report goes through Volley, so the test waits for a request line with the GenID,
        // name and IMEI.
        waitFor(() -> backendGot("SaveKnoxLicenseCount", "GenID=GEN10002", "Name=Vikram%20Iyer", "IMEI=356938035643809"));

        // A page opened afterwards hides the licence button and offers the uninstall request
        // instead.
        HomePage home = openHome();
        assertEquals(View.GONE, home.ActivateLicencebtn.getVisibility());
        assertEquals(View.VISIBLE, home.HP_UninstallReq_btn.getVisibility());
    }

    @Test
    public void secondAdminReceiverToastsAndGetsNoKey() {
        KnoxLicense receiver = new KnoxLicense();
        receiver.onReceive(app(), new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
        assertEquals("Device admin enabled", ShadowToast.getTextOfLatestToast());
        receiver.onReceive(app(), new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED));
        assertEquals("Device admin disabled", ShadowToast.getTextOfLatestToast());

        // Counted before the call, so the wait below needs a new request and not an earlier one.
        int asked = backend.requests.size();
        // The key is fetched asynchronously, so the call returns an empty string at once; even
        // after the back-end answers and the looper is idled, Knox_License stays empty.
        assertEquals("", receiver.Get_KNOX_License());
        waitFor(() -> backend.requests.size() > asked && backendGot("getKnoxLicense"));
        ShadowLooper.idleMainLooper();
        assertEquals("", receiver.Knox_License);
    }
}
