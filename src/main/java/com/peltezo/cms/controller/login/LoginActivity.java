/*
 * Hosts the login screen. It reads company code, user code and password from the launching intent
 * and puts a LoginFragment in fragment_container. On each resume it may use those extras to fill
 * the form, or to submit it, when no account is stored. The fragment reports a successful login
 * through onLoginSuccess, which opens MainActivity and closes this screen, and the back button
 * closes the whole affinity instead of going back.
 */
package com.peltezo.cms.controller.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.peltezo.cms.R;
import com.peltezo.cms.constant.CmsAppConstant;
import com.peltezo.cms.controller.main.BaseActivity;
import com.peltezo.cms.controller.main.MainActivity;
import com.peltezo.cms.databinding.ActivityLoginBinding;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;

public class LoginActivity extends BaseActivity implements LoginFragment.OnFragmentInteractionListener
{

	/**
	 * Released in onDestroy so the destroyed view hierarchy is not kept alive.
	 */
	private ActivityLoginBinding binding = null;

	/**
	 * Each of these is null when its extra is absent from the intent.
	 */
	public String exCompanyCode, exUserCode, exPassword;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = ActivityLoginBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		exCompanyCode = getIntent().getStringExtra(CmsAppConstant.APP_PASS_PARAM_COMPANY_CODE);
		exUserCode = getIntent().getStringExtra(CmsAppConstant.APP_PASS_PARAM_USER_CODE);
		exPassword = getIntent().getStringExtra(CmsAppConstant.APP_PASS_PARAM_PASSWORD);

		LoginFragment mLoginFragment = LoginFragment.newInstance();
		// isProcessAutoLogin later looks this fragment up by the same container id, so the two
		// must stay in step.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mLoginFragment).commit();

		OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				onBackPressedCall();
			}
		};

		getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The extras are applied once, so a later resume keeps what the form holds then.
		if (isProcessAutoLogin())
		{
			// Reached only when isProcessAutoLogin returned true. When a full account is already
			// stored it returns false and the extras stay set, so every resume checks them again.
			exCompanyCode = exUserCode = exPassword = null;
		}

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		binding = null;
	}

	@Override
	public void onLoginSuccess()
	{
		startActivity(new Intent(this, MainActivity.class));
		// Finishing removes the login screen from the back stack once MainActivity starts.
		finish();
	}

	public void onBackPressedCall()
	{
		// Closes this activity and those below it in the task with the same affinity, so back
		// leaves the app flow rather than showing earlier screens.
		finishAffinity();
	}

	/**
	 * Returns true when the company and user extras are present and any stored company, user or
	 * password value is empty. For example, with an empty stored password and a non-blank extra
	 * password, it fills all three fields and submits. True is still returned when no
	 * LoginFragment is found in the container.
	 */
	private boolean isProcessAutoLogin()
	{
		if(exCompanyCode != null && exUserCode != null)
		{
			String companyCode = MessengerAppPrefs.getCompanyId(getApplicationContext());
			String userId = MessengerAppPrefs.getUserId(getApplicationContext());
			String pwd = MessengerAppPrefs.getPassword(getApplicationContext());

			if (companyCode.isEmpty() || userId.isEmpty() || pwd.isEmpty()) // no account
			{
				Log.i("single_login", "no existing account");

				if(exPassword != null && !exPassword.trim().isEmpty()) // 免登入碼登入
				{
					Fragment viewFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
					if(viewFragment != null && viewFragment instanceof LoginFragment)
					{
						LoginFragment loginFragment = ((LoginFragment)viewFragment);
						loginFragment.refreshEditText(exCompanyCode, exUserCode, exPassword);
						loginFragment.submit();
					}
				}
				else
				{
					// 自動填充帳號資訊
					Fragment viewFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
					if (viewFragment != null && viewFragment instanceof LoginFragment)
					{
						((LoginFragment) viewFragment).refreshEditText(exCompanyCode, exUserCode, "");
					}
				}

				return true;
			}
			else // have account
			{
				Log.i("single_login", "same account");
			}
		}

		return false;
	}

}
