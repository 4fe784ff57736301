package com.samsung.chennai.sim_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TermsConditionsTest extends AppTest {

    @Test
    public void continueNeedsTheAgreeBoxThenOpensHomePage() {
        TermsConditions terms = Robolectric.buildActivity(TermsConditions.class).setup().get();

        terms.btn_continue_TOS.performClick();
        assertEquals("Check Agree Button", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(terms).getNextStartedActivity());
        assertFalse(terms.isFinishing());

        terms.cb_terms_and_conditions.setChecked(true);
        terms.btn_continue_TOS.performClick();
        assertEquals(HomePage.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(terms.isFinishing());
    }
}
