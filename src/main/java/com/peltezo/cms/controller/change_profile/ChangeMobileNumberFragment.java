/*
 * Lets the user enter a new mobile number, checks it locally, and sends it to the server to start
 * validation. onCreateView loads the title and dialog strings and inflates the binding.
 * onViewCreated wires the submit and back buttons and the keyboard action, caches the host
 * activity, and fills in the stored company and user codes. A valid number triggers a GET request;
 * a reply with Status 1 leads, after the user confirms, to the host receiving the verify code and
 * message, while other replies and failures show a dialog or a snackbar.
 */
package com.peltezo.cms.controller.change_profile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
import com.peltezo.cms.databinding.FragmentChangeMobileNumberBinding;
import com.peltezo.cms.network.NetworkSetting;
import com.peltezo.cms.network.VolleyRequestManager;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;
import com.peltezo.cms.tool.DialogHelper;
import com.peltezo.cms.tool.LoadingView;

import org.json.JSONObject;

public class ChangeMobileNumberFragment extends BaseFragment {

    public static final String TAG = ChangeMobileNumberFragment.class.getSimpleName();

    private FragmentChangeMobileNumberBinding binding = null;

    /**
     * Typed reference to the host, filled by afterInject and used for the title and for passing
     * the verified data on.
     */
    ChangePersonalProfileActivity activity;

    TextView tvErrorMessage;

    TextView tvCompanyCode;
    TextView tvUserCode;

    EditText etMobileNumber;

    /**
     * These are read in onCreateView, when the fragment is attached and its resources are
     * available.
     */
    String TITLE;
    String CONFIRM;
    String DIALOG_SEND_VALIDATION_CODE;


    void onSubmitButtonClicked() {
        // The error line is hidden first so an earlier failure does not linger; a failed check
        // shows it again and sends nothing.
        tvErrorMessage.setVisibility(View.INVISIBLE);

        String mobileNumber = etMobileNumber.getText().toString().trim();

        if(checkMobilePhoneNumber(mobileNumber)) {
            sendInputMobileNumberRequest();
        } else {
            tvErrorMessage.setVisibility(View.VISIBLE);
        }
    }

    void onBackButtonClicked() {
        getActivity().onBackPressed();
    }

