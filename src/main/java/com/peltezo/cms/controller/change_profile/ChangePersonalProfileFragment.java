/*
 * Shows the signed-in user's company code, user code and mobile number, and hands taps on the
 * mobile-number and change-password rows to the host activity's swipe methods. onCreateView reads
 * the localized strings and inflates the binding. onViewCreated then fills the two codes from
 * stored preferences and sends a Volley GET for the profile. The loading view is shown before that
 * request is queued and is hidden on every response path. A status other than 1 shows the server's
 * message; pressing OK clears the stored password, tractor card and session key and restarts at
 * the login screen.
 */
package com.peltezo.cms.controller.change_profile;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.peltezo.cms.R;
import com.peltezo.cms.UtilFunc;
import com.peltezo.cms.controller.login.LoginActivity;
import com.peltezo.cms.controller.main.BaseActivity;
import com.peltezo.cms.controller.main.MessengerApplication;
import com.peltezo.cms.controller.page.BaseFragment;
import com.peltezo.cms.databinding.FragmentChangePersonalProfileBinding;
import com.peltezo.cms.network.NetworkSetting;
import com.peltezo.cms.network.VolleyRequestManager;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;
import com.peltezo.cms.tool.LoadingView;
import com.peltezo.cms.view.ChangePersonalProfileItemView;

import org.json.JSONObject;

public class ChangePersonalProfileFragment extends BaseFragment {
    public static final String TAG = "ChangePersonalProfileFragment";

    /**
     * Filled in onCreateView and null before it; onViewCreated and the response listener read
     * them, so the view must be created before either runs.
     */
    String OK;
    String HONG_KONG_PHONE_CODE;
    String TITLE_CHANGE_USER_PROFILE;

    /**
     * Set in onViewCreated by casting the host, so the host must be a
     * ChangePersonalProfileActivity or the cast throws ClassCastException; the click handlers and
     * the logout path all go through it.
     */
    ChangePersonalProfileActivity activity;

    /**
     * Created in onCreateView and released in onDestroy, so it is only valid between those two
     * calls.
     */
    private FragmentChangePersonalProfileBinding binding;

    /**
     * The following are custom UI component declared in XML
     */
    ChangePersonalProfileItemView cppivCompanyCode;
    ChangePersonalProfileItemView cppivUserCode;
    ChangePersonalProfileItemView cppivMobileNumber;

    /**
     * Registered in onViewCreated before activity is assigned, but taps can only arrive after
     * onViewCreated returns, by which time the field is set.
     */
    void onMobileNumberClicked() {
        this.activity.swipeToChangeMobileNumberFragment();
    }

