/*
 * Lets the user confirm a new mobile number by typing a verification code, which is checked
 * against a code held in memory before any network call. The host passes the message text, phone
 * number and expected code through the setters. A match sends a Volley GET that updates the user
 * with the new number. A reply with status 1 shows a blocking confirmation dialog that leads back
 * to the main screen, while other replies show the server's error text inline. Only a
 * ChangePersonalProfileActivity host sets the title, fills the message text, handles back presses
 * or sends the request.
 */
package com.peltezo.cms.controller.change_profile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.peltezo.cms.R;
import com.peltezo.cms.Util;
import com.peltezo.cms.UtilFunc;
import com.peltezo.cms.controller.main.BaseActivity;
import com.peltezo.cms.controller.page.BaseFragment;
import com.peltezo.cms.databinding.FragmentChangeMobileValidationBinding;
import com.peltezo.cms.network.NetworkSetting;
import com.peltezo.cms.network.VolleyRequestManager;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;
import com.peltezo.cms.tool.DialogHelper;
import com.peltezo.cms.tool.LoadingView;

import org.json.JSONObject;

public class ChangeMobileValidationFragment extends BaseFragment {
    public static final String TAG = "ChangeMobileValidationFragment";

    TextView tvErrorMessage;

    /**
     * Filled from string resources in onCreateView, so they are null until the view has been
     * created.
     */
    String TITLE;
    String CONFIRM;
    String ERROR_INVALID_VERIFY_CODE;
    String DIALOG_CHANGE_PHONE_NUMBER_AS_ABOVE;

    private FragmentChangeMobileValidationBinding binding;
    TextView tvContent;
    EditText etValidationCode;
    /**
     * Set by the host through the setters rather than the arguments bundle; sContent has to be set
     * before onViewCreated runs or the message text is left unset.
     */
    private String sContent;
    private String sPhoneNumber;
    private String sVerifyCode;

    void onSubmitButtonClicked() {

        String verifyCode = etValidationCode.getText().toString();

        // Only the typed value is trimmed and case is ignored: input " ab12 " against an expected
        // "AB12" matches and sends the request. If setVerifyCode was never called, sVerifyCode is
        // null and the comparison is false, so the invalid-code message appears.
        if (verifyCode.trim().equalsIgnoreCase(sVerifyCode)) {
            sendVerifyPhoneNumberRequest();
        }
        else {
            tvErrorMessage.setText(ERROR_INVALID_VERIFY_CODE);
            tvErrorMessage.setVisibility(View.VISIBLE);
        }

    }

    void onBackButtonClicked() {
        FragmentActivity a = getActivity();
        // Back is forwarded only when the host is ChangePersonalProfileActivity; under any other
        // host the button does nothing.
        if (a != null && a instanceof ChangePersonalProfileActivity) {
            a.onBackPressed();
        }
    }

