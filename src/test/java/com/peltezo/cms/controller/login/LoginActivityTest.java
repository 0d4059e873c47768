package com.peltezo.cms.controller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.cms.R;
import com.peltezo.cms.controller.page.ErrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.peltezo.cms");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, launcher);
        return controller.setup().get();
    }

    @Test
    public void emptyFormShowsEachFieldErrorAndStaysOnLogin() {
        LoginActivity activity = launch();

        ((Button) activity.findViewById(R.id.btnSubmit)).performClick();

        assertEquals("請輸入公司編號", String.valueOf(((TextInputLayout) activity.findViewById(R.id.layout_companyCode)).getError()));
        assertEquals("請輸入用戶編號", String.valueOf(((TextInputLayout) activity.findViewById(R.id.layout_userCode)).getError()));
        assertEquals("請輸入密碼", String.valueOf(((TextInputLayout) activity.findViewById(R.id.layout_userPassword)).getError()));
        assertFalse(activity.isFinishing());
        // the start's notice page opens above; the login itself is not sent
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(ErrorActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void textsFollowTheChosenLanguage() {
        assertEquals("登入", ((Button) launch().findViewById(R.id.btnSubmit)).getText().toString());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("appLanguage", "en").commit();

        assertEquals("Sign in", ((TextView) launch().findViewById(R.id.btnSubmit)).getText().toString());
    }
}