    void onMobileNumberEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_DONE){
            onSubmitButtonClicked();
        }
    }

    /**
     * Casts and caches the host activity only once; the host must be a
     * ChangePersonalProfileActivity or the cast throws.
     */
    void afterInject() {
        if(activity == null) {
            activity = (ChangePersonalProfileActivity) getActivity();

            if (activity == null) {
                getActivity().onBackPressed();
                return;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        TITLE = getResources().getString(R.string.change_mobile_number_title);
        CONFIRM = getResources().getString(R.string.confirm);
        DIALOG_SEND_VALIDATION_CODE = getResources().getString(R.string.change_mobile_number_we_will_send_validation_code_to_above_phone_number);

        binding = FragmentChangeMobileNumberBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvCompanyCode = binding.tvCompanyCode;
        tvUserCode = binding.tvUserCode;
        etMobileNumber = binding.etMobileNumber;
        tvErrorMessage = binding.tvErrorMessage;

        UtilFunc.ApplyOnClickHandler(binding.btnSubmit,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSubmitButtonClicked();
                    }
                });
        UtilFunc.ApplyOnClickHandler(binding.btnBack,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackButtonClicked();
                    }
                });

        UtilFunc.ApplyOnEditHandler(binding.etMobileNumber, new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                onMobileNumberEditorAction(v, actionId, event);
                // Returning true consumes every editor action, including those that are not Done.
                return true;
            }
        });

        // Must run before the title is set below, since setTitle uses the cached activity field.
        afterInject();

        activity.setTitle(TITLE);
        tvCompanyCode.setText(MessengerAppPrefs.getCompanyId(getContext()));
        tvUserCode.setText(MessengerAppPrefs.getUserId(getContext()));

    }

    /**
     * Accepts exactly eight digits starting with 4 to 9: "91234567" passes, "31234567" fails on
     * the first digit, and "9123 456" fails parsing. Eight digits stay below Integer.MAX_VALUE, so
     * parseInt cannot overflow here.
     */
    private boolean checkMobilePhoneNumber(String mobileNumber) {
        if( mobileNumber.length() != 8) return false;
        String firstDigit = mobileNumber.substring(0,1);
        if( !firstDigit.equals("4") &&
            !firstDigit.equals("5") &&
            !firstDigit.equals("6") &&
            !firstDigit.equals("7") &&
            !firstDigit.equals("8") &&
            !firstDigit.equals("9")) return false;
        try {
            Integer.parseInt(mobileNumber);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    private void sendInputMobileNumberRequest() {

        // This local shadows the activity field: it serves as the dialog context and in the
        // snackbar check, while the confirm listener reaches the typed field through
        // ChangeMobileNumberFragment.this.
        FragmentActivity activity = getActivity();

        String companyId = MessengerAppPrefs.getCompanyId(getContext());
        String userId = MessengerAppPrefs.getUserId(getContext());
        String password = MessengerAppPrefs.getPassword(getContext());
        String mobileNumber = etMobileNumber.getText().toString().trim();
        // getLanguageId returns only "1", "2" or "3", so this parse cannot fail.
        int LanguageId = Integer.parseInt(Util.getLanguageId(getContext()));

        String url = NetworkSetting.getInputMobileNumberURL(
                companyId,
                userId,
                password,
                mobileNumber,
                LanguageId);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    // The reply can come after the user left this page; it stops here, before a
                    // dialog or string needs the detached fragment.
                    if (getContext() == null) {
                        LoadingView.hideLoading();
                        return;
                    }

                    try {
                        // If the reply lacks InputMobileNumberValue, optJSONObject gives null and
                        // the next call throws, which lands in the catch and shows the exception
                        // message.
                        JSONObject InputMobileNumberValue = response.optJSONObject("InputMobileNumberValue");
                        // On Status 1, the number, message and verify code are captured as finals
                        // for the confirm listener.
                        if ( InputMobileNumberValue.optInt("Status") == 1) {

                            final String strMobileNumber = mobileNumber;
                            final String strMessage = InputMobileNumberValue.optString("Message");
                            final String strVerifyCode = InputMobileNumberValue.optString("VerifyCode");

                            AlertDialog dialog = new AlertDialog.Builder(activity)
                                    .setMessage(mobileNumber + "\n" + DIALOG_SEND_VALIDATION_CODE)
                                    .setPositiveButton(CONFIRM, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Passes the number, verify code and server message on
                                            // to the host activity.
                                            ChangeMobileNumberFragment.this.activity.swipeToChangeMobileValidationFragment(strMobileNumber, strVerifyCode, strMessage);

                                        }
                                    }).create();
                            dialog.show();

                        } else {

                            // Any other status shows the server's ErrorMessage in a dialog.
                            DialogHelper.showDialog(getActivity(), InputMobileNumberValue.optString("ErrorMessage"), getString(R.string.ok), false);
                        }
                    } catch (Exception e) {

                        DialogHelper.showDialog(getActivity(), e.getMessage(), getString(R.string.ok), false);
                    }

                    // Reached after either dialog path, so the overlay is hidden both on success
                    // and on server-reported errors.
                    LoadingView.hideLoading();
                },
                error -> {
                    // Network or HTTP failures hide the overlay and, when the host is a
                    // BaseActivity, show a snackbar on this fragment's view.
                    LoadingView.hideLoading();

                    if (activity != null && activity instanceof BaseActivity) {
                        ((BaseActivity) activity).showNetworkFailSnackbar(getView());
                    }
                });

        // Shown before the request is queued; every response path, including the detached case,
        // hides it again.
        LoadingView.showLoading(getActivity());
        // Uses the app's timeout and retry count with Volley's default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(NetworkSetting.MY_SOCKET_TIMEOUT_MS, NetworkSetting.RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyRequestManager.getInstance(getActivity()).addToRequestQueue(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the binding reference so the views are not kept after the fragment is destroyed.
        binding = null;
    }

    /**
     * Creates the fragment with an empty argument bundle; the fragment reads no arguments.
     */
    public static ChangeMobileNumberFragment newInstance() {
        ChangeMobileNumberFragment f = new ChangeMobileNumberFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }
}
