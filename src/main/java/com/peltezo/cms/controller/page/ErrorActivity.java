/*
 * Decides whether to show a server-hosted error notice and then shows it in a WebView. onCreate
 * asks the notification endpoint which notices are enabled; the reply either ends the screen,
 * takes the back path, or leads to initErrorActivity, which sets the locale and starts
 * CheckMessagesTask. That task probes the notice page and either loads it with a back button or
 * forwards to InformationActivity. skipCheckingInfoNotice, set from the reply, decides whether
 * leaving opens InformationActivity, and onStart/onStop keep the shared activity count that closes
 * the socket at zero.
 */
package com.peltezo.cms.controller.page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.peltezo.cms.UtilFunc;
import com.peltezo.cms.controller.Manager.ActivityCountingManager;
import com.peltezo.cms.controller.main.MessengerApplication;
import com.peltezo.cms.databinding.ActivityErrorBinding;
import com.peltezo.cms.network.NetworkSetting;
import com.peltezo.cms.network.SocketContainer;
import com.peltezo.cms.network.VolleyRequestManager;
import com.peltezo.cms.tool.LoadingView;
import com.peltezo.cms.tool.LocaleHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

public class ErrorActivity extends AppCompatActivity {

    public static final String TAG = "ErrorActivity";

    private ActivityErrorBinding binding = null;

    ImageButton backBtn;
    WebView webView;

    /**
     * True only when the server disables the information notice but not the error notice;
     * onBackPressedCall then skips InformationActivity.
     */
    private boolean skipCheckingInfoNotice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityErrorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        backBtn = binding.btnBack;
        webView = binding.webView;

        LoadingView.showLoading(ErrorActivity.this);

        checkSystemInfoAndErrorNotice();

