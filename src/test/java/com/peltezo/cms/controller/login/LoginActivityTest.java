/*
 * Robolectric tests of the login screen, each starting from a fresh app that setUp gets from
 * Host.freshApp. launch builds the LoginActivity intent from key/value extras, and submit fills
 * the three fields and taps the button. assertLoggedIn waits until a password is stored, then
 * checks the stored account, the session key and the start of MainActivity. The tests cover field
 * validation, the chosen language, refusal and network failure, and codes handed over as intent
 * extras, including the case where an account is already stored.
 */
package com.peltezo.cms.controller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.cms.Host;
import com.peltezo.cms.R;
import com.peltezo.cms.controller.main.MainActivity;
import com.peltezo.cms.controller.main.MessengerApplication;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J1 log in from the app icon and J2 the sign-in handed over by a sister app. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Replaced before every test, so preferences and the session key never carry over from one
     * test to the next.
     */
    private Context app;

    @Before
    public void setUp() {
        app = Host.freshApp();
    }

    /**
     * Extras come as key, value pairs. The loop needs i + 1 < length, so an odd trailing key is
     * dropped: ("a", "1", "b") puts only a=1.
     */
    private LoginActivity launch(String... extras) {
        Intent intent = new Intent(app, LoginActivity.class);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Host.start(LoginActivity.class, intent);
    }

    private static void submit(LoginActivity activity, String company, String user, String password) {
        ((EditText) activity.findViewById(R.id.companyCode)).setText(company);
        ((EditText) activity.findViewById(R.id.userCode)).setText(user);
        ((EditText) activity.findViewById(R.id.userPassword)).setText(password);
        // Clicking after all three setText calls means validation and the request see the whole
        // form.
        activity.findViewById(R.id.btnSubmit).performClick();
    }

    /**
     * Returns null when the layout shows no error, so a field without an error never equals an
     * expected message.
     */
    private static String error(LoginActivity activity, int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    private void assertLoggedIn(String company, String user, String password) {
        // Login answers asynchronously. A non-empty stored password is the signal that it
        // finished, and only then are the other values read.
        Host.waitFor(() -> !MessengerAppPrefs.getPassword(app).isEmpty());
        assertEquals(company, MessengerAppPrefs.getCompanyId(app));
        assertEquals(user, MessengerAppPrefs.getUserId(app));
        assertEquals(password, MessengerAppPrefs.getPassword(app));
        // A session key from the server begins with "S" in these tests.
        assertTrue(((MessengerApplication) app).getSessionKey().startsWith("S"));
        assertNotNull(Host.nextStartOf(MainActivity.class));
    }

    @Test
    public void appIconOpensMainWhichBringsBackTheLoginBelowIt() {
        // The launcher intent resolves to MainActivity. With no stored account it finishes at once
        // and starts LoginActivity.
        Intent icon = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), icon.getComponent().getClassName());
        assertTrue(Host.start(MainActivity.class, icon).isFinishing());
        Intent login = Host.nextStartOf(LoginActivity.class);
        // Compared with equals, so any extra flag on the login intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, login.getFlags());
    }

    @Test
    public void emptyFormShowsEachFieldErrorAndStaysOnLogin() {
        LoginActivity activity = launch();
        // All three fields are empty, so each layout gets its own error and no request is sent.
        activity.findViewById(R.id.btnSubmit).performClick();

        assertEquals("請輸入公司編號", error(activity, R.id.layout_companyCode));
        assertEquals("請輸入用戶編號", error(activity, R.id.layout_userCode));
        assertEquals("請輸入密碼", error(activity, R.id.layout_userPassword));
        assertFalse(activity.isFinishing());
        assertNull(Host.nextStartOf(MainActivity.class));
    }

    @Test
    public void textsFollowTheChosenLanguage() {
        assertEquals("登入", ((TextView) launch().findViewById(R.id.btnSubmit)).getText().toString());
        // commit writes synchronously, so the next launch already reads "en".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("appLanguage", "en").commit();
        assertEquals("Sign in", ((TextView) launch().findViewById(R.id.btnSubmit)).getText().toString());
    }

    @Test
    public void rightLoginKeepsTheSessionStoresTheAccountAndOpensMain() {
        LoginActivity activity = launch();
        // "1234" has four digits and is stored as "01234".
        submit(activity, "1234", "DRIVER1", "pass1234");
        // the old four-digit company code is sent as the new five-digit one
        assertLoggedIn("01234", "DRIVER1", "pass1234");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedLoginShowsTheServersMessage() {
        LoginActivity activity = launch();
        submit(activity, "01234", "DRIVER1", "wrong");
        TextView message = activity.findViewById(R.id.errorMsg);
        // The refusal arrives asynchronously, so the test waits until the message view is shown.
        Host.waitFor(() -> message.isShown());
        assertEquals("公司編號、用戶編號或密碼不正確", message.getText().toString());
        // A refused login stores no password.
        assertEquals("", MessengerAppPrefs.getPassword(app));
    }

    @Test
    public void noNetworkShowsTheFailureDialog() {
        LoginActivity activity = launch();
        // startStandIn runs in finally, so a failing assertion still undoes stopStandIn before
        // later tests.
        Host.stopStandIn();
        try {
            submit(activity, "01234", "DRIVER1", "pass1234");
            assertEquals(activity.getString(R.string.general__network_failed), Host.dialogMessage());
        } finally {
            Host.startStandIn();
        }
    }

    @Test
    public void handedOverCodesFillTheForm() {
        // Without a password extra the form is only filled, and no login is tried.
        LoginActivity activity = launch("companyCode", "01234", "userCode", "DRIVER2");
        assertEquals("01234", ((EditText) activity.findViewById(R.id.companyCode)).getText().toString());
        assertEquals("DRIVER2", ((EditText) activity.findViewById(R.id.userCode)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.userPassword)).getText().toString());
        assertEquals("", MessengerAppPrefs.getPassword(app));
    }

    @Test
    public void handedOverPasswordLogsIn() {
        // characters that a URL reserves reach the server as typed
        launch("companyCode", "09012", "userCode", "SPARE", "password", "sp&re #9+1");
        // The same checks as a typed login, with the password taken straight from the extra.
        assertLoggedIn("09012", "SPARE", "sp&re #9+1");
    }

    @Test
    public void handedOverLoginIsTriedOnceAndAResumeKeepsTheForm() {
        // The handed-over password is refused, which puts the error message on screen.
        Intent intent = new Intent(app, LoginActivity.class)
                .putExtra("companyCode", "01234").putExtra("userCode", "DRIVER2").putExtra("password", "stale");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        TextView message = login.get().findViewById(R.id.errorMsg);
        Host.waitFor(() -> message.isShown());
        EditText password = login.get().findViewById(R.id.userPassword);
        password.setText("secret9");

        // A full stop and restart. The typed "secret9" survives, which shows the extras are
        // neither written into the form again nor tried a second time.
        login.pause().stop().restart().start().resume();
        assertEquals("secret9", password.getText().toString());
    }

    @Test
    public void storedAccountLeavesTheFormAlone() {
        // A stored account takes precedence over the extras below.
        MessengerAppPrefs.setCompanyId(app, "05678");
        MessengerAppPrefs.setUserId(app, "HAULER");
        MessengerAppPrefs.setPassword(app, "haul5678");
        LoginActivity activity = launch("companyCode", "01234", "userCode", "DRIVER2", "password", "secret99");
        assertEquals("HAULER", ((EditText) activity.findViewById(R.id.userCode)).getText().toString());
        // No session exists on the server, so the handed-over password was never sent.
        assertEquals(0, Host.control("state").optJSONObject("sessions").length());
    }
}
