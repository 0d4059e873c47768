/*
 * Runs the main screen once a company, user and password are stored, and sends the user to login
 * otherwise. onCreate builds the toolbar, drawer, user box and tab bar, and registers three
 * receivers that onDestroy unregisters. It logs in again when the application holds no session
 * key, then lets checkTractorCard pick the page: the plate chooser when no plate is stored, the
 * message list otherwise. getCurrentFragment reads R.id.fragment_container, so broadcasts and
 * server replies reach the message list only while it is shown. logout clears the stored password,
 * plate and session and restarts at the login screen.
 */
package com.peltezo.cms.controller.main;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.peltezo.cms.R;
import com.peltezo.cms.UtilFunc;
import com.peltezo.cms.Util;
import com.peltezo.cms.autoTruckQuiz.AutoTruckQuizActivity;
import com.peltezo.cms.controller.change_profile.ChangePersonalProfileActivity;
import com.peltezo.cms.controller.history.HistoryFragment;
import com.peltezo.cms.controller.login.LoginActivity;
import com.peltezo.cms.controller.setting.SettingActivity;
import com.peltezo.cms.controller.tutorial.TutorialActivity;
import com.peltezo.cms.network.NetworkSetting;
import com.peltezo.cms.network.SocketContainer;
import com.peltezo.cms.network.VolleyRequestManager;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;
import com.peltezo.cms.tool.LoadingView;
import com.peltezo.cms.tool.NetworkChangeReceiver;
import com.peltezo.cms.view.NavDrawerMainRecyclerViewAdapter;

import org.json.JSONObject;

/**
 * The main screen: the toolbar with the drawer, the plate title with the switch-licence and
 * start-quiz buttons, the user box, the page container (messages, history, more, plate chooser) and
 * the tab bar. A stored account is needed; without a session key it logs in again first.
 */
public class MainActivity extends BaseActivity {

    /**
     * Tag given to the message list when checkTractorCard shows it.
     */
    public static final String TAG_MAIN_FRAGMENT = "MainFragment";
    /**
     * Request code passed with the quiz activity in startQuiz.
     */
    public static final int REQUEST_AUTO_TRUCK_QUIZ = 1001;

    /**
     * Plate title; checkTractorCard writes the page title string followed by the stored plate.
     */
    public TextView mTitleTxtView;
    /**
     * Set when another phone took the plate; the next resume asks for a plate again.
     */
    public boolean swapToMain = false;

    private Toolbar toolbar;
    private View textLayout;
    private DrawerLayout drawerLayout;
    private View fragmentContainer;

