/*
 * Opens each screen of a signed-in account under Robolectric with native graphics on a 360 by 640
 * dp xhdpi screen (720 by 1280 pixels). Each check looks at a few key views, and every screen is
 * saved as a PNG under target/screens/. open runs the activity through its lifecycle, runs the
 * main looper once, then draws the window. The profile pages are reached through the activity's
 * swipe methods instead and drawn once the fragment container holds the expected page.
 */
package com.peltezo.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltezo.cms.autoTruckQuiz.AutoTruckQuizActivity;
import com.peltezo.cms.controller.change_profile.ChangeMobileNumberFragment;
import com.peltezo.cms.controller.change_profile.ChangeMobileValidationFragment;
import com.peltezo.cms.controller.change_profile.ChangePasswordFragment;
import com.peltezo.cms.controller.change_profile.ChangePersonalProfileActivity;
import com.peltezo.cms.controller.main.MainActivity;
import com.peltezo.cms.controller.main.MainFragment;
import com.peltezo.cms.controller.main.MultipleLoginActivity;
import com.peltezo.cms.controller.main.SwitchLicenseFragment;
import com.peltezo.cms.controller.page.ErrorActivity;
import com.peltezo.cms.controller.page.InformationActivity;
import com.peltezo.cms.controller.setting.SettingActivity;
import com.peltezo.cms.controller.tutorial.TutorialActivity;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Every screen opens with its views and resources; each is drawn to target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensTest {
    /**
     * Application context returned by Host.signedIn, shared by the intents and the preference
     * writes of one test.
     */
    private Context app;

    @Before
    public void setUp() {
        // The empty plate is what makes the first MainActivity open on SwitchLicenseFragment in
        // mainScreenWithAndWithoutPlate.
        app = Host.signedIn("");
    }

    private <T extends Activity> T open(Class<T> type, String name) throws Exception {
        T activity = Host.start(type, new Intent(app, type));
        // The condition is checked only after one idle of the main looper, so this runs the queued
        // main-thread work once and returns without sleeping.
        Host.waitFor(() -> true);
        // The name becomes the file name, for example "main" gives target/screens/main.png;
        // screenshot creates the directory if needed.
        Host.screenshot(activity, new File("target/screens/" + name + ".png"));
        return activity;
    }

    /**
     * Assumes the view with this id is a TextView; any other type throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenWithAndWithoutPlate() throws Exception {
        MainActivity chooser = open(MainActivity.class, "main-no-plate");
        assertTrue(chooser.getCurrentFragment() instanceof SwitchLicenseFragment);

        // The plate is stored before a second, new MainActivity is built, so that instance reads
        // it on creation and shows MainFragment.
        MessengerAppPrefs.setTractorCard(app, "AB1234");
        MainActivity main = open(MainActivity.class, "main");
        assertTrue(main.getCurrentFragment() instanceof MainFragment);
        // The title text carries the stored plate, and the company code comes from the "01234"
        // stored by signedIn.
        assertEquals("車牌：AB1234", text(main, R.id.txtTitle));
        assertEquals("01234", text(main, R.id.tv_company_code));
    }

    @Test
    public void profileScreenAndEachOfItsPages() throws Exception {
        ChangePersonalProfileActivity activity = open(ChangePersonalProfileActivity.class, "profile");
        // Each swipe replaces the page in the fragment container; assertPage waits for the
        // replacement before drawing, so the PNG shows the new page.
        activity.swipeToChangeMobileNumberFragment();
        assertPage(activity, ChangeMobileNumberFragment.class, "profile-mobile");
        // The three strings are passed to the activity as given; the check only requires that the
        // validation page appears.
        activity.swipeToChangeMobileValidationFragment("91234567", "123456", "sent");
        assertPage(activity, ChangeMobileValidationFragment.class, "profile-validation");
        activity.swipeToChangePasswordFragment();
        assertPage(activity, ChangePasswordFragment.class, "profile-password");
    }

    private static void assertPage(ChangePersonalProfileActivity activity, Class<? extends Fragment> page, String name) throws Exception {
        // Waits up to ten seconds for the container to hold an instance of the expected page
        // class.
        Host.waitFor(() -> page.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
        Host.screenshot(activity, new File("target/screens/" + name + ".png"));
    }

    @Test
    public void otherScreens() throws Exception {
        // Each screen here is opened once; a shown view is required for the first three, but only
        // presence for the web views.
        Activity multipleLogin = open(MultipleLoginActivity.class, "multiple-login");
        assertTrue(multipleLogin.findViewById(R.id.ok).isShown());
        assertTrue(open(SettingActivity.class, "settings").findViewById(R.id.fragment_container).isShown());
        assertTrue(open(TutorialActivity.class, "tutorial").findViewById(R.id.pager).isShown());
        // The WebView screens are only checked for the view's presence, not for being shown.
        assertTrue(open(ErrorActivity.class, "error").findViewById(R.id.webView) != null);
        assertTrue(open(InformationActivity.class, "information").findViewById(R.id.webView) != null);
        assertTrue(open(AutoTruckQuizActivity.class, "quiz").findViewById(R.id.webView) != null);
    }
}
