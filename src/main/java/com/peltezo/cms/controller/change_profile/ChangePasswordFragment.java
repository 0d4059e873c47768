/*
 * Runs a two-step password change. Local checks on the three password fields come first; then a
 * dialog asks for an 8-character mobile number, and sendRequest sends the old and new passwords
 * with that number. If the reply's Status is 1, a second dialog asks the user to enter the code
 * returned in that reply. When the typed code matches, verifiedChangePassowrd sends the new
 * password again, stores it in preferences on success and calls the host's onFinish. Both requests
 * are Volley GETs whose JSON replies are read from a ChangePasswordValue object, and the password
 * fields are read again at each request.
 */
package com.peltezo.cms.controller.change_profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.cms.R;
import com.peltezo.cms.Util;
import com.peltezo.cms.UtilFunc;
import com.peltezo.cms.controller.main.BaseActivity;
import com.peltezo.cms.databinding.FragmentChangePasswordBinding;
import com.peltezo.cms.network.NetworkSetting;
import com.peltezo.cms.network.VolleyRequestManager;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;
import com.peltezo.cms.tool.LoadingView;

import org.json.JSONObject;

/**
 * The hosting activity must implement OnFragmentInteractionListener, and onAttach enforces this
 * before any view is built.
 */
public class ChangePasswordFragment extends Fragment {

    /**
     * Host activity cast in onAttach; used only after the second request succeeds, to close the
     * flow.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Set in onCreateView and cleared in onDestroy; the view fields below are copied from it in
     * onViewCreated.
     */
    private FragmentChangePasswordBinding binding = null;
    EditText edtxtOldPassword, edtxtNewPassword, edtxtReTypeNewPassword;
    TextInputLayout mLayoutOldPassword, mLayoutNewPassword, mLayoutReTypeNewPassword;
    TextView txtCompanyId, txtUserId;
    InputMethodManager mInputMethodManager;
    /**
     * Page title read from resources in onCreateView and applied to the activity in onViewCreated.
     */
    String TITLE;
    Button btnSubmit;
    TextView txtErrorMsg;
    /**
     * Root form view passed to showNetworkFailSnackbar when either request fails.
     */
    View mChangePasswordForm;

    public interface OnFragmentInteractionListener {
        void onFinish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Casting here makes a host without the interface fail at attach time with a clear
            // message, rather than later when onFinish is called.
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        TITLE = getResources().getString(R.string.change_password_page__title);

        binding = FragmentChangePasswordBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cached so the soft keyboard can be hidden before the dialogs open and when they are
        // cancelled.
        mInputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        txtCompanyId = binding.txtCompanyId;
        txtUserId = binding.txtUserId;
        edtxtOldPassword = binding.oldPassword;
        edtxtNewPassword = binding.newPassword;
        edtxtReTypeNewPassword = binding.retypeNewPassword;
        mLayoutOldPassword = binding.layoutOldPassword;
        mLayoutNewPassword = binding.layoutNewPassword;
        mLayoutReTypeNewPassword = binding.layoutRetypeNewPassword;
        btnSubmit = binding.btnSubmit;
        txtErrorMsg = binding.errorMsg;
        mChangePasswordForm = binding.changePasswordForm;

        // The two buttons and the retype field are looked up by id through the activity's view
        // hierarchy, not through the binding.
        UtilFunc.ApplyOnClickHandler(getActivity().findViewById(R.id.btnCancel), new View.OnClickListener() {
            public void onClick(View v) {
                cancel();
            }
        });

        UtilFunc.ApplyOnClickHandler(getActivity().findViewById(R.id.btnSubmit), new View.OnClickListener() {
            public void onClick(View v) {
                submit();
            }
        });