    void onChangePasswordClicked() {
        this.activity.swipeToChangePasswordFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Read here because resources need an attached context; HONG_KONG_PHONE_CODE must be set
        // before a profile response builds the mobile-number text.
        this.OK = getResources().getString(R.string.ok);
        this.HONG_KONG_PHONE_CODE = getResources().getString(R.string.hong_kong_phone_code);
        this.TITLE_CHANGE_USER_PROFILE = getResources().getString(R.string.nav_drawer__change_profile);

        // start bind view
        this.binding = FragmentChangePersonalProfileBinding.inflate(
                getLayoutInflater()
        );

        return this.binding.getRoot();
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept in fields so the response listener, which runs later on the main thread, can still
        // reach the mobile-number row.
        this.cppivCompanyCode = this.binding.cppivCompanyCode;
        this.cppivUserCode = this.binding.cppivUserCode;
        this.cppivMobileNumber = this.binding.cppivMobileNumber;

        // region add click event
        UtilFunc.ApplyOnClickHandler(getActivity().findViewById(R.id.cppiv_mobile_number), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMobileNumberClicked();
            }
        });

        // region -- Setting password
        UtilFunc.ApplyOnClickHandler(getActivity().findViewById(R.id.cppiv_change_password), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangePasswordClicked();
            }
        });
        // endregion

        // end region add click event

        if (this.activity == null) {
            // Filled from the host only when nothing assigned it earlier; the title and navigation
            // below depend on it.
            this.activity = (ChangePersonalProfileActivity) getActivity();
            if (this.activity == null) {
                getActivity().onBackPressed();
            }
        }

        // region customize action bar
        this.activity.setTitle(this.TITLE_CHANGE_USER_PROFILE);
        // endregion

        this.cppivCompanyCode.getContentTextView().setText(MessengerAppPrefs.getCompanyId(getContext()));
        this.cppivUserCode.getContentTextView().setText(MessengerAppPrefs.getUserId(getContext()));

        // Sent after the two codes are shown, so they appear at once while the mobile number waits
        // for the network.
        this.sendGetUserProfileRequest();
    }

    /**
     * send user profile request to backend server
     */
    void sendGetUserProfileRequest () {
        // Cleared first so a number from an earlier load is not shown while loading or after a
        // failed response.
        this.cppivMobileNumber.getContentTextView().setText("");

        // The stored password goes into the URL itself, along with the company and user ids.
        String url = NetworkSetting.getUserProfileURL(
                MessengerAppPrefs.getCompanyId(getContext()),
                MessengerAppPrefs.getUserId(getContext()),
                MessengerAppPrefs.getPassword(getContext())
        );

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest (
                Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    /**
                     * handle the user profile response from backend server
                     */
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // If UserProfileValue is absent, optJSONObject returns null and the
                            // next line throws NullPointerException. The catch logs it and the
                            // finally block still hides the loading view.
                            JSONObject userProfileValue = response.optJSONObject("UserProfileValue");
                            // optInt yields 0 for a missing or non-numeric Status, so those cases
                            // take the failure branch.
                            boolean result = userProfileValue.optInt("Status") == 1;
                            //status -> 1 success,
                            //       -> otherwise fail
                            if (result) {
                                // if status is true
                                String mobileNumber = userProfileValue.optString("MobileNumber");

                                // For a MobileNumber of 91234567 the row shows the phone-code
                                // string, a space, then 91234567.
                                cppivMobileNumber.getContentTextView().setText(HONG_KONG_PHONE_CODE + " " + mobileNumber);
                            } else {
                                // if status is false
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                                builder.setMessage(userProfileValue.optString("ErrorMessage"))
                                        .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int id
                                            ) {
                                                // Logging out clears the saved password and tractor
                                                // card; the in-memory session key is cleared only
                                                // when the application object is a
                                                // MessengerApplication.
                                                MessengerAppPrefs.setPassword(getContext(), "");
                                                MessengerAppPrefs.setTractorCard(getContext(), "");
                                                Application app = getActivity().getApplication();

                                                if (app instanceof MessengerApplication) {
                                                    ((MessengerApplication) app).setSessionKey("");
                                                }

                                                // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity
                                                // already on the stack. finishAffinity then closes
                                                // this task's activities, so Back cannot return to
                                                // the profile.
                                                Intent intent = new Intent(activity, LoginActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                                activity.finishAffinity();
                                            }
                                        });

                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                        } catch (Exception e) {
                            // Only logs; the mobile row stays empty because it was cleared before
                            // the request.
                            Log.e(ChangePersonalProfileFragment.TAG, e.getMessage());
                        } finally {
                            // end the processing to dismiss the progress loading bar
                            LoadingView.hideLoading();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // end the processing to dismiss the progress loading bar
                LoadingView.hideLoading();

                // The fragment may already be detached when the error arrives, so the snackbar is
                // shown only for a non-null BaseActivity host.
                FragmentActivity activity = getActivity();

                // region -- Showing network fail snackbar
                if (activity != null && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showNetworkFailSnackbar(getView());
                }
                // endregion
            }
        }
        );

        // Shown before queueing; each listener path above hides it again.
        LoadingView.showLoading(getContext());
        // Timeout and retry count come from NetworkSetting; the backoff multiplier is Volley's
        // default.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                NetworkSetting.MY_SOCKET_TIMEOUT_MS,
                NetworkSetting.RETRY,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyRequestManager.getInstance(getActivity()).
                addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dropping the binding here means any later use of binding, including in a late callback,
        // would hit null.
        this.binding = null;
    }

    /**
     * Attaches an empty arguments bundle; the fragment reads everything it needs from preferences.
     */
    public static ChangePersonalProfileFragment newInstance() {
        ChangePersonalProfileFragment fragment = new ChangePersonalProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
