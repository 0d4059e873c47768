/*
 * Base activity shared by the app's screens, combining lifecycle bookkeeping, fragment switching
 * and server calls. onStart and onStop keep a process-wide count of started activities in
 * ActivityCountingManager. An activity that starts while the count is zero runs a version check, a
 * plate-number refresh and the error-banner check in its next onResume, and the activity whose
 * stop brings the count to zero or below closes the socket. attachBaseContext applies the stored
 * language before resources are read. login and updatePlateNumber send Volley GET requests: login
 * stores credentials and the session key on success, and updatePlateNumber renews the socket
 * afterwards.
 */
package com.peltezo.cms.controller.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.peltezo.cms.R;
import com.peltezo.cms.Util;
import com.peltezo.cms.controller.Manager.ActivityCountingManager;
import com.peltezo.cms.controller.page.ErrorActivity;
import com.peltezo.cms.network.NetworkSetting;
import com.peltezo.cms.network.SocketContainer;
import com.peltezo.cms.network.SocketListener;
import com.peltezo.cms.network.VolleyRequestManager;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;
import com.peltezo.cms.tool.DialogHelper;
import com.peltezo.cms.tool.LoadingView;
import com.peltezo.cms.tool.LocaleHelper;

import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * The latest network-failure snackbar; it is replaced on each showNetworkFailSnackbar call and
     * is the one dismissNetworkFailSnackbar hides.
     */
    protected Snackbar snackbar;

    /**
     * set the orientation to portrait(vertical)
     * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    /**
     * True when this activity's onStart saw a count of zero; the next onResume consumes it, so the
     * foreground tasks run once per return from the background.
     */
    private boolean isFirstActivity = false;

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        ActivityCountingManager manager = ActivityCountingManager.getInstance();
        // The count is read before it is increased. Example: with no started activities the count
        // is 0, so the flag is true and the count becomes 1; a second activity then sees 1 and
        // gets false.
        isFirstActivity = manager.getCountOfActivities() == 0;
        manager.increaseCountByOne();
    }

    @Override
    protected void onResume() {
        Log.d(TAG,"onResume");
        super.onResume();
        ActivityCountingManager manager = ActivityCountingManager.getInstance();

        if (isFirstActivity) {
            // Cleared at once so a later onResume of this same activity without a new onStart does
            // not repeat the checks.
            isFirstActivity = false;
            /**
             * app is activated
             * Checking update will start every time the app is activated
             * But that's fine because it won't cause any problem.
             */
            checkVersion();
            /**
             * trying to re-update user's plate number in case that they perhaps logged out
             */
            updatePlateNumber();

            /**
             * checking to show error banner
             */
            if (manager.isShowBanner()){
                // A set banner flag opens ErrorActivity. Otherwise the flag is set, so the next
                // return to the foreground opens ErrorActivity unless the flag is cleared in
                // between.
                changeToErrorActivity();
            } else {
                manager.setShowBanner(true);
            }
        } else {
            // Activities resumed while others are already started skip the foreground tasks;
            // MainActivity only rechecks unread messages with false.
            if (this instanceof MainActivity) {
                ((MainActivity)this).checkUnreadMsg(false);
            }
        }

        Log.d(TAG,"onStart ; count = " + ActivityCountingManager.getInstance().getCountOfActivities());
    }

    @Override
    protected void onStop() {
        Log.d(TAG,"onStop");
        super.onStop();

        ActivityCountingManager manager = ActivityCountingManager.getInstance();

        manager.decreaseCountByOne();

        // The comparison uses <= so a count pushed below zero still closes the socket; the socket
        // stays open while any counted activity is started.
        if(manager.getCountOfActivities() <= 0) {
            SocketContainer.getInstance().closeConnection();
        }

        Log.d(TAG,"onStop ; count = " + ActivityCountingManager.getInstance().getCountOfActivities());
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so every resource lookup in the activity goes through the
        // locale-wrapped context returned by LocaleHelper.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(base);
        // the default is zh_TW
        String language = sharedPreferences.getString("appLanguage", "zh_TW");
        Context context = LocaleHelper.setLocale(base, language);
        super.attachBaseContext(context);
    }

    /**
     * Replaces the container content without a back-stack entry or animation, making this fragment
     * the root that backToMain returns to.
     */
    protected void initFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
    protected void initFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, tag).commit();
    }

    /**
     * Each call pushes an unnamed back-stack entry, which back navigation undoes and backToMain
     * removes together with the others.
     */
    protected void changeFragment(Fragment fragment){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // set before the replace, so that they apply to it
        transaction.setCustomAnimations(R.anim.slide_in_right ,0 , R.anim.slide_out_left, 0);
        transaction.replace(R.id.fragment_container,fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void backToMain(){
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; the pop is queued, not run
        // immediately.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    // an old 4-character company code gets a leading '0' to become the new code
    public String convertOldCompanyCodeToNew(String oldCompanyCode){
        String newCompanyCode = oldCompanyCode;
        // Example: "1234" becomes "01234"; any other length, including an empty string, is
        // returned unchanged, and null throws NullPointerException.
        if(oldCompanyCode.length() == 4){
            newCompanyCode = "0" + oldCompanyCode;
        }
        return newCompanyCode;
    }

    /**
     * Fire-and-forget GET. Only Status 1 is acted on, showing a dialog that opens the app's store
     * page; other statuses and network errors are ignored, and parse errors are only printed.
     */
    private void checkVersion() {
        String url = NetworkSetting.updateUserVersion();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject jsonObject = response.getJSONObject("Result");
                            int status = jsonObject.getInt("Status");
                            if (status == 1) {
                                // status 1 : force user to update
                                DialogHelper.showDialogPopBrowser(BaseActivity.this,
                                        getString(R.string.need_update),
                                        getString(R.string.ok),
                                        false,
                                        "https://play.google.com/store/apps/details?id=com.peltezo.cms");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        // Uses Volley's default retry count, while login and updatePlateNumber use
        // NetworkSetting.RETRY with the same timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(NetworkSetting.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyRequestManager.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Without a listener the outcome is seen only through the stored preferences and the session
     * key.
     */
    public void login(final String oldCompanyCode, final String userCode, final String password){
        login(oldCompanyCode,userCode,password,null);
    }

    public void login(final String oldCompanyCode, final String userCode, final String password, final OnLoginCompletedListener listener) {

        // The code is normalised first, so both the request and the stored company id use the new
        // form.
        final String companyCode = convertOldCompanyCodeToNew(oldCompanyCode);
        LoadingView.showLoading(this);

        // clear the old session key, in case this key is expired.
        Application application = getApplication();
        if (application instanceof MessengerApplication) {
            ((MessengerApplication) application).setSessionKey("");
        }

        // Integer.parseInt throws NumberFormatException before any request is queued when the
        // language id is not numeric, and the loading view shown above then stays up.
        String url = NetworkSetting.login(companyCode,userCode, password, Integer.parseInt(Util.getLanguageId(this)), 2, MessengerAppPrefs.getRegistrationId(getApplicationContext()));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject jsonObject = response.getJSONObject("Result");
                            int status = jsonObject.getInt("Status");
                            String errorMessage = "";

                            // Success needs Status 1 and a JsessionId that is non-empty after
                            // trim; only then are the credentials saved and the session key
                            // replaced.
                            if (status == 1) {
                                String sessionKey = jsonObject.getString("JsessionId").trim();
                                // store session key in application class
                                if (!sessionKey.isEmpty()) {
                                    // store the value to shared pref.
                                    MessengerAppPrefs.setCompanyId(getApplicationContext(), companyCode);
                                    MessengerAppPrefs.setUserId(getApplicationContext(), userCode);
                                    MessengerAppPrefs.setPassword(getApplicationContext(), password);

                                    /*
                                     * login() may be called again after the session has expired,
                                     * so the session key is updated here.
                                     */
                                    Application application = getApplication();
                                    if (application instanceof MessengerApplication) {
                                        ((MessengerApplication) application).setSessionKey(sessionKey);
                                    }

                                    if(listener != null){
                                        listener.onLoginSuccess();
                                    }
                                } else {
                                    // Status 1 with a blank key saves nothing and leaves the
                                    // session key cleared.
                                    errorMessage = "Unexpected Error";
                                    if(listener != null){
                                        listener.onLoginFail(errorMessage);
                                    }
                                }
                            } else {
                                // not success => error message
                                errorMessage = jsonObject.getString("ErrorMessage");

                                if(listener != null){
                                    listener.onLoginFail(errorMessage);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if(listener != null){
                                listener.onLoginFail("Unexpected Error");
                            }
                        } finally {
                            // The finally block hides loading on every parsed-response path,
                            // including listener exceptions.
                            LoadingView.hideLoading();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error a dialog is shown and loading hidden, but the
                        // listener gets neither callback.
                        DialogHelper.showDialog(BaseActivity.this, getString(R.string.general__network_failed),getString(R.string.ok),false);
                        LoadingView.hideLoading();
                    }
                });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(NetworkSetting.MY_SOCKET_TIMEOUT_MS, NetworkSetting.RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyRequestManager.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    public void updatePlateNumber() {

        String companyCode = MessengerAppPrefs.getCompanyId(getApplicationContext());
        String userCode = MessengerAppPrefs.getUserId(getApplicationContext());
        String password = MessengerAppPrefs.getPassword(getApplicationContext());
        String tractorCard = MessengerAppPrefs.getTractorCard(getApplicationContext());

        // Runs only when all four stored values are non-empty, so it does nothing before a login
        // and before a tractor card is stored.
        if (!companyCode.isEmpty() && !userCode.isEmpty() && !password.isEmpty() && !tractorCard.isEmpty()) {

            // companyCode is passed in both the first and the third argument position.
            String url = NetworkSetting.changePlateNumber(companyCode, tractorCard,
                    companyCode, userCode, Integer.parseInt(Util.getLanguageId(this)),
                    2, MessengerAppPrefs.getRegistrationId(getApplicationContext()));
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                JSONObject jsonObject = response.getJSONObject("Result");
                                int status = jsonObject.getInt("Status");

                                // On Status 1 a MainActivity host refreshes its title with the
                                // stored tractor card and rechecks unread messages, and the socket
                                // is renewed.
                                if (status == 1) {
                                    if (BaseActivity.this instanceof MainActivity) {
                                        ((MainActivity) BaseActivity.this).mTitleTxtView.setText(getResources().getString(R.string.main_page__title) + MessengerAppPrefs.getTractorCard(getApplicationContext()));
                                        ((MainActivity)BaseActivity.this).checkUnreadMsg(true);
                                    }

                                    // renew the socket connection for the updated plate number
                                    renewSocketConnection();
                                }
                            } catch (Exception e) {
                                LoadingView.hideLoading();
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(NetworkSetting.MY_SOCKET_TIMEOUT_MS, NetworkSetting.RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyRequestManager.getInstance(this).addToRequestQueue(jsonObjectRequest);
        }
    }

    public void renewSocketConnection() {
        Log.i(TAG,"renewSocketConnection with TractorCard " +MessengerAppPrefs.getTractorCard(getApplicationContext()));

        // An empty tractor card skips the renewal, leaving the socket state as it was.
        if(!MessengerAppPrefs.getTractorCard(getApplicationContext()).isEmpty()) {

            SocketContainer.getInstance().setSocketEnabled(true);

            // Enabled before initConnection, and the listeners are built around this activity as
            // their context.
            SocketContainer.getInstance().initConnection(SocketListener.getOnNewMessageListener(this),
                    SocketListener.getOnReceiveMessageListener(this));
        }
    }

    public void changeToErrorActivity(){
        Intent intent = new Intent(this, ErrorActivity.class);
        // NEW_TASK combined with BROUGHT_TO_FRONT on the launch intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);
    }

    /**
     * A null view makes this a no-op. LENGTH_INDEFINITE keeps the bar shown until
     * dismissNetworkFailSnackbar or a newer snackbar replaces it.
     */
    public void showNetworkFailSnackbar(View view) {

        if (view != null) {
            runOnUiThread(() -> {
                Log.d(TAG, "show network fail snack bar");
                // If 'snackbar' is already showing, the prior one will be automatically dismissed.
                snackbar = Snackbar.make(view, getString(R.string.general__network_failed), Snackbar.LENGTH_INDEFINITE);
                snackbar.show();
            });
        }
    }

    public void dismissNetworkFailSnackbar() {
        runOnUiThread(() -> {
            // The isShown check skips the dismiss when no snackbar was created or it is already
            // gone.
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
            }
        });
    }

    /**
     * For a login whose response arrives, exactly one callback fires; a network error fires
     * neither.
     */
    public interface OnLoginCompletedListener {
        void onLoginSuccess();
        void onLoginFail(String failMessage);
    }
}