    boolean onValidataionCodeEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's Done action submits just like the button; returning true marks the action
        // as handled, and other actions fall through to default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onSubmitButtonClicked();
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);

        TITLE = getResources().getString(R.string.change_mobile_number_title);
        CONFIRM = getResources().getString(R.string.confirm);
        DIALOG_CHANGE_PHONE_NUMBER_AS_ABOVE = getResources().getString(R.string.change_mobile_number_change_as_above);

        ERROR_INVALID_VERIFY_CODE = getResources().getString(R.string.change_mobile_number_invalid_verify_code);

        // The binding's views are cached into fields in onViewCreated, after this inflation.
        binding  = FragmentChangeMobileValidationBinding.inflate(inflater);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvContent = binding.tvContent;
        etValidationCode = binding.etValidationCode;
        tvErrorMessage = binding.tvErrorMessage;

        UtilFunc.ApplyOnClickHandler(binding.btnSubmit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitButtonClicked();
            }
        });


        UtilFunc.ApplyOnClickHandler(binding.btnBack, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackButtonClicked();
            }
        });

        UtilFunc.ApplyOnEditHandler(binding.etValidationCode, new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return onValidataionCodeEditorAction(v, actionId, event);
            }
        });

        FragmentActivity a = getActivity();
        if (a != null && a instanceof ChangePersonalProfileActivity) {
            a.setTitle(TITLE);
            // With no content set, the text view keeps whatever the layout gives it.
            if (sContent != null) {
                tvContent.setText(sContent);
            }
        }
    }

    public void setContent(String content) {
        sContent = content;
    }

    public void setPhoneNumber(String phoneNumber) {
        sPhoneNumber = phoneNumber;
    }

    public void setVerifyCode(String verifyCode) {
        sVerifyCode = verifyCode;
    }

    /**
     * The phone number and the user's stored company id, user id, password and language id all go
     * into the request URL.
     */
    private void sendVerifyPhoneNumberRequest() {
        final FragmentActivity a = getActivity();
        if (a != null && a instanceof ChangePersonalProfileActivity) {
            // Clears an error from an earlier attempt before the new request goes out.
            tvErrorMessage.setVisibility(View.INVISIBLE);
            String url = NetworkSetting.getUpdateAclUserWithVerifyCodeURL(
                    MessengerAppPrefs.getCompanyId(getContext()),
                    MessengerAppPrefs.getUserId(getContext()),
                    MessengerAppPrefs.getPassword(getContext()),
                    sPhoneNumber,
                    Integer.parseInt(Util.getLanguageId(getContext())
                    ));
            // The URL carries the password, so it is not logged
            Log.i(TAG, "sending update user with verify code request");
            JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            // If the object is missing, optJSONObject returns null and the next
                            // call throws, which the catch below shows as a dialog.
                            JSONObject updateUserProfile = response.optJSONObject("UpdateUserProfileValue");
                            int status = updateUserProfile.optInt("Status");
                            if (status == 1) {
                                String dialogMessage = sPhoneNumber + "\n" + DIALOG_CHANGE_PHONE_NUMBER_AS_ABOVE;
                                AlertDialog.Builder builder = new AlertDialog.Builder(a);
                                builder.setMessage(dialogMessage);
                                // A dialog that cannot be cancelled leaves the confirm button as
                                // the only way out, so the user always ends up back on the main
                                // screen.
                                builder.setCancelable(false);

                                builder.setPositiveButton(
                                        CONFIRM,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                ((ChangePersonalProfileActivity) a).backToMain();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                            else {
                                // The server's own message is shown in the same inline error view
                                // used for a wrong code.
                                String errorMessage = updateUserProfile.optString("ErrorMessage");
                                tvErrorMessage.setText(errorMessage);
                                tvErrorMessage.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            // Any exception while reading the response is shown as a plain dialog
                            // with the exception message.
                            DialogHelper.showDialog(getActivity(), e.getMessage(), getString(R.string.ok), false);
                        }
                        // Placed after the try/catch so the loading view is hidden whether the
                        // reply succeeds, fails or throws.
                        LoadingView.hideLoading();
                    },
                    error -> {
                        LoadingView.hideLoading();
                        // A network error shows a snackbar only when the host is a BaseActivity.
                        if (a != null && a instanceof BaseActivity) {
                            ((BaseActivity)a).showNetworkFailSnackbar(getView());
                        }
                    });

            // Shown before the request is queued and hidden by both the success and error
            // listeners.
            LoadingView.showLoading(getActivity());
            // Timeout and retry count come from NetworkSetting, with Volley's default backoff
            // multiplier between attempts.
            getRequest.setRetryPolicy(new DefaultRetryPolicy(
                    NetworkSetting.MY_SOCKET_TIMEOUT_MS,
                    NetworkSetting.RETRY,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyRequestManager.getInstance(getActivity()).addToRequestQueue(getRequest);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the binding when the fragment is destroyed, although the cached
        // view fields still point at its views.
        binding = null;
    }

    /**
     * The arguments bundle stays empty, so the caller must use the setters on the returned
     * fragment before it is shown.
     */
    public static ChangeMobileValidationFragment newInstance() {
        ChangeMobileValidationFragment fragment = new ChangeMobileValidationFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }
}
