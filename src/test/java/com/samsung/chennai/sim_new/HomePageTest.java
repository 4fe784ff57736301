/*
 * Checks HomePage as a whole: that a fresh page wires its buttons, how the approval status is
 * fetched on start and on refresh, what an unknown push token is told, and the uninstall request
 * while the device administrator cannot be removed. The approval tests prime the test back-end
 * with askBackend calls, made as another client would, before opening the page. They then wait on
 * the main looper for the answer.
 */
package com.samsung.chennai.sim_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.samsung.android.knox.EnterpriseDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends AppTest {

    @Test
    public void opensWithEveryViewBoundAndListenerAttached() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        for (View button : new View[]{home.HP_validate_btn, home.HP_req_act_btn, home.HP_UninstallReq_btn,
                home.ActivateLicencebtn, home.HP_doj_ll, home.btn_refresh}) {
            assertTrue(button.hasOnClickListeners());
        }
        assertEquals(View.VISIBLE, home.HP_genID_Details_ll.getVisibility());
        // The last step of init() for a user who is not logged in.
        assertEquals(View.GONE, home.HP_securefolder_view.getVisibility());
    }

    @Test
    public void approvalStatusOnStartAndRefresh() throws Exception {
        // An activation request under this GenID and token puts the back-end record in Pending
        // before the page asks for the status.
        askBackend("API/v1/RequestInstallationActivation?GenID=GEN10004&FirebaseTokenID=token-approval");
        loggedInAs("GEN10004", "Karthik Rao", "token-approval");
        session().AppActivationRequested(true);
        HomePage home = openHome();
        waitFor(() -> "Approval Status - Pending".equals(home.HP_approval_status_tv.getText().toString()));
        assertEquals("Pending", session().get_ApprovalStatus());

        // A first-time installation request for the same GenID and token moves the record to
        // Approved, which the refresh button should then show.
        askBackend("API/v1/RequestFirstTimeInstallation?GenID=GEN10004&FirebaseTokenID=token-approval");
        home.btn_refresh.performClick();
        waitFor(() -> "Approval Status - Approved".equals(home.HP_approval_status_tv.getText().toString()));
        assertEquals("Approved", session().get_ApprovalStatus());

        // Offline, refresh shows the no-connection dialog instead of sending a request.
        goOffline();
        home.btn_refresh.performClick();
        assertTrue(home.no_connection_alertDialog.isShowing());
    }

    @Test
    public void unknownTokenIsToldToContactTheAdministrator() {
        // A token the back-end has no record for is answered with the contact-administrator text.
        loggedInAs("GEN10004", "Karthik Rao", "token-nobody-knows");
        session().AppActivationRequested(true);
        HomePage home = openHome();
        String contact = home.getString(R.string.approval_status_contact_administrator);
        waitFor(() -> contact.equals(home.HP_approval_status_tv.getText().toString()));
    }

    @Test
    public void uninstallRequestWhileTheAdminIsLocked() {
        // With the admin not removable, the page is expected to offer the uninstall request
        // button.
        EnterpriseDeviceManager.getInstance(app()).setAdminRemovable(false);
        loggedInAs("GEN10005", "Divya Nair", "token-uninstall");
        HomePage home = openHome();
        assertEquals(View.VISIBLE, home.HP_UninstallReq_btn.getVisibility());

        home.HP_UninstallReq_btn.performClick();
        View submit = home.uninstall_request_alertDialog.findViewById(R.id.UR_submit_btn);
        submit.performClick();
        assertEquals("Please type the Reason for Uninstall Request", ShadowToast.getTextOfLatestToast());

        ((EditText) home.uninstall_request_alertDialog.findViewById(R.id.UR_reason_et)).setText("Leaving the company");
        submit.performClick();
        // The session's uninstall status turns Pending once the back-end answers, which is what
        // the test waits on.
        waitFor(() -> "Pending".equals(session().get_UninstallRequestStatus()));
        assertFalse(home.uninstall_request_alertDialog.isShowing());
        assertEquals(View.GONE, home.HP_UninstallReq_btn.getVisibility());
        assertTrue(backendGot("SaveUninstallRequest", "GenID=GEN10005", "Reason=Leaving%20the%20company"));
    }
}