        // Pressing the keyboard action on the retype field runs the same submit path as the submit
        // button.
        UtilFunc.ApplyOnEditHandler(getActivity().findViewById(R.id.retype_new_password), new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                return onNewPasswordEditorAction(textView, id, keyEvent);
            }
        });

        getActivity().setTitle(TITLE);
        // Company and user ids come from stored preferences and are appended to their label
        // strings.
        txtCompanyId.setText(getString(R.string.change_password_page__companyID) + MessengerAppPrefs.getCompanyId(getContext()));
        txtUserId.setText(getString(R.string.change_password_page__userId) + MessengerAppPrefs.getUserId(getContext()));

    }

    /**
     * Returns true for the login action id, IME_NULL (such as a hardware Enter) or Done, consuming
     * the event after starting submit; any other action returns false so the default handling
     * runs.
     */
    boolean onNewPasswordEditorAction(TextView textView, int id, KeyEvent keyEvent) {

        if (id == R.id.login || id == EditorInfo.IME_NULL || id == EditorInfo.IME_ACTION_DONE) {
            submit();
            return true;
        }

        return false;
    }

    public void cancel() {
        // Goes through the activity's back handling, which in ChangePersonalProfileActivity pops
        // the fragment back stack or finishes.
        getActivity().onBackPressed();
    }

    /**
     * Validates every field in one pass so all errors show at once. Each failing check overwrites
     * focusView, so focus lands on the last failing field in check order; for example, an empty
     * old password plus a new password "abc" flags both fields and focuses the new one. Only when
     * all checks pass does it open the mobile-number dialog; no request is sent from here.
     */
    public void submit() {

        // Clears errors left from an earlier attempt before checking again.
        mLayoutOldPassword.setError(null);
        mLayoutOldPassword.setErrorEnabled(false);
        mLayoutNewPassword.setError(null);
        mLayoutNewPassword.setErrorEnabled(false);
        mLayoutReTypeNewPassword.setError(null);
        mLayoutReTypeNewPassword.setErrorEnabled(false);

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(edtxtOldPassword.getText().toString())) {
            mLayoutOldPassword.setError(getString(R.string.change_password_page__old_password_empty_error));
            mLayoutOldPassword.setErrorEnabled(true);
            cancel = true;
            focusView = edtxtOldPassword;
        }

        if (TextUtils.isEmpty(edtxtNewPassword.getText().toString())) {
            mLayoutNewPassword.setErrorEnabled(true);
            mLayoutNewPassword.setError(getString(R.string.change_password_page__new_password_empty_error));
            cancel = true;
            focusView = edtxtNewPassword;
        } else {
            // The untrimmed new password must be 4 to 20 characters inclusive: "abc" (3) or a
            // 21-character value fails, while "abcd" passes.
            if (edtxtNewPassword.getText().toString().length() < 4 || edtxtNewPassword.getText().toString().length() > 20) {
                mLayoutNewPassword.setErrorEnabled(true);
                mLayoutNewPassword.setError(getString(R.string.change_password_page__retype_new_password_length_problem));
                cancel = true;
                focusView = edtxtNewPassword;
            }
        }

        if (TextUtils.isEmpty(edtxtReTypeNewPassword.getText().toString())) {
            mLayoutReTypeNewPassword.setErrorEnabled(true);
            mLayoutReTypeNewPassword.setError(getString(R.string.change_password_page__retype_new_password_empty_error));
            cancel = true;
            focusView = edtxtReTypeNewPassword;
        }

        // Compares the retyped value with the old password but shows the error on the new-password
        // layout. If the new and retyped values also differ, the mismatch check below flags the
        // retype field too.
        if (!(TextUtils.isEmpty(edtxtReTypeNewPassword.getText().toString()))) {
            if (edtxtReTypeNewPassword.getText().toString().equals(edtxtOldPassword.getText().toString())) {
                mLayoutNewPassword.setErrorEnabled(true);
                mLayoutNewPassword.setError(getString(R.string.change_password_page__retype_new_password_same_password_problem));
                cancel = true;
                focusView = edtxtNewPassword;
            }
        }

        // The mismatch check runs only when both fields are non-empty, so an empty field shows
        // just its own empty-field error.
        if (!(TextUtils.isEmpty(edtxtNewPassword.getText().toString()))) {
            if (!(TextUtils.isEmpty(edtxtReTypeNewPassword.getText().toString()))) {
                if (!edtxtReTypeNewPassword.getText().toString().equals(edtxtNewPassword.getText().toString())) {
                    mLayoutReTypeNewPassword.setErrorEnabled(true);
                    mLayoutReTypeNewPassword.setError(getString(R.string.change_password_page__retype_new_password_not_match));
                    cancel = true;
                    focusView = edtxtReTypeNewPassword;
                }
            }
        }

        // focusView is non-null here because every branch that sets cancel also sets it.
        if (cancel) {
            // There was an error; focus the last form field with an error.
            focusView.requestFocus();
        } else {
            // getCurrentFocus returns null when no view holds focus, so the keyboard is hidden
            // only when one does.
            if (getActivity().getCurrentFocus() != null) {
                mInputMethodManager.hideSoftInputFromWindow(
                        getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated with a null parent because the AlertDialog supplies the container.
            View dialogLayout = inflater.inflate(R.layout.dialog_change_password_mobile, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(dialogLayout);

            final AlertDialog alertDialog = builder.create();

            final EditText mobilePhoneTxtView = dialogLayout.findViewById(R.id.mobile_number);
            final TextInputLayout mobilePhoneLayout = dialogLayout.findViewById(R.id.layout_mobile_number);
            final Button button = dialogLayout.findViewById(R.id.btnSubmit);

            UtilFunc.ApplyOnClickHandler( dialogLayout.findViewById(R.id.btnCancel), new View.OnClickListener() {
                public void onClick (View v) {
                    if (getActivity().getCurrentFocus() != null) {
                        mInputMethodManager.hideSoftInputFromWindow(
                                getActivity().getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    alertDialog.dismiss();
                }
            });

            UtilFunc.ApplyOnClickHandler( button, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Length is checked on the untrimmed text: "1234567" (7 characters) shows the
                    // length error and keeps the dialog open, while 8 characters send the request
                    // and close it.
                    if (TextUtils.isEmpty(mobilePhoneTxtView.getText().toString())) {
                        mobilePhoneLayout.setErrorEnabled(true);
                        mobilePhoneLayout.setError(getString(R.string.change_password_mobile_page__mobile_number_empty_error));
                        mobilePhoneTxtView.setFocusable(true);
                    } else {
                        if ((mobilePhoneTxtView.getText().toString().length() != 8)) {
                            mobilePhoneLayout.setErrorEnabled(true);
                            mobilePhoneLayout.setError(getString(R.string.change_password_mobile_page__mobile_number_length_problem));
                            mobilePhoneTxtView.setFocusable(true);
                        } else {
                            //call change Password api
                            sendRequest( mobilePhoneTxtView.getText().toString().trim() );
                            // Closes the dialog right after the request is queued; the reply is
                            // handled later in sendRequest's listeners.
                            alertDialog.cancel();
                        }
                    }
                }
            });

            //Disable to exit dialog if user touched out side of dialog
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * Converts dp to pixels with the system display density and truncates the result, so 10 dp at
     * density 2.75 gives 27 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * First request of the flow. The GET URL comes from NetworkSetting.changePassword and carries
     * the stored company and user ids, the trimmed old and new passwords, the mobile number and
     * the language id. Integer.parseInt throws NumberFormatException if the language id is not
     * numeric, before anything is queued.
     */
    private void sendRequest(String mobileNumber){
        LoadingView.showLoading(getContext());
        String apiName = NetworkSetting.changePassword(MessengerAppPrefs.getCompanyId(getContext()), MessengerAppPrefs.getUserId(getContext()), edtxtOldPassword.getText().toString().trim(), edtxtNewPassword.getText().toString().trim(), mobileNumber, Integer.parseInt(Util.getLanguageId(getContext())));

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, apiName, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing key or a wrong type throws JSONException, which the catch below
                    // handles. In that case no dialog appears and only the loading view is hidden.
                    JSONObject jsonObject = response.getJSONObject("ChangePasswordValue");
                    final int status = jsonObject.getInt("Status");

                    // Status 1 opens the code-entry dialog; any other value shows the reply's
                    // ErrorMessage in an alert the user must dismiss.
                    if (status == 1) {
                        //show validation dialog
                        LayoutInflater inflater = LayoutInflater.from(getContext());
                        View dialogLayout = inflater.inflate(R.layout.dialog_change_password_validation, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setView(dialogLayout);

                        final AlertDialog alertDialog = builder.create();

                        final TextView contentView = dialogLayout.findViewById(R.id.txtContent);
                        final EditText verifyCodeTxtView = dialogLayout.findViewById(R.id.verify_code);
                        final TextInputLayout verifyCodeLayout = dialogLayout.findViewById(R.id.layout_verify_code);

                        // The expected code is kept from this reply and checked locally in the
                        // dialog; the server is contacted again only after a match.
                        final String mCode = jsonObject.getString("VerifyCode");
                        final String mContent = jsonObject.getString("Message");

                        contentView.setText(mContent);

                        final Button button = dialogLayout.findViewById(R.id.btnSubmit);

                        UtilFunc.ApplyOnClickHandler( dialogLayout.findViewById(R.id.btnCancel), new View.OnClickListener() {
                            public void onClick (View v) {
                                if (getActivity().getCurrentFocus() != null) {
                                    mInputMethodManager.hideSoftInputFromWindow(
                                            getActivity().getCurrentFocus().getWindowToken(),
                                            InputMethodManager.HIDE_NOT_ALWAYS);
                                }

                                alertDialog.dismiss();
                            }
                        });

                        UtilFunc.ApplyOnClickHandler( button, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (TextUtils.isEmpty(verifyCodeTxtView.getText().toString())) {
                                    verifyCodeLayout.setErrorEnabled(true);
                                    verifyCodeLayout.setError(getString(R.string.change_password_validation_page__verify_code_empty_error));
                                    verifyCodeTxtView.setFocusable(true);
                                } else {
                                    // The trimmed input must equal the code exactly, including
                                    // case; for example, " 1234 " matches "1234".
                                    if ( !(verifyCodeTxtView.getText().toString().trim().equals(mCode)) ) {
                                        verifyCodeLayout.setErrorEnabled(true);
                                        verifyCodeLayout.setError(getString(R.string.change_password_validation_page__verify_code_do_not_match_problem));
                                        verifyCodeTxtView.setFocusable(true);
                                    } else {
                                        //call 2nd change Password api
                                        verifiedChangePassowrd();
                                        // Closes the code dialog once the second request is
                                        // queued; its result arrives in verifiedChangePassowrd's
                                        // listeners.
                                        alertDialog.cancel();
                                    }
                                }
                            }
                        });

                        //Disable to exit dialog if user touched out side of dialog
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                    } else{
                        String errMsg = jsonObject.getString("ErrorMessage");

                        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                        builder.setMessage(errMsg)
                                .setPositiveButton(R.string.change_password_page__positive_btn, null);
                        // Not cancelable, so the user must tap the button to close the alert.
                        builder.setCancelable(false);
                        builder.show();
                    }

                } catch (Exception e) {
                    // Parsing failures are only logged, and execution falls through to hide the
                    // loading view.
                    e.printStackTrace();
                }
                // Runs after both the success and the error-message branches; the error listener
                // hides the loading view separately.
                LoadingView.hideLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingView.hideLoading();

                // getActivity returns null if the fragment was detached before the reply arrived;
                // the snackbar is shown only when the host is a BaseActivity.
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showNetworkFailSnackbar(mChangePasswordForm);
                }
            }
        });

        LoadingView.showLoading(getActivity() );
        // Timeout and retry count come from NetworkSetting; the backoff uses Volley's default
        // multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                NetworkSetting.MY_SOCKET_TIMEOUT_MS,
                NetworkSetting.RETRY,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        // Queued on the shared Volley queue, which delivers both callbacks on the main thread.
        VolleyRequestManager.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Second request, sent only after the code matches. It carries the company id, user id,
     * trimmed new password and language id, but not the old password or the mobile number.
     */
    private void verifiedChangePassowrd(){
        LoadingView.showLoading(getContext());
        String apiName = NetworkSetting.verifiedChangePassword(MessengerAppPrefs.getCompanyId(getContext()), MessengerAppPrefs.getUserId(getContext()), edtxtNewPassword.getText().toString().trim(), Integer.parseInt(Util.getLanguageId(getContext())));

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, apiName, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("ChangePasswordValue");
                    final int status = jsonObject.getInt("Status");

                    if (status == 1) {
                        // The new password is saved locally only when the server reports Status 1,
                        // so preferences keep the old value if this step fails.
                        MessengerAppPrefs.setPassword( getContext(), edtxtNewPassword.getText().toString().trim() );
                        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.change_password_page__success)
                                .setPositiveButton(R.string.change_password_page__positive_btn, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Calls the host's onFinish; in
                                        // ChangePersonalProfileActivity this finishes the whole
                                        // activity.
                                        mListener.onFinish();
                                    }
                                });
                        builder.setCancelable(false);
                        builder.show();
                    } else{
                        String errMsg = jsonObject.getString("ErrorMessage");
                        //show error message
                        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                        builder.setMessage(errMsg)
                                .setPositiveButton(R.string.change_password_page__positive_btn, null);
                        builder.setCancelable(false);
                        builder.show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                LoadingView.hideLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingView.hideLoading();

                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showNetworkFailSnackbar(mChangePasswordForm);
                }
            }
        });

        LoadingView.showLoading(getActivity());
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                NetworkSetting.MY_SOCKET_TIMEOUT_MS,
                NetworkSetting.RETRY,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        VolleyRequestManager.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding reference when the fragment is destroyed.
        binding = null;
    }

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read back.
     */
    public static ChangePasswordFragment newInstance() {
        ChangePasswordFragment myFragment = new ChangePasswordFragment();

        Bundle args = new Bundle();
        myFragment.setArguments(args);

        return myFragment;
    }
}