    /**
     * Fired for the unique_name action; the notice is passed on only while the message list fills
     * the container, and any other page ignores it.
     */
    private final BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof MainFragment) {
                ((MainFragment) fragment).receiveNewMessage();
            }
        }
    };

    private final NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    /**
     * Fired for the connectivity action: an extra of false shows the network-failure snackbar over
     * the page container, while true or a missing extra hides it.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("connectivity", true)) {
                dismissNetworkFailSnackbar();
            } else {
                showNetworkFailSnackbar(fragmentContainer);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // An empty value in any of the three preferences means the account is incomplete; all
        // three are needed for the re-login below and for logout.
        String companyCode = MessengerAppPrefs.getCompanyId(getApplicationContext());
        String userCode = MessengerAppPrefs.getUserId(getApplicationContext());
        String password = MessengerAppPrefs.getPassword(getApplicationContext());
        if (companyCode.isEmpty() || userCode.isEmpty() || password.isEmpty()) {
            // back to the LoginActivity below, a sister app's hand-over form among them, or a new one
            Intent login = new Intent(this, LoginActivity.class);
            login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(login);
            finish();
            return;
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title goes in the toolbar_title text view instead of the action bar's own title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.app_name);

        textLayout = findViewById(R.id.switch_license_layout);
        mTitleTxtView = findViewById(R.id.txtTitle);
        fragmentContainer = findViewById(R.id.fragment_container);

        // Needs toolbar set first, as the drawer toggle is attached to it.
        initDrawer(companyCode, userCode);

        // The plate chooser opens from this button as well as when no plate is stored.
        UtilFunc.ApplyOnClickHandler(findViewById(R.id.switch_license), v -> changeFragment(SwitchLicenseFragment.newInstance()));
        UtilFunc.ApplyOnClickHandler(findViewById(R.id.startquizbtn), v -> startQuiz());

        // The user box and tab bar are filled once here; only fragment_container changes page
        // later.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_information_box, UserInformationFragment.newInstance())
                .replace(R.id.tab_bar_app, AppTabBarFragment.newInstance())
                .commit();

        // All three are unregistered together in onDestroy, so each must be registered here
        // exactly once.
        registerLocalReceiver(newMessageReceiver, "unique_name");
        registerLocalReceiver(connectivityReceiver, "connectivity");
        // apps targeting API 24+ get CONNECTIVITY_ACTION only through a receiver registered at runtime
        registerLocalReceiver(networkChangeReceiver, ConnectivityManager.CONNECTIVITY_ACTION);

        Application application = getApplication();
        // An application that is not MessengerApplication gives an empty key, so a login request
        // is made just as for a missing key.
        String sessionKey = application instanceof MessengerApplication ? ((MessengerApplication) application).getSessionKey() : "";
        if (sessionKey == null || sessionKey.isEmpty()) {
            login(companyCode, userCode, password);
        }

        // Runs whether or not a login was started above, so the page is chosen from the stored
        // plate alone.
        checkTractorCard();
    }

    /**
     * Registers a receiver for one action; on Android 13 and later it passes RECEIVER_NOT_EXPORTED
     * so other apps' broadcasts are not delivered to it, and earlier versions take no such flag.
     */
    private void registerLocalReceiver(BroadcastReceiver receiver, String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter(action));
        }
    }

    private void initDrawer(String companyCode, String userCode) {
        // Relies on the layout nesting app_bar_main directly in the DrawerLayout; any other parent
        // makes this cast fail.
        drawerLayout = (DrawerLayout) findViewById(R.id.app_bar_main).getParent();
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // The drawer list is taken as the DrawerLayout's second child, after the content, and it
        // must be a RecyclerView.
        RecyclerView drawerList = (RecyclerView) drawerLayout.getChildAt(1);
        // A PopupMenu is built only to obtain a Menu to inflate nav_main_drawer into; it is never
        // shown.
        Menu menu = new PopupMenu(this, drawerList).getMenu();
        getMenuInflater().inflate(R.menu.nav_main_drawer, menu);

        NavDrawerMainRecyclerViewAdapter adapter = new NavDrawerMainRecyclerViewAdapter(this, menu, companyCode, userCode);
        // Each tap closes the drawer first, then acts on setting, tutorial or logout, and any
        // other id only closes the drawer; deselectItem runs after every tap, and true marks the
        // tap as handled.
        adapter.setDrawerListener(item -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            int id = item.getItemId();
            if (id == R.id.nav_setting) {
                changeToSettingActivity();
            } else if (id == R.id.nav_tutorial) {
                changeToTutorialActivity();
            } else if (id == R.id.nav_logout) {
                logout();
            }
            adapter.deselectItem();
            return true;
        });
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the check, so one setting of the flag leads to one plate
        // check and not one on every resume.
        if (swapToMain) {
            swapToMain = false;
            checkTractorCard();
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press before any page does.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        Fragment fragment = getCurrentFragment();
        // While choosing a plate with none stored, back goes to the chooser's back() rather than
        // the default handling; once a plate is stored the default applies.
        if (fragment instanceof SwitchLicenseFragment && MessengerAppPrefs.getTractorCard(getApplicationContext()).isEmpty()) {
            ((SwitchLicenseFragment) fragment).back();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // toolbar is set only when onCreate went on past the account check and registered the receivers
        if (toolbar != null) {
            unregisterReceiver(newMessageReceiver);
            unregisterReceiver(connectivityReceiver);
            unregisterReceiver(networkChangeReceiver);
        }
    }

    /**
     * With no plate stored the plate chooser is shown; otherwise the message list, titled with the
     * plate.
     */
    public void checkTractorCard() {
        String tractorCard = MessengerAppPrefs.getTractorCard(getApplicationContext());
        if (tractorCard.isEmpty()) {
            // With no plate there is nothing to put in the plate title, so its bar is hidden.
            hideTextLayout();
            initFragment(SwitchLicenseFragment.newInstance());
        } else {
            // For example, a stored plate ABC123 shows the page title string with ABC123 appended;
            // no separator is added here.
            mTitleTxtView.setText(getResources().getString(R.string.main_page__title) + tractorCard);
            initFragment(MainFragment.newInstance(), TAG_MAIN_FRAGMENT);
        }
    }

    /**
     * Asks the server whether the plate has unread messages and, if so, shows the new-message
     * notice on the list.
     */
    public void checkUnreadMsg(boolean showLoading) {
        // With no plate stored nothing is requested and no loading view appears.
        String tractorCard = MessengerAppPrefs.getTractorCard(getApplicationContext());
        if (tractorCard.isEmpty()) {
            return;
        }
        String url = NetworkSetting.checkUnreadMsg(tractorCard,
                MessengerAppPrefs.getCompanyId(getApplicationContext()),
                MessengerAppPrefs.getUserId(getApplicationContext()));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    // The loading view is hidden on both outcomes, even when showLoading was false
                    // and none was shown.
                    LoadingView.hideLoading();
                    JSONObject result = response.optJSONObject("Result");
                    // Only a Status of 1 with an UnreadCount above 0 raises the notice; a missing
                    // Result, another status or a zero count does nothing.
                    if (result != null && result.optInt("Status") == 1 && result.optInt("UnreadCount") > 0) {
                        Fragment fragment = getCurrentFragment();
                        // The reply can arrive after the page has changed or before the list has a
                        // view, and in those cases the notice is dropped.
                        if (fragment instanceof MainFragment && fragment.getView() != null) {
                            ((MainFragment) fragment).receiveNewMessage();
                        }
                    }
                },
                error -> LoadingView.hideLoading());
        // Shown after the request is built but before it is queued, so the reply's hideLoading
        // always comes after it.
        if (showLoading) {
            LoadingView.showLoading(this);
        }
        // Timeout and retry count come from NetworkSetting, with Volley's default backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(NetworkSetting.MY_SOCKET_TIMEOUT_MS, NetworkSetting.RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyRequestManager.getInstance(this).addToRequestQueue(request);
    }

    private void startQuiz() {
        Intent intent = new Intent(this, AutoTruckQuizActivity.class);
        intent.putExtra("skippable", true);
        startActivityForResult(intent, REQUEST_AUTO_TRUCK_QUIZ);
    }

    /**
     * The page now in fragment_container, or null before any page is added; the receivers, server
     * replies and back press rely on it.
     */
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public void showTextLayout() {
        textLayout.setVisibility(View.VISIBLE);
    }

    public void hideTextLayout() {
        textLayout.setVisibility(View.GONE);
    }

    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    public void swapToHistoryFragment() {
        changeFragment(HistoryFragment.newInstance());
    }

    public void swipeToMoreFragment() {
        // A second tap on More keeps the page that is shown instead of adding it again.
        if (!(getCurrentFragment() instanceof MoreFragment)) {
            changeFragment(MoreFragment.newInstance());
        }
    }

    public void changeToSettingActivity() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    public void changeToChangePersonalProfileActivity() {
        startActivity(new Intent(this, ChangePersonalProfileActivity.class));
    }

    public void changeToTutorialActivity() {
        startActivity(new Intent(this, TutorialActivity.class));
    }

    /**
     * Tells the server, forgets the password, plate and session, and goes back to the login screen.
     */
    public void logout() {
        Context context = getApplicationContext();
        // The URL is built before the password and plate are cleared below, so it still carries
        // them; the language id must parse as an integer.
        String url = NetworkSetting.logout(MessengerAppPrefs.getCompanyId(context), MessengerAppPrefs.getUserId(context),
                MessengerAppPrefs.getPassword(context), Integer.parseInt(Util.getLanguageId(this)), 2,
                MessengerAppPrefs.getRegistrationId(context), MessengerAppPrefs.getTractorCard(context));
        // Both callbacks are empty, so logout neither waits for nor depends on the server's
        // answer.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, response -> { }, error -> { });
        request.setRetryPolicy(new DefaultRetryPolicy(NetworkSetting.MY_SOCKET_TIMEOUT_MS, NetworkSetting.RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyRequestManager.getInstance(this).addToRequestQueue(request);

        // Local state is cleared right after queuing, whatever the request's outcome; the company
        // and user ids stay stored.
        SocketContainer.getInstance().setSocketEnabled(false);
        MessengerAppPrefs.setPassword(context, "");
        MessengerAppPrefs.setTractorCard(context, "");
        Application application = getApplication();
        if (application instanceof MessengerApplication) {
            ((MessengerApplication) application).setSessionKey("");
        }

        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK removes this and every other activity of the task, so back cannot return to
        // the main screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
