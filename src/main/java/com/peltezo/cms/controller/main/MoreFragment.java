/*
 * Menu screen hosted by MainActivity. onCreateView loads the logout dialog strings and inflates
 * the view binding. onViewCreated wires the setting, profile, help and logout rows to handlers,
 * hides the host's toolbar and text layout, and shows the app version name. The three navigation
 * handlers and the logout dialog first check that the host is a MainActivity before delegating to
 * it. Logout goes through a confirmation dialog: its positive button calls MainActivity.logout,
 * and its negative button does nothing.
 */
package com.peltezo.cms.controller.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peltezo.cms.BuildConfig;
import com.peltezo.cms.R;
import com.peltezo.cms.UtilFunc;
import com.peltezo.cms.databinding.FragmentMoreBinding;
import com.peltezo.cms.tool.DialogHelper;
import com.peltezo.cms.tool.DialogHelperInterface;
import com.peltezo.cms.view.MoreOptionItemView;

public class MoreFragment extends Fragment {

    /**
     * Host reference, cast in onViewCreated and used there to hide the toolbar and text layout.
     */
    MainActivity activity;
    MoreOptionItemView moivVersionCode;
    /**
     * Dialog texts are read from resources in onCreateView, so they are set before any click can
     * open the confirmation dialog.
     */
    String DIALOG_LOGOUT_CONFIRMATION;
    String YES;
    String NO;
    private FragmentMoreBinding binding;

    public MoreFragment() {
    }


    /**
     * Returns silently when the fragment is detached (getActivity is null) or hosted by another
     * activity type, so a late click does nothing instead of failing the cast.
     */
    void onSettingClicked() {

        FragmentActivity activity = getActivity();

        // Check whether target activity is MainActivity or not
        if (activity == null || !(activity instanceof MainActivity)) {
            return;
        }

        MainActivity ma = (MainActivity) activity;
        ma.changeToSettingActivity();

    }

    void onChangePersonalProfileClicked() {

        FragmentActivity activity = getActivity();

        // Check whether target activity is MainActivity or not
        if (activity == null || !(activity instanceof MainActivity)) {
            return;
        }

        MainActivity ma = (MainActivity) activity;

        ma.changeToChangePersonalProfileActivity();

    }

    void onHelpClicked() {

        FragmentActivity activity = getActivity();

        // Check whether target activity is MainActivity or not
        if (activity == null || !(activity instanceof MainActivity)) {
            return;
        }

        MainActivity ma = (MainActivity) activity;
        ma.changeToTutorialActivity();

    }

    void onLogoutClicked() {
        showLogoutConfirmationAlert();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The logout confirmation reuses the switch-license warning and yes/no strings.
        DIALOG_LOGOUT_CONFIRMATION = getResources().getString(R.string.switch_license__warning);
        YES = getResources().getString(R.string.switch_license__warning_yes);
        NO = getResources().getString(R.string.switch_license__warning_no);

        binding = FragmentMoreBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();

        // Check whether target activity is MainActivity or not
        if (activity == null && !(activity instanceof MainActivity)) {
            activity.onBackPressed();
        } else {
            this.activity = (MainActivity) activity;
        }

        // The version row's title text is replaced with BuildConfig.VERSION_NAME at the end of
        // this method.
        moivVersionCode = binding.moivAppVersion;

        UtilFunc.ApplyOnClickHandler( binding.moivSetting, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSettingClicked();
            }
        });

        UtilFunc.ApplyOnClickHandler( binding.moivChangePersonalProfile, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChangePersonalProfileClicked();
            }
        });

        UtilFunc.ApplyOnClickHandler( binding.moivHelp, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHelpClicked();
            }
        });


        UtilFunc.ApplyOnClickHandler( binding.moivLogout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLogoutClicked();
            }
        });

        // These calls go through the field assigned above, so this screen expects to be hosted by
        // a MainActivity.
        this.activity.hideToolbar();
        this.activity.hideTextLayout();

        moivVersionCode.getTitleTextView().setText(BuildConfig.VERSION_NAME);
    }

    /**
     * The host is captured as a final local so the dialog's positive action can cast it back to
     * MainActivity. The empty title and the false flag are passed straight through to
     * DialogHelper.showDialog.
     */
    private void showLogoutConfirmationAlert() {

        final FragmentActivity fa = getActivity();

        if (fa == null || !(fa instanceof MainActivity)) {
            return;
        }


        DialogHelper.showDialog(fa, "", DIALOG_LOGOUT_CONFIRMATION, YES, NO, false, new DialogHelperInterface() {
            @Override
            public void positiveAction() {

                MainActivity ma = (MainActivity) fa;
                ma.logout();
            }

            @Override
            public void negativeAction() {

            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the binding reference when the fragment is destroyed.
        binding = null;
    }

    /**
     * Factory that attaches an empty argument bundle; no parameters are passed in.
     */
    public static MoreFragment newInstance() {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
