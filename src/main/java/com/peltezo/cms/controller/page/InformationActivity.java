/*
 * Shows a server-hosted information page in a WebView and then hands off to MainActivity. onCreate
 * shows a loading overlay and starts CheckMessagesTask, which probes the page address; on success
 * the page loads with a back button, otherwise MainActivity opens at once. Every exit, by the back
 * key or the button, goes through closeInformationActivity to MainActivity, and onStart/onStop
 * keep the shared activity count that closes the socket at zero.
 */
package com.peltezo.cms.controller.page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.peltezo.cms.UtilFunc;
import com.peltezo.cms.controller.Manager.ActivityCountingManager;
import com.peltezo.cms.controller.main.MainActivity;
import com.peltezo.cms.databinding.ActivityInformationBinding;
import com.peltezo.cms.network.SocketContainer;
import com.peltezo.cms.tool.LoadingView;
import com.peltezo.cms.tool.LocaleHelper;

import java.net.HttpURLConnection;
import java.net.URL;

public class InformationActivity extends AppCompatActivity {

    public static final String TAG = "InformationActivity";

    private ActivityInformationBinding binding = null;

    ImageButton backBtn;
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityInformationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        backBtn = binding.btnBack;
        webView = binding.webView;

        // The overlay stays until the page loads or the activity is destroyed.
        LoadingView.showLoading(InformationActivity.this);
        new CheckMessagesTask().execute();

        // Back presses, including the button's onBackPressed call, are sent to onBackPressedCall
        // instead of just finishing.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressedCall();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }


    @Override
    protected void onStart() {

        super.onStart();

        ActivityCountingManager.getInstance().increaseCountByOne();

        Log.d(TAG, "onStart ; count = " + ActivityCountingManager.getInstance().getCountOfActivities());
    }

    @Override
    protected void onStop() {

        Log.d(TAG, "onStop");

        super.onStop();

        ActivityCountingManager.getInstance().decreaseCountByOne();

        // When the shared count falls to zero or below, the socket is closed; the decrement
        // follows super.onStop.
        if (ActivityCountingManager.getInstance().getCountOfActivities() <= 0)
            SocketContainer.getInstance().closeConnection();

        Log.d(TAG, "onStop ; count = " + ActivityCountingManager.getInstance().getCountOfActivities());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides the overlay on exits that skipped onPostExecute's hide, such as the failed probe;
        // failures are only logged.
        try {
            LoadingView.hideLoading();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        binding = null;
    }

    public void onBackPressedCall() {
        closeInformationActivity();
    }

    /**
     * Opens MainActivity before finishing, so leaving this screen always lands there.
     */
    private void closeInformationActivity() {
        Intent intent = new Intent(InformationActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    private class CheckMessagesTask extends AsyncTask<URL, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(URL... urls) {

            HttpURLConnection urlConnection = null;
            try {
                String url = "https://www.portal.example/CMS/cms_information.html";

                URL httpUrl = new URL(url);
                urlConnection = (HttpURLConnection) httpUrl.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                if (HttpURLConnection.HTTP_OK == urlConnection.getResponseCode()) {
                    urlConnection.disconnect();
                    return true;
                }
                urlConnection.disconnect();

            } catch (Exception e) {
                e.printStackTrace();
                // released also when connect or the response code fails
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {

            // The cache is cleared before loading so an older stored copy is not shown, and pinch
            // zoom stays on without on-screen buttons.
            if (success) {
                // Load in webview
                webView.clearCache(true);
                webView.loadUrl("https://www.portal.example/CMS/cms_information.html");
                webView.getSettings().setLoadWithOverviewMode(true);    //  Make WebView zoom to fit to screen
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setDisplayZoomControls(false);

                backBtn.setVisibility(View.VISIBLE);
                backBtn.bringToFront();

                LoadingView.hideLoading();

                // The button routes through the back dispatcher, so it ends in
                // closeInformationActivity like the system back key.
                UtilFunc.ApplyOnClickHandler(backBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });


            } else {

                // An unreachable page skips this screen straight to MainActivity.
                Intent intent = new Intent(InformationActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        // The base context carries the saved appLanguage, or zh_TW if none is stored, before any
        // resources are read.
        String lang = preferences.getString("appLanguage", "zh_TW");
        super.attachBaseContext(LocaleHelper.setLocale(newBase, lang));
    }

}
