/*
 * Shows the preference list from R.xml.preferences on a toolbar screen and handles three of its
 * entries: choosing a language restarts the app at the main screen, the password entry opens
 * ChangePasswordFragment, and the disclaimer opens a dialog. The system back button and the
 * toolbar's up arrow both go through onFinish, which leaves the password page before it leaves the
 * screen.
 */
package com.peltezo.cms.controller.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.peltezo.cms.R;
import com.peltezo.cms.controller.change_profile.ChangePasswordFragment;
import com.peltezo.cms.controller.main.BaseActivity;
import com.peltezo.cms.controller.main.MainActivity;
import com.peltezo.cms.databinding.ActivityEmptyBinding;
import com.peltezo.cms.tool.LocaleHelper;

/**
 * The settings screen: language, change password, disclaimer and version (xml/preferences).
 */
public class SettingActivity extends BaseActivity implements ChangePasswordFragment.OnFragmentInteractionListener {

    private ActivityEmptyBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEmptyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        // The up arrow is routed to onFinish through onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.nav_drawer__setting);
        initFragment(new SettingFragment());

        // Replaces the default back handling so the system back button behaves like the up arrow.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onFinish();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onFinish();
        return true;
    }

    /**
     * Leaves the password page for the list, or the list for the previous screen.
     */
    @Override
    public void onFinish() {
        // A back-stack entry means a page is open above the list; popping it returns to the list,
        // whose title is set again here.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            setTitle(R.string.nav_drawer__setting);
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view references once the views are gone.
        binding = null;
    }

    public static class SettingFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences, rootKey);

            // Each key must exist in the preferences XML; otherwise findPreference returns null
            // and these calls throw.
            findPreference(getString(R.string.pref_key_app_language)).setOnPreferenceChangeListener(
                    (Preference preference, Object newValue) -> {
                        // The value is the chosen entry's string, and returning true lets the list
                        // preference store it.
                        changeLanguage((String) newValue);
                        return true;
                    });
            findPreference(getString(R.string.pref_key_password)).setOnPreferenceClickListener(preference -> {
                ((SettingActivity) requireActivity()).changeFragment(ChangePasswordFragment.newInstance());
                return true;
            });
            findPreference(getString(R.string.pref_key_disclaimer)).setOnPreferenceClickListener(preference -> {
                new AlertDialog.Builder(requireContext())
                        .setTitle(R.string.disclaimer__title)
                        .setMessage(R.string.disclaimer__body)
                        .setPositiveButton(R.string.ok, null)
                        .show();
                return true;
            });
        }

        /**
         * The list preference keeps the choice under appLanguage; the app starts again from its
         * main screen so every page takes the new language.
         */
        private void changeLanguage(String language) {
            // The application context outlives this fragment, which ends when the task is cleared
            // below.
            Context context = requireContext().getApplicationContext();
            LocaleHelper.setLocaleByLanguage(context, language, null);
            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK with CLEAR_TASK drops this screen and the old main screen, so the new main
            // screen is the only one left.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