        // Every back action, including the onBackPressed calls below, ends up in
        // onBackPressedCall.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressedCall();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * Every outcome except the two skipError branches ends in initErrorActivity, including a
     * malformed reply and a network error.
     */
    private void checkSystemInfoAndErrorNotice() {

        skipCheckingInfoNotice = false;

        String requestURL = NetworkSetting.getCheckNotificationUrl();

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, requestURL, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                boolean skipError = false;
                boolean skipInfo = false;

                Log.i("Volley", response.toString());

                try {
                    JSONObject result = response.getJSONObject("Result");

                    int status = result.getInt("Status");
                    // Flags apply only when Status is 1 and ServerSetting is present; otherwise
                    // both stay false and the full flow runs.
                    if (status == 1 && result.isNull("ServerSetting") == false) {
                        JSONObject serverSetting = result.getJSONObject("ServerSetting");

                        // Only the value 0 disables a notice; a missing key or any other number
                        // keeps it. For example NoticeErrorUrlCms 0 with NoticeInfoUrlCms 1 sets
                        // only skipError.
                        if (serverSetting.isNull("NoticeErrorUrlCms") == false && serverSetting.getInt("NoticeErrorUrlCms") == 0)
                            skipError = true;

                        if (serverSetting.isNull("NoticeInfoUrlCms") == false && serverSetting.getInt("NoticeInfoUrlCms") == 0)
                            skipInfo = true;

                        // Both off: close with nothing shown. Error off only: take the back path,
                        // which opens InformationActivity since the flag is still false. Info off
                        // only: show the error page but skip InformationActivity on exit.
                        if (skipError && skipInfo) {
                            finish();
                            return;
                        } else if (skipError) {
                            onBackPressed();
                            return;
                        } else if (skipInfo) {
                            skipCheckingInfoNotice = true;
                            initErrorActivity();
                            return;
                        }

                    }

                } catch (Exception e) {
                    // A missing Result, Status or setting of the wrong type lands here and falls
                    // through to the full flow.
                    e.printStackTrace();
                }
                initErrorActivity();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A timeout or HTTP error still shows the error page.
                initErrorActivity();
            }
        });

        // Adding request to volley request queue
        int timeoutMs = 5 * 1000;  //  second * 1000(millisecond)
        // Each attempt waits 5000 ms; retry count and backoff use the library defaults.
        DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(defaultRetryPolicy);
        VolleyRequestManager.getInstance(ErrorActivity.this).addToRequestQueue(req);
    }

    /**
     * Sets the locale from the stored language, then starts the page probe.
     */
    private void initErrorActivity() {

        Context context = MessengerApplication.getContext();
        if (context != null) {
            Resources resource = context.getResources();
            if (resource != null) {
                DisplayMetrics displayMetrics = resource.getDisplayMetrics();

                Configuration configuration = resource.getConfiguration();

                String languageStr = com.peltezo.cms.sharedPreference.MessengerAppPrefs.getAppLanguage(context);

                // The match is exact: en, zh_cn and zh_hk pick English, Simplified and Traditional
                // Chinese; anything else, zh_TW included, also gets Traditional Chinese.
                switch (languageStr) {
                    case "en":
                        configuration.locale = Locale.ENGLISH;
                        break;

                    case "zh_cn":
                        configuration.locale = Locale.SIMPLIFIED_CHINESE;
                        break;

                    case "zh_hk":
                        configuration.locale = Locale.TRADITIONAL_CHINESE;
                        break;

                    default:
                        configuration.locale = Locale.TRADITIONAL_CHINESE;
                        break;
                }

                resource.updateConfiguration(configuration, displayMetrics);
            }
        }

        // If starting the task throws, the overlay is removed so the screen is not left blocked.
        try {
            LoadingView.showLoading(ErrorActivity.this);

            new CheckMessagesTask().execute();

        } catch (Exception ex) {
            LoadingView.hideLoading();
        }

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

        // When the shared count falls to zero or below, the socket connection is closed.
        if (ActivityCountingManager.getInstance().getCountOfActivities() <= 0)
            SocketContainer.getInstance().closeConnection();

        Log.d(TAG, "onStop ; count = " + ActivityCountingManager.getInstance().getCountOfActivities());
    }

    /**
     * Opens InformationActivity unless the server disabled the information notice, then always
     * closes this screen.
     */
    public void onBackPressedCall() {
        if (skipCheckingInfoNotice == false) {
            Intent intent = new Intent(ErrorActivity.this, InformationActivity.class);
            startActivity(intent);
        }

        finish();
    }


    /**
     * Checks off the main thread that the error page answers, then shows it or moves on to
     * InformationActivity.
     */
    private class CheckMessagesTask extends AsyncTask<URL, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(URL... urls) {

            HttpURLConnection urlConnection = null;
            try {
                String url = "https://www.portal.example/CMS/cms_error.html";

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

            // The cache is cleared first so a stored older copy of the page is not shown.
            if (success) {
                // Load in webview
                webView.clearCache(true);
                webView.loadUrl("https://www.portal.example/CMS/cms_error.html");
                webView.getSettings().setLoadWithOverviewMode(true);    //  Make WebView zoom to fit to screen
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setDisplayZoomControls(false);

                // The back button appears only once loading succeeds and is raised above the
                // WebView.
                backBtn.setVisibility(View.VISIBLE);
                backBtn.bringToFront();

                LoadingView.hideLoading();

                // The click goes through the back dispatcher, so it follows the same
                // onBackPressedCall path as the system back key.
                UtilFunc.ApplyOnClickHandler(backBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });


            } else {

                // If the page cannot be reached, the error page is skipped and InformationActivity
                // opens instead.
                Intent intent = new Intent(ErrorActivity.this, InformationActivity.class);
                startActivity(intent);
                finish();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Covers exits that never reached the hide in onPostExecute, such as the early finish
            // after the settings check; failures are only logged.
            LoadingView.hideLoading();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        binding = null;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        // The base context is wrapped with the saved appLanguage before resources are used, with
        // zh_TW when none is stored.
        String lang = preferences.getString("appLanguage", "zh_TW");
        super.attachBaseContext(LocaleHelper.setLocale(newBase, lang));
    }
}
