package com.samsung.chennai.sim_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
