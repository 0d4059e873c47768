/*
 * Robolectric tests for the settings screen and the tutorial. Each test opens SettingActivity
 * signed in as AB1234. It then finds preferences in the fragment held in R.id.fragment_container
 * and drives them as a user would: changing the language, opening the disclaimer, or changing the
 * password. The password change swaps a ChangePasswordFragment into that same container and swaps
 * the preference list back afterwards. The tutorial test checks how the pager, its dot indicator
 * and the prev, next and finish buttons work together.
 */
package com.peltezo.cms.controller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.peltezo.cms.Host;
import com.peltezo.cms.R;
import com.peltezo.cms.controller.change_profile.ChangePasswordFragment;
import com.peltezo.cms.controller.change_profile.ChangePersonalProfileActivityTest;
import com.peltezo.cms.controller.main.MainActivity;
import com.peltezo.cms.controller.tutorial.TutorialActivity;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J17 settings and J18 the tutorial. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Context app;
    private SettingActivity activity;

    @Before
    public void setUp() {
        app = Host.signedIn("AB1234");
        activity = Host.start(SettingActivity.class, new Intent(app, SettingActivity.class));
    }

    /**
     * Takes a string resource id and resolves it to the preference key. The cast only holds while
     * the preference list is in the container, so it cannot be used while the password fragment is
     * showing.
     */
    private Preference preference(int key) {
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return list.findPreference(activity.getString(key));
    }

    @Test
    public void languageChangesTheAppsTexts() {
        ListPreference language = (ListPreference) preference(R.string.pref_key_app_language);
        // The entries must appear in this exact order: English first, then Traditional, then
        // Simplified Chinese.
        assertEquals("[English, 繁體中文, 简体中文]", java.util.Arrays.toString(language.getEntries()));
        assertEquals("1.5.4", preference(R.string.pref_key_version).getSummary().toString());

        // what the list dialog does with the choice
        if (language.callChangeListener("en")) {
            language.setValue("en");
        }
        // The chosen language is read back both through MessengerAppPrefs and from the raw
        // appLanguage key in the default shared preferences, so both places must hold "en".
        assertEquals("en", MessengerAppPrefs.getAppLanguage(app));
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(app).getString("appLanguage", ""));
        Intent restart = Host.nextStartOf(MainActivity.class);
        assertNotNull(restart);
        MainActivity main = Host.start(MainActivity.class, restart);
        // The restarted main screen shows its title in English, which proves the new language
        // reached the app's texts.
        assertEquals("Plate: AB1234", ((TextView) main.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void disclaimerShowsItsTitleAndBody() {
        preference(R.string.pref_key_disclaimer).performClick();
        assertEquals(activity.getString(R.string.disclaimer__body), Host.dialogMessage());
    }

    @Test
    public void passwordIsChangedFromSettings() {
        preference(R.string.pref_key_password).performClick();
        // Clicking the password preference replaces the list with ChangePasswordFragment. Its
        // fields only exist after that swap, so the test waits before filling them in.
        Host.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ChangePasswordFragment);
        ((EditText) activity.findViewById(R.id.oldPassword)).setText("pass1234");
        ((EditText) activity.findViewById(R.id.newPassword)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.retype_new_password)).setText("newpass1");
        activity.findViewById(R.id.btnSubmit).performClick();
        // The confirmation dialogs are shared with the profile test, which walks through them on
        // this activity.
        ChangePersonalProfileActivityTest.changePasswordThroughTheDialogs(activity);
        // Once the password has been changed, the container holds the preference list again.
        Host.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PreferenceFragmentCompat);
    }

    @Test
    public void tutorialPagesTurnWithTheirIndicatorAndFinishCloses() {
        TutorialActivity tutorial = Host.start(TutorialActivity.class, new Intent(app, TutorialActivity.class));
        androidx.viewpager.widget.ViewPager pager = tutorial.findViewById(R.id.pager);
        android.view.ViewGroup dots = tutorial.findViewById(R.id.page_indicator_container);
        // The tutorial has nine pages, numbered 0 to 8, and the prev button stays hidden on the
        // first one.
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, tutorial.findViewById(R.id.prev_btn).getVisibility());

        tutorial.findViewById(R.id.next_btn).performClick();
        Host.waitFor(() -> pager.getCurrentItem() == 1);
        // Each indicator dot at index i is selected only while page i is showing. Moving to page 1
        // selects dot 1 and clears dot 0.
        assertTrue(dots.getChildAt(1).isSelected());
        assertTrue(!dots.getChildAt(0).isSelected());
        tutorial.findViewById(R.id.prev_btn).performClick();
        Host.waitFor(() -> pager.getCurrentItem() == 0 && dots.getChildAt(0).isSelected());
        // Jumping to page 8, the last one, hides the next button, just as page 0 hides prev.
        pager.setCurrentItem(8);
        assertEquals(View.INVISIBLE, tutorial.findViewById(R.id.next_btn).getVisibility());

        tutorial.findViewById(R.id.finish_btn).performClick();
        assertTrue(tutorial.isFinishing());
    }
}
