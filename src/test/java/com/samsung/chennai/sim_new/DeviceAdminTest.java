/*
 * Checks the camerablock switch preference on HomePage and how DevAdminReceiver records device
 * administrator changes. The first test follows the switch through a cancelled admin request, a
 * granted one and a tap that removes the admin. The second test calls the receiver directly with
 * enable and disable intents. It then reads the session, the HomePage list visibility and the
 * DBHelper history, including the history's reset and its upgrade path.
 */
package com.samsung.chennai.sim_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.preference.SwitchPreference;
import android.view.View;

import com.samsung.chennai.sim_new.Support.DBHelper;
import com.samsung.chennai.sim_new.Support.DeviceAdminPojo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The camerablock switch on HomePage and DevAdminReceiver's record of the admin's state. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAdminTest extends AppTest {

    /** Taps the switch in the preference list and returns the request it starts, if any. */
    private static ShadowActivity.IntentForResult tapSwitch(HomePage home) {
        // Clicks row 0 of the list, the switch's position, with a null view and a zero id. The
        // activity started for result, or null when the click starts none, is what the switch
        // requested.
        home.list.performItemClick(null, 0, 0);
        return shadowOf(home).getNextStartedActivityForResult();
    }

    @Test
    public void switchAsksForTheAdminAndShowsTheRealState() {
        loggedInAs("GEN10001", "Asha Raman", "token-admin");
        HomePage home = openHome();
        SwitchPreference camerablock = (SwitchPreference) home.findPreference("camerablock");
        assertFalse(camerablock.isChecked());

        ShadowActivity.IntentForResult request = tapSwitch(home);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        assertEquals(admin(), request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertEquals(0, request.requestCode);
        // A cancelled admin prompt leaves the switch off.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(camerablock.isChecked());

        request = tapSwitch(home);
        // The admin is made active before the result arrives, as the system would do, so the
        // switch, which is expected to follow the real admin state, turns on.
        grantAdmin();
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(camerablock.isChecked());

        DevicePolicyManager dpm = (DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE);
        // With the admin active, a tap starts no activity; the test expects it to remove the admin
        // and uncheck the switch instead.
        assertEquals(null, tapSwitch(home));
        assertFalse(camerablock.isChecked());
        assertFalse(dpm.isAdminActive(admin()));
    }

    @Test
    public void receiverRecordsEnableAndDisableInSessionAndHistory() {
        loggedInAs("GEN10001", "Asha Raman", "token-admin");
        session().save_IMEI("356938035643809");
        HomePage home = openHome();
        assertEquals(View.VISIBLE, home.list.getVisibility());
        DevAdminReceiver receiver = new DevAdminReceiver();
        DBHelper history = new DBHelper(app());

        receiver.onReceive(app(), new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
        // Lets any work queued on the main looper run before the views are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(session().get_DeviceAdminEnabled());
        // Checked through the static HomePage reference rather than the local home variable.
        assertEquals(View.GONE, HomePage.staticHomePage.list.getVisibility());

        receiver.onReceive(app(), new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED));
        ShadowLooper.idleMainLooper();
        assertFalse(session().get_DeviceAdminEnabled());
        assertEquals(View.VISIBLE, HomePage.staticHomePage.list.getVisibility());

        // There is one history row per receiver call: the enable is recorded as ACTIVATED, then
        // the disable as DEACTIVATED with the session's GenID, name, department and IMEI.
        assertEquals(2, history.getDeactivationCount());
        List<DeviceAdminPojo> rows = history.getDeviceAdminHistory();
        assertEquals("ACTIVATED", rows.get(0).getDEACTIVATED());
        DeviceAdminPojo disabled = rows.get(1);
        assertEquals("DEACTIVATED", disabled.getDEACTIVATED());
        assertEquals("GEN10001", disabled.getGENID());
        assertEquals("Asha Raman", disabled.getNAME());
        assertEquals("Quality", disabled.getDEPT());
        assertEquals("356938035643809", disabled.getIMEI());
        history.clearDeactivationCount();
        assertEquals(0, history.getDeactivationCount());
        // A version upgrade drops the history table and creates it again.
        history.insertData("ACTIVATED");
        history.onUpgrade(history.getWritableDatabase(), 1, 2);
        assertEquals(0, history.getDeactivationCount());

        // The warning returned when the user asks to disable the admin is the
        // admin_receiver_status_disable_warning string.
        assertEquals(app().getString(R.string.admin_receiver_status_disable_warning),
                receiver.onDisableRequested(app(), new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLE_REQUESTED)));
    }
}
