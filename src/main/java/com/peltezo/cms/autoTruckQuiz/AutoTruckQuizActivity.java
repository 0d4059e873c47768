/*
 * Shows a web-based quiz in a WebView and reports how it ended as the activity result. onCreate
 * reads the skippable extra, wires the back button, attaches an AutoTruckQuizWebViewClient that
 * calls back through AutoTruckQuizActivityInterface, shows a loading overlay and loads the quiz
 * URL. The client's callbacks either hide the overlay when a page finishes or end the page with a
 * success flag, which closePage turns into a status id.
 */
package com.peltezo.cms.autoTruckQuiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.peltezo.cms.UtilFunc;
import com.peltezo.cms.controller.Manager.ActivityCountingManager;
import com.peltezo.cms.controller.main.MessengerApplication;
import com.peltezo.cms.databinding.ActivityAutoTruckQuizBinding;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;
import com.peltezo.cms.tool.LoadingView;
import com.peltezo.cms.tool.LocaleHelper;

public class AutoTruckQuizActivity extends AppCompatActivity implements AutoTruckQuizActivityInterface{
    private ActivityAutoTruckQuizBinding binding = null;
    WebView webView;
    /**
     * Stays false when the intent has no extras, which keeps the back button invisible.
     */
    Boolean skippable = false;
    ImageButton backBtn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null) {
            skippable = getIntent().getExtras().getBoolean("skippable");
        }

        binding = ActivityAutoTruckQuizBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        backBtn = binding.btnBack;
        backBtn.setVisibility(skippable ? View.VISIBLE : View.INVISIBLE);
        // Leaving through this button always records the quiz as skipped.
        UtilFunc.ApplyOnClickHandler(backBtn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePage(false);
            }
        });

        webView = binding.webView;
        webView.setWebViewClient(new AutoTruckQuizWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        LoadingView.showLoading(this);
        loadWebView();
    }

    @Override
    public void onWebViewLoadComnplete() {
        // Raises the button above the WebView in drawing order so it stays on top of the loaded
        // page.
        backBtn.bringToFront();
        LoadingView.hideLoading();
    }

    @Override
    public void onCloseQuizPage(boolean isQuizSuccess) {
        closePage(isQuizSuccess);
    }

    /**
     * Sets the result to COMPLETED (2) on success or SKIPPED (1) otherwise, destroys the WebView,
     * clears the shared banner flag, and then leaves through onBackPressed.
     */
    private void closePage(boolean isQuizSuccess) {
        AutoTruckQuizStatusEnum statusEnum = isQuizSuccess ? AutoTruckQuizStatusEnum.COMPLETED : AutoTruckQuizStatusEnum.SKIPPED;
        setResult(statusEnum.getID());
        webView.destroy();
        ActivityCountingManager.getInstance().setShowBanner(false);
        onBackPressed();
    }

    private void loadWebView() {
        String companyId = MessengerAppPrefs.getCompanyId(this.getApplicationContext());
        String userId = MessengerAppPrefs.getUserId(this.getApplicationContext());
        MessengerAppPrefs.getPassword(this.getApplicationContext());

        // The session key, user code, company code and locale language (for example "zh" for
        // zh_TW) are concatenated into the query string as they are, without URL encoding.
        String webViewUrl = "https://quiz.portal.example/autonomous-electric-truck" + "?keyType=" + "SID"
                + "&key=" + ((MessengerApplication)getApplication()).getSessionKey()
                + "&userCode=" + userId
                + "&companyCode=" + companyId
                + "&localeString=" + this.getResources().getConfiguration().locale.getLanguage();

        // Clears cached resources, including disk files, before loading.
        webView.clearCache(true);
        webView.loadUrl(webViewUrl);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Applies the language saved under appLanguage, defaulting to zh_TW, before the base
        // context is attached, so resources and the locale read in loadWebView follow it.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(base);
        String language = prefs.getString("appLanguage", "zh_TW");
        super.attachBaseContext(LocaleHelper.setLocale(base, language));
    }
}
