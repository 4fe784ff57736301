/*
 * Follows enrolment on HomePage: pick a date of joining, enter a GenID, validate it against the
 * test back-end's employee list, confirm the details shown in a dialog and submit. Before each
 * test, openFirstRun resets the static picked-date flag and opens a fresh page. pickDate drives
 * the real date picker dialog, validate types a GenID and clicks, and confirmation waits for the
 * confirmation dialog before finding a view in it. The cases are a full login that survives a
 * restart, the local checks, a wrong date, cancel and a missing push token.
 */
package com.samsung.chennai.sim_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.samsung.chennai.sim_new.FCM.MyFirebaseInstanceIDService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Enrolment on HomePage: GenID, date of joining, ValidateGenID, confirmation, Submit. */
@RunWith(RobolectricTestRunner.class)
public class EnrolTest extends AppTest {

    private HomePage home;

    @Before
    public void openFirstRun() {
        // The picked date lives in static fields, which a new process starts without.
        HomePage.doj_selected = false;
        home = openHome();
    }

    /** Picks a date in DatePickerFragment as the user would; month counts from 0. */
    private void pickDate(int year, int month, int day) {
        // The date row opens the picker, and the looper is idled so the dialog exists before it is
        // fetched.
        home.HP_doj_ll.performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // Confirming through the positive button delivers the date the way a user's tap would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void validate(String genId) {
        home.HP_genid_et.setText(genId);
        home.HP_validate_btn.performClick();
    }

    private View confirmation(int id) {
        waitFor(() -> home.user_details_alertDialog != null && home.user_details_alertDialog.isShowing());
        return home.user_details_alertDialog.findViewById(id);
    }

    @Test
    public void validGenIdAndDateLogInAndStayLoggedIn() {
        // Starting the token service first stores a push token in the session, which Submit needs;
        // submitNeedsThePushToken shows the failure without it.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        pickDate(2019, 3, 15);
        // Month 3 counts from 0, so it shows as April: 15-4-2019.
        assertEquals("15-4-2019", HomePage.HP_doj_date_tv.getText().toString());
        validate("GEN10001");

        assertEquals("GEN10001", ((TextView) confirmation(R.id.UD_genID_tv)).getText().toString());
        assertEquals("Asha Raman", ((TextView) confirmation(R.id.UD_name_tv)).getText().toString());
        assertEquals("Quality", ((TextView) confirmation(R.id.UD_dept_tv)).getText().toString());
        confirmation(R.id.UD_submit_btn).performClick();

        assertFalse(home.user_details_alertDialog.isShowing());
        assertEquals("Welcome Asha Raman", home.HP_username_tv.getText().toString());
        assertEquals(View.GONE, home.HP_genID_Details_ll.getVisibility());
        assertEquals(View.VISIBLE, home.HP_approval_status_tv.getVisibility());
        assertEquals(View.VISIBLE, home.btn_refresh.getVisibility());
        assertTrue(session().isLoggedIn());

        // A second page built from the saved session starts already logged in.
        HomePage restarted = openHome();
        assertEquals("Welcome Asha Raman", restarted.HP_username_tv.getText().toString());
        assertEquals(View.GONE, restarted.HP_genID_Details_ll.getVisibility());
    }

    @Test
    public void checksBeforeAskingTheServer() {
        // GEN1001 is refused locally as invalid before the missing date is reported.
        validate("GEN1001");
        assertEquals("Please Enter valid Details", ShadowToast.getTextOfLatestToast());

        validate("GEN10001");
        assertEquals("Please select Date of Joining", ShadowToast.getTextOfLatestToast());

        pickDate(2019, 3, 15);
        // Going offline after the date is set leaves the connectivity check as the only one to
        // fail.
        goOffline();
        validate("GEN10001");
        assertTrue(home.no_connection_alertDialog.isShowing());
        home.no_connection_alertDialog.findViewById(R.id.NI_cancel_btn).performClick();
        assertFalse(home.no_connection_alertDialog.isShowing());
        // The confirmation dialog was never created.
        assertNull(home.user_details_alertDialog);
    }

    @Test
    public void wrongDateIsInvalid() {
        // One day off the 15 April joining date accepted in the first test, so the back-end
        // answers Invalid Details.
        pickDate(2019, 3, 16);
        validate("GEN10001");
        waitFor(() -> "Invalid Details".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(home.user_details_alertDialog);
    }

    @Test
    public void cancelClearsTheGenId() {
        pickDate(2020, 0, 2);
        validate("GEN10002");
        confirmation(R.id.UD_cancel_btn).performClick();
        assertEquals("Enter Valid GenID Details", ShadowToast.getTextOfLatestToast());
        assertEquals("", home.HP_genid_et.getText().toString());
        assertFalse(session().isLoggedIn());
    }

    @Test
    public void submitNeedsThePushToken() {
        pickDate(2020, 0, 2);
        validate("GEN10002");
        confirmation(R.id.UD_submit_btn).performClick();
        // No token service was started in this test, so Submit finds no push token and the user
        // stays on the enrolment form.
        assertEquals("Please Check your Internet Connection and Restart the application", ShadowToast.getTextOfLatestToast());
        assertFalse(session().isLoggedIn());
        assertEquals(View.VISIBLE, home.HP_genID_Details_ll.getVisibility());
    }
}
