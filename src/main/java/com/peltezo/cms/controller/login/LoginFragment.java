/*
 * Drives the login form. Once the view exists, stored ids prefill the company and user fields, and
 * link text is built from string resources by swapping the startHref and endHref markers for
 * language-specific anchors. A submit from the button, the keyboard action or the host activity
 * validates the three fields and then hands the trimmed values to the host LoginActivity's login
 * call. Success is passed on to the host through OnFragmentInteractionListener, and failure shows
 * the message in txtErrorMsg. The cancel button launches another installed app instead, falling
 * back to its store page.
 */
package com.peltezo.cms.controller.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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

import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.cms.BuildConfig;
import com.peltezo.cms.R;
import com.peltezo.cms.UtilFunc;
import com.peltezo.cms.constant.CmsAppConstant;
import com.peltezo.cms.controller.main.AppTabBarFragment;
import com.peltezo.cms.controller.main.BaseActivity;
import com.peltezo.cms.databinding.FragmentLoginBinding;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link LoginFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link LoginFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LoginFragment extends Fragment {

    /**
     * View fields are cached from the binding in onViewCreated, so submit and refreshEditText need
     * the view to exist before they are called.
     */
    TextInputLayout mLayoutCompanyCode, mLayoutUserCode, mLayoutPassword;
    InputMethodManager mInputMethodManager;

    EditText edtxtCompanyCode, edtxtUserCode, edtxtUserPassword;

    TextView tvVersionName, txtErrorMsg, txtHints, txtForgetPassword;
    Button btnSubmit, btnCancel;
    View mLoginFormView;

    /**
     * Set true just before a login request is sent and back to false in both the success and
     * failure callbacks.
     */
    private boolean isProcessingLogin = false;
    /**
     * The host activity, cast in onAttach; LoginActivity implements this interface.
     */
    private OnFragmentInteractionListener mListener;

    private FragmentLoginBinding binding = null;

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the host, so a host that lacks the interface fails as
            // soon as the fragment is attached.
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentLoginBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        edtxtCompanyCode = binding.companyCode;
        edtxtUserCode = binding.userCode;
        edtxtUserPassword = binding.userPassword;

        tvVersionName = binding.tvVersionName;

        mLayoutCompanyCode = binding.layoutCompanyCode;
        mLayoutUserCode = binding.layoutUserCode;
        mLayoutPassword = binding.layoutUserPassword;

        btnSubmit = binding.btnSubmit;
        btnCancel = binding.btnCancel;

        txtErrorMsg = binding.errorMsg;
        txtHints = binding.txtHints;

        txtForgetPassword = binding.txtForgetPassword;

        mLoginFormView = binding.loginForm;

        // The submit and cancel buttons and the password field are found by id through the host
        // activity. All three handlers lead into submit() or openHkiPortApp().
        UtilFunc.ApplyOnClickHandler(getActivity().findViewById(R.id.btnSubmit), new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                submit();
            }
        });

        UtilFunc.ApplyOnClickHandler(getActivity().findViewById(R.id.btnCancel), new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onCancelButtonClicked();
            }
        });

        UtilFunc.ApplyOnEditHandler(getActivity().findViewById(R.id.userPassword), new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent)
            {
                return onUserPasswordEditorAction(textView, id, keyEvent);
            }
        });

        tvVersionName.setText("v" + BuildConfig.VERSION_NAME);

        // A field is prefilled only when the stored value is non-empty. Any refreshEditText call
        // from the activity made later overwrites it.
        if (!MessengerAppPrefs.getCompanyId(getContext()).isEmpty())
        {
            edtxtCompanyCode.setText(MessengerAppPrefs.getCompanyId(getContext()));
        }

        if (!MessengerAppPrefs.getUserId(getContext()).isEmpty())
        {

            edtxtUserCode.setText(MessengerAppPrefs.getUserId(getContext()));
        }

        txtHints.setClickable(true);
        // LinkMovementMethod is what makes the anchor produced by Html.fromHtml respond to taps.
        txtHints.setMovementMethod(LinkMovementMethod.getInstance());
        String HlinkString = generateHyperLinkForPSCQuickReg(getContext().getString(R.string.login_page__hints));
        txtHints.setText(Html.fromHtml(HlinkString));

        txtForgetPassword.setClickable(true);
        txtForgetPassword.setMovementMethod(LinkMovementMethod.getInstance());
        HlinkString = generateHyperLinkForForgetPw(getContext().getString(R.string.login_page__forget_password));
        txtForgetPassword.setText(Html.fromHtml(HlinkString));

        // Cancel launches com.peltezo.app, so the button is shown only when that app is installed.
        if (isHkiPortInstalled())
        {
            btnCancel.setVisibility(View.VISIBLE);
        }
        else
        {
            btnCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Submits on the custom R.id.login action, on IME_NULL (sent for the Enter key) or on
     * IME_ACTION_DONE, and returns true to consume the event. Any other action returns false so
     * the default handling still applies.
     */
    boolean onUserPasswordEditorAction(TextView textView, int id, KeyEvent keyEvent)
    {
        if (id == R.id.login || id == EditorInfo.IME_NULL || id == EditorInfo.IME_ACTION_DONE)
        {
            submit();

            return true;
        }

        return false;
    }

    /**
     * Clears old errors, then checks each field for emptiness in the order company, user,
     * password. Every failing field gets its own error, and focus goes to the last one that
     * failed; for example, empty company and password leave focus on the password field. A value
     * of only spaces passes this check but reaches sendRequest as an empty string after trimming.
     */
    public void submit()
    {
        // Reset errors.
        mLayoutCompanyCode.setError(null);
        mLayoutCompanyCode.setErrorEnabled(false);

        mLayoutUserCode.setError(null);
        mLayoutUserCode.setErrorEnabled(false);

        mLayoutPassword.setError(null);
        mLayoutPassword.setErrorEnabled(false);

        boolean cancel = false;
        View focusView = null;

        // Check for a company code and user code
        if (TextUtils.isEmpty(edtxtCompanyCode.getText().toString()))
        {
            mLayoutCompanyCode.setError(getString(R.string.login_page__company_id_empty_error));
            mLayoutCompanyCode.setErrorEnabled(true);
            focusView = edtxtCompanyCode;
            cancel = true;
        }

        if (TextUtils.isEmpty(edtxtUserCode.getText().toString()))
        {
            mLayoutUserCode.setErrorEnabled(true);
            mLayoutUserCode.setError(getString(R.string.login_page__user_id_empty_error));
            focusView = edtxtUserCode;
            cancel = true;
        }

        // Check for a password.
        if (TextUtils.isEmpty(edtxtUserPassword.getText().toString()))
        {
            mLayoutPassword.setError(getString(R.string.login_page__user_password_empty_error));
            mLayoutPassword.setErrorEnabled(true);
            focusView = edtxtUserPassword;
            cancel = true;
        }

        if (cancel)
        {
            // There was an error; don't attempt login and focus the last
            // form field with an error.
            focusView.requestFocus();
        }

        else
        {
            // The keyboard is hidden only when some view holds focus, since its window token is
            // needed for the call.
            if (getActivity().getCurrentFocus() != null)
            {
                mInputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            sendRequest();
        }
    }

    public void onCancelButtonClicked()
    {
        openHkiPortApp();
    }

    /**
     * Used by LoginActivity to apply intent extras. Passing "" as the password clears that field.
     */
    public void refreshEditText(String companyCode, String userCode, String password)
    {
        edtxtCompanyCode.setText(companyCode);
        edtxtUserCode.setText(userCode);
        edtxtUserPassword.setText(password);
    }

    /**
     * Acts only when the host is a LoginActivity; with any other host, nothing is sent. On success
     * the listener, normally the activity, moves on to MainActivity. On failure userMsg is shown
     * and the form stays as it is, ready for another try.
     */
    private void sendRequest()
    {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof LoginActivity)
        {
            isProcessingLogin = true;
            ((LoginActivity) activity).login(edtxtCompanyCode.getText().toString().trim(), edtxtUserCode.getText().toString().trim(), edtxtUserPassword.getText().toString().trim(), new BaseActivity.OnLoginCompletedListener()
            {
                @Override
                public void onLoginSuccess()
                {
                    if (mListener != null)
                    {
                        mListener.onLoginSuccess();
                    }
                    isProcessingLogin = false;
                }

                @Override
                public void onLoginFail(String userMsg)
                {
                    txtErrorMsg.setText(userMsg);
                    txtErrorMsg.setVisibility(View.VISIBLE);
                    isProcessingLogin = false;
                }
            });
        }
    }



    /**
     * Builds the registration link. For "en" the page locale is en, while both "zh_CN" and "zh_TW"
     * use zh_TW. For any other language the startHref marker is left in the text as-is, while
     * endHref is still replaced. Example: "Join startHrefnowendHref" with "en" becomes "Join <a
     * href=...localeString=en><b>now</b></a>".
     */
    private String generateHyperLinkForPSCQuickReg(String hlinkString)
    {
        if (MessengerAppPrefs.getAppLanguage(getContext()).equals("en"))
        {
            hlinkString = hlinkString.replace("startHref", "<a href=https://member.example/MemberWeb/serviceRegQuickAppsCms.jsf?localeString=en><b>");
        }
        else if (MessengerAppPrefs.getAppLanguage(getContext()).equals("zh_CN"))
        {
            hlinkString = hlinkString.replace("startHref", "<a href=https://member.example/MemberWeb/serviceRegQuickAppsCms.jsf?localeString=zh_TW><b>");
        }
        else if (MessengerAppPrefs.getAppLanguage(getContext()).equals("zh_TW"))
        {
            hlinkString = hlinkString.replace("startHref", "<a href=https://member.example/MemberWeb/serviceRegQuickAppsCms.jsf?localeString=zh_TW><b>");
        }

        hlinkString = hlinkString.replace("endHref", "</b></a>");

        return hlinkString;
    }

    /**
     * Same marker replacement and language mapping as generateHyperLinkForPSCQuickReg, pointed at
     * the password reset page instead.
     */
    private String generateHyperLinkForForgetPw(String hlinkString)
    {
        if (MessengerAppPrefs.getAppLanguage(getContext()).equals("en"))
        {
            hlinkString = hlinkString.replace("startHref", "<a href=https://member.example/MemberWeb/serviceRegQuickAppsResetPassword.jsf?localeString=en><b>");
        }
        else if (MessengerAppPrefs.getAppLanguage(getContext()).equals("zh_CN"))
        {
            hlinkString = hlinkString.replace("startHref", "<a href=https://member.example/MemberWeb/serviceRegQuickAppsResetPassword.jsf?localeString=zh_TW><b>");
        }
        else if (MessengerAppPrefs.getAppLanguage(getContext()).equals("zh_TW"))
        {
            hlinkString = hlinkString.replace("startHref", "<a href=https://member.example/MemberWeb/serviceRegQuickAppsResetPassword.jsf?localeString=zh_TW><b>");
        }

        hlinkString = hlinkString.replace("endHref", "</b></a>");

        return hlinkString;
    }

    private boolean isHkiPortInstalled()
    {
        // Decides whether the cancel button is shown in onViewCreated.
        return (AppTabBarFragment.checkIsAppInstalled(getActivity(), CmsAppConstant.APP_PACKAGE_ID_HKIPORT));
    }

    /**
     * Returns quietly when the package manager gives no launch intent for the package.
     * FLAG_ACTIVITY_NEW_TASK starts the other app in its own task. If startActivity throws, the
     * store page for the package is opened instead.
     */
    public void openHkiPortApp()
    {
        String packageName = CmsAppConstant.APP_PACKAGE_ID_HKIPORT;
        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);

        if (intent == null)
        {
            return;
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            getActivity().startActivity(intent);
        } catch (Exception e)
        {
            // If launching fails, open the app's Google Play page instead
            viewInBrowser(getActivity(), "https://play.google.com/store/apps/details?id=" + packageName);
            return;
        }
    }

    /**
     * resolveActivity guards the launch: when no installed app can handle the URL, nothing starts
     * and no exception is raised.
     */
    public void viewInBrowser(Context context, String url)
    {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        if (i.resolveActivity(context.getPackageManager()) != null)
        {
            context.startActivity(i);
        }
    }

    /**
     * Implemented by the hosting activity and called once per successful login.
     */
    public interface OnFragmentInteractionListener {
        void onLoginSuccess();
    }

    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments.
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

}
