/*
 * Screen that clears the stored tractor card as soon as it is created and then waits for the user.
 * The OK button and the back button both finish this screen and start MainActivity. Back presses
 * are routed through an OnBackPressedCallback registered with this activity as lifecycle owner, so
 * they take the same path as OK.
 */
package com.peltezo.cms.controller.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.peltezo.cms.UtilFunc;
import com.peltezo.cms.databinding.ActivityMultipleLoginBinding;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;

public class MultipleLoginActivity extends BaseActivity {
    private ActivityMultipleLoginBinding binding;

    View mMainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = ActivityMultipleLoginBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        mMainView = binding.multipleLoginLayout;

        UtilFunc.ApplyOnClickHandler( binding.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ok();
            }
        });

        // Runs on each creation, so the card is already cleared before the user taps anything.
        logout();

        OnBackPressedCallback onBackPressedCallback=new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressedCall();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

    }




    /**
     * finish only marks this activity to close, so the startActivity call after it still launches
     * MainActivity.
     */
    public void ok() {
        Intent intent = new Intent(this, MainActivity.class);
        finish();
        startActivity(intent);
    }

    private void logout(){

        // An empty string is what SwitchLicenseFragment.back treats as having no card; in that
        // case it offers logout instead of going back.
        MessengerAppPrefs.setTractorCard(getApplicationContext(), "");

    }
    public void onBackPressedCall() {
        ok();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
