package com.peltezo.cms.controller.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.peltezo.cms.Host;
import com.peltezo.cms.R;
import com.peltezo.cms.controller.login.LoginActivity;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's jobs, with an account stored as a login leaves it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Context app;

    @Before
    public void setUp() {
        app = Host.freshApp();
        MessengerAppPrefs.setCompanyId(app, "01234");
        MessengerAppPrefs.setUserId(app, "DRIVER1");
        MessengerAppPrefs.setPassword(app, "pass1234");
    }

    private MainActivity startMain(String plate) {
        MessengerAppPrefs.setTractorCard(app, plate);
        MainActivity activity = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        // without a session key it logs in again with the stored account
        Host.waitFor(() -> !((MessengerApplication) app).getSessionKey().isEmpty());
        return activity;
    }

    @Test
    public void logoutFromMoreTellsTheServerClearsPasswordAndPlateAndOpensLogin() {
        MainActivity activity = startMain("AB1234");
        activity.findViewById(R.id.llt_more).performClick();
        Host.waitFor(() -> activity.getCurrentFragment() instanceof MoreFragment);

        activity.findViewById(R.id.moiv_logout).performClick();
        assertEquals(activity.getString(R.string.switch_license__warning), Host.dialogMessage());
        Host.tapDialogButton(android.R.id.button1);

        Host.waitFor(() -> Host.control("state").optJSONObject("sessions").length() == 0);
        assertEquals("", MessengerAppPrefs.getPassword(app));
        assertEquals("", MessengerAppPrefs.getTractorCard(app));
        assertEquals("01234", MessengerAppPrefs.getCompanyId(app));
        assertNotNull(Host.nextStartOf(LoginActivity.class));
        assertTrue(activity.isFinishing());
    }
}
