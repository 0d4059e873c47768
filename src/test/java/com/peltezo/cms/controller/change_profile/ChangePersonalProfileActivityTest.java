/*
 * Drives the profile screen of a signed-in account with plate AB1234 through its profile,
 * mobile-number and password pages. It checks both what the screen shows and what the server
 * recorded. setUp resets app state and the server through Host.signedIn, and each test then opens
 * a new activity. The helpers read a row's content, wait for a page in R.id.fragment_container,
 * type into fields and read the server's pending entry for 01234/DRIVER1. Server answers arrive
 * asynchronously, so checks that depend on them go through Host.waitFor or Host.dialog, which run
 * the main looper until the condition holds.
 */
package com.peltezo.cms.controller.change_profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.cms.Host;
import com.peltezo.cms.R;
import com.peltezo.cms.controller.login.LoginActivity;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;
import com.peltezo.cms.view.ChangePersonalProfileItemView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** J14 the profile, J15 the mobile number and J16 the password, from the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class ChangePersonalProfileActivityTest {
    private Context app;
    private ChangePersonalProfileActivity activity;

    @Before
    public void setUp() {
        // Stores company 01234, user DRIVER1 and password pass1234, which match the server's first
        // seeded account.
        app = Host.signedIn("AB1234");
    }

    private void open() {
        // Host.start runs create through resume and visible, unless the activity finishes in
        // onCreate, in which case it is destroyed instead.
        activity = Host.start(ChangePersonalProfileActivity.class, new Intent(app, ChangePersonalProfileActivity.class));
    }

    private String content(int row) {
        // Reads the content text of a profile row, a ChangePersonalProfileItemView.
        return ((ChangePersonalProfileItemView) activity.findViewById(row)).getContentTextView().getText().toString();
    }

    private void waitForPage(Class<? extends Fragment> page) {
        Host.waitFor(() -> page.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String pending(String what) {
        // The pending map is keyed company/user; optString gives "" when the field is absent, but
        // a missing entry for this account makes the chain throw NullPointerException.
        return Host.control("state").optJSONObject("pending").optJSONObject("01234/DRIVER1").optString(what);
    }

    @Test
    public void profileShowsTheCodesAndTheServersMobileNumber() {
        open();
        assertEquals("01234", content(R.id.cppiv_company_code));
        assertEquals("DRIVER1", content(R.id.cppiv_user_code));
        // The codes are shown at once, while the mobile number arrives with the server's answer
        // and so is waited for.
        Host.waitFor(() -> content(R.id.cppiv_mobile_number).equals("+852 91234567"));
    }

    @Test
    public void refusedProfileLogsOut() {
        // A password different from the server's makes the server refuse the profile request.
        MessengerAppPrefs.setPassword(app, "changed-elsewhere");
        open();
        // Used only to wait for the refusal dialog; its message is not checked.
        Host.dialogMessage();
        Host.tapDialogButton(android.R.id.button1);
        // After the positive button, the stored password and plate are both empty and a
        // LoginActivity start was requested.
        assertEquals("", MessengerAppPrefs.getPassword(app));
        assertEquals("", MessengerAppPrefs.getTractorCard(app));
        assertNotNull(Host.nextStartOf(LoginActivity.class));
    }

    @Test
    public void mobileNumberIsCheckedVerifiedAndChanged() {
        open();
        activity.findViewById(R.id.cppiv_mobile_number).performClick();
        waitForPage(ChangeMobileNumberFragment.class);
        TextView error = activity.findViewById(R.id.tv_error_message);
        // A leading 3, seven digits and a letter are each rejected, and the inline error is shown
        // for each one.
        for (String wrong : new String[] {"31234567", "9123456", "9123456a"}) {
            type(R.id.et_mobile_number, wrong);
            activity.findViewById(R.id.btn_submit).performClick();
            assertTrue(wrong, error.isShown());
        }
        type(R.id.et_mobile_number, "98765432");
        activity.findViewById(R.id.btn_submit).performClick();
        // The confirmation dialog starts with the number typed; accepting it moves to the
        // validation page, whose text shows the number with the +852 prefix.
        assertTrue(Host.dialogMessage().startsWith("98765432"));
        Host.tapDialogButton(android.R.id.button1);
        waitForPage(ChangeMobileValidationFragment.class);
        assertEquals("驗證碼已發送至 +852 98765432", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());

        // A seven-character code with a letter is rejected with the invalid-code message.
        type(R.id.et_validation_code, "000000x");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.change_mobile_number_invalid_verify_code),
                ((TextView) activity.findViewById(R.id.tv_error_message)).getText().toString());

        // back on the number page, whose buttons work again
        activity.findViewById(R.id.btn_back).performClick();
        // No number is typed again here: the submit reuses 98765432 still in the field, which is
        // why the dialog again starts with it.
        waitForPage(ChangeMobileNumberFragment.class);
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(Host.dialogMessage().startsWith("98765432"));
        Host.tapDialogButton(android.R.id.button1);
        waitForPage(ChangeMobileValidationFragment.class);

        // The code is the one the server recorded as pending for this account, so only the correct
        // code is submitted.
        type(R.id.et_validation_code, pending("code"));
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(Host.dialogMessage().startsWith("98765432"));
        // The first seeded account is the signed-in one, and its stored mobile number has changed
        // on the server.
        JSONObject driver = Host.control("state").optJSONArray("accounts").optJSONObject(0);
        assertEquals("98765432", driver.optString("mobileNumber"));
        Host.tapDialogButton(android.R.id.button1);
        // After the success dialog the profile page comes back.
        waitForPage(ChangePersonalProfileFragment.class);
    }

    @Test
    public void anAnswerAfterLeavingTheNumberPageIsDropped() {
        open();
        activity.findViewById(R.id.cppiv_mobile_number).performClick();
        waitForPage(ChangeMobileNumberFragment.class);
        // the password was changed on another phone, so the server refuses the number
        MessengerAppPrefs.setPassword(app, "changed-elsewhere");
        // The listener is registered before submitting so the finished inputMobileNumber request
        // is seen; it matches URLs containing "action=inputMobileNumber&".
        BooleanSupplier answered = Host.answered(app, "inputMobileNumber");
        type(R.id.et_mobile_number, "98765432");
        activity.findViewById(R.id.btn_submit).performClick();
        // Back is tapped before the answer arrives, so the refusal is handled while the profile
        // page is already shown.
        activity.findViewById(R.id.btn_back).performClick();
        Host.waitFor(answered);
        // The profile page is still in the container once the late answer has been handled.
        waitForPage(ChangePersonalProfileFragment.class);
    }

    private String error(int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        // TextInputLayout.getError is null when no error is set, which this passes on as null.
        return error == null ? null : error.toString();
    }

    /**
     * Fills the three password fields and submits; the form's errors are set on the matching
     * TextInputLayouts.
     */
    private void fillPassword(String old, String fresh, String retype) {
        type(R.id.oldPassword, old);
        type(R.id.newPassword, fresh);
        type(R.id.retype_new_password, retype);
        activity.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void passwordFormRules() {
        open();
        activity.findViewById(R.id.cppiv_change_password).performClick();
        waitForPage(ChangePasswordFragment.class);

        // All three fields empty give an empty-field error on each of the three layouts.
        fillPassword("", "", "");
        assertEquals(activity.getString(R.string.change_password_page__old_password_empty_error), error(R.id.layout_oldPassword));
        assertEquals(activity.getString(R.string.change_password_page__new_password_empty_error), error(R.id.layout_newPassword));
        assertEquals(activity.getString(R.string.change_password_page__retype_new_password_empty_error), error(R.id.layout_retype_new_password));

        String length = activity.getString(R.string.change_password_page__retype_new_password_length_problem);
        // Both "abc" (3 characters) and the 21-character password give the length error on the
        // new-password layout.
        fillPassword("pass1234", "abc", "abc");
        assertEquals(length, error(R.id.layout_newPassword));
        fillPassword("pass1234", "a23456789012345678901", "a23456789012345678901");
        assertEquals(length, error(R.id.layout_newPassword));
        // A new password equal to the old one gives the same-password error.
        fillPassword("pass1234", "pass1234", "pass1234");
        assertEquals(activity.getString(R.string.change_password_page__retype_new_password_same_password_problem), error(R.id.layout_newPassword));
        // A retype differing from the new password puts the error on the retype layout instead.
        fillPassword("pass1234", "newpass1", "newpass2");
        assertEquals(activity.getString(R.string.change_password_page__retype_new_password_not_match), error(R.id.layout_retype_new_password));
    }

    @Test
    public void passwordIsChangedAfterTheMobileNumberAndCode() {
        open();
        activity.findViewById(R.id.cppiv_change_password).performClick();
        waitForPage(ChangePasswordFragment.class);
        // characters that a URL reserves reach the server as typed
        fillPassword("pass1234", "new&pw#1", "new&pw#1");
        // The whole dialog sequence, including the check that server and preferences hold the new
        // password, is run here.
        changePasswordThroughTheDialogs(activity);
        // Tapping the success button finishes the activity.
        Host.waitFor(() -> activity.isFinishing());
    }

    /** The mobile-number dialog, then the code dialog, then the success dialog's button. */
    public static void changePasswordThroughTheDialogs(Activity activity) {
        // The first dialog asks for a mobile number; an empty value and seven digits each show
        // their own error before eight digits are accepted.
        Dialog mobile = Host.dialog();
        EditText number = mobile.findViewById(R.id.mobile_number);
        TextInputLayout numberLayout = mobile.findViewById(R.id.layout_mobile_number);
        mobile.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.change_password_mobile_page__mobile_number_empty_error), numberLayout.getError().toString());
        number.setText("9123456");
        mobile.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.change_password_mobile_page__mobile_number_length_problem), numberLayout.getError().toString());
        number.setText("91234567");
        mobile.findViewById(R.id.btnSubmit).performClick();

        // The number dialog may still be reported, so this waits until the newest showing dialog
        // is the one with the code field.
        Host.waitFor(() -> Host.dialog().findViewById(R.id.verify_code) != null);
        Dialog code = Host.dialog();
        TextInputLayout codeLayout = code.findViewById(R.id.layout_verify_code);
        ((EditText) code.findViewById(R.id.verify_code)).setText("0");
        code.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.change_password_validation_page__verify_code_do_not_match_problem), codeLayout.getError().toString());
        // Reads the code the server recorded as pending for 01234/DRIVER1.
        String sent = Host.control("state").optJSONObject("pending").optJSONObject("01234/DRIVER1").optString("code");
        ((EditText) code.findViewById(R.id.verify_code)).setText(sent);
        code.findViewById(R.id.btnSubmit).performClick();

        assertEquals(activity.getString(R.string.change_password_page__success), Host.dialogMessage());
        // The new password is read back from the form, then compared with the stored preference
        // and with the server's first account.
        String fresh = ((EditText) activity.findViewById(R.id.newPassword)).getText().toString();
        assertEquals(fresh, MessengerAppPrefs.getPassword(activity));
        assertEquals(fresh, Host.control("state").optJSONArray("accounts").optJSONObject(0).optString("password"));
        // Closes the success dialog with its positive button.
        Host.tapDialogButton(android.R.id.button1);
    }
}
