/*
 * Hosts the profile-change screens in one activity with a toolbar. It starts on
 * ChangePersonalProfileFragment and switches to the mobile-number, mobile-validation or password
 * fragments through changeFragment. Back presses and the Up button both reach onBackPressedCall,
 * which pops the fragment back stack when it has entries and otherwise finishes. onFinish from the
 * password fragment finishes the activity directly.
 */
package com.peltezo.cms.controller.change_profile;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;

import com.peltezo.cms.R;
import com.peltezo.cms.controller.main.BaseActivity;
import com.peltezo.cms.databinding.ActivityEmptyBinding;

public class ChangePersonalProfileActivity extends BaseActivity implements ChangePasswordFragment.OnFragmentInteractionListener {

    public static final String TAG = "ChangePersonalProfileActivity";
    private ActivityEmptyBinding binding;
    Toolbar toolbar;
    String CHANGE_PROFILE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityEmptyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        CHANGE_PROFILE = getResources().getString(R.string.nav_drawer__change_profile);

        toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initFragment(ChangePersonalProfileFragment.newInstance());

        // Registered with this activity as lifecycle owner, so it is active only while the
        // activity is at least started and is removed on destroy.
        final OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                onBackPressedCall();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the title on each resume, since a child fragment such as the password one sets
        // its own.
        setTitle(CHANGE_PROFILE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed dispatches to the callback registered in onCreate, so Up follows the same
        // pop-or-finish rule as Back.
        onBackPressed();
        return true;
    }

    public void onBackPressedCall(){
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public void swipeToChangeMobileNumberFragment() {
        changeFragment(ChangeMobileNumberFragment.newInstance());
    }

    /**
     * The phone number, message content and verification code are set on the new fragment before
     * it is shown.
     */
    public void swipeToChangeMobileValidationFragment(String phoneNo, String code, String mContent) {
        ChangeMobileValidationFragment fragment = ChangeMobileValidationFragment.newInstance();
        fragment.setPhoneNumber(phoneNo);
        fragment.setContent(mContent);
        fragment.setVerifyCode(code);
        changeFragment(fragment);
    }

    public void swipeToChangePasswordFragment() {
        changeFragment(ChangePasswordFragment.newInstance());
    }

    /**
     * Ends the whole activity instead of popping back to the profile fragment.
     */
    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
