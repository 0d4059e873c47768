/*
 * Robolectric tests of the main screen, run after setUp stores an account through Host.signedIn.
 * startMain stores a plate, takes the activity through its lifecycle and waits for a session key.
 * loadMessages taps the notice and lays the list out so its rows exist as children. touch, draw
 * and swipe drive touch events and animation frames for the swipe-to-delete test. Host.control
 * reads and changes the server state that the assertions check, such as sessions, device plates,
 * messages and unread counts.
 */
package com.peltezo.cms.controller.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.cms.autoTruckQuiz.AutoTruckQuizActivity;
import com.peltezo.cms.autoTruckQuiz.AutoTruckQuizStatusEnum;
import com.peltezo.cms.controller.change_profile.ChangePersonalProfileActivity;
import com.peltezo.cms.controller.history.HistoryFragment;
import com.peltezo.cms.controller.setting.SettingActivity;
import com.peltezo.cms.controller.tutorial.TutorialActivity;
import com.peltezo.cms.network.SocketContainer;
import com.peltezo.cms.view.MoreOptionItemView;

import com.peltezo.cms.Host;
import com.peltezo.cms.R;
import com.peltezo.cms.controller.login.LoginActivity;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The main screen's jobs, with an account stored as a login leaves it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set again in every setUp, so each test starts with the same stored account and no session
     * key.
     */
    private Context app;

    @Before
    public void setUp() {
        app = Host.signedIn("");
    }

    /**
     * Kept as a field so a test can drive the lifecycle later, as with pause().resume().
     */
    private ActivityController<MainActivity> main;

    /**
     * An empty plate sends the activity to plate selection. Any other plate goes straight to the
     * message list.
     */
    private MainActivity startMain(String plate) {
        MessengerAppPrefs.setTractorCard(app, plate);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity activity = main.get();
        // without a session key it logs in again with the stored account
        Host.waitFor(() -> !((MessengerApplication) app).getSessionKey().isEmpty());
        return activity;
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.messagesLayout);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the notice above the list, which loads the current messages, and waits for their count rows. */
    private static RecyclerView loadMessages(MainActivity activity, int count) {
        // The previous adapter is kept so the wait needs a new adapter instance. Without it,
        // reloading 5 rows over 5 rows would pass before the reload finishes.
        RecyclerView.Adapter<?> before = list(activity).getAdapter();
        activity.findViewById(R.id.messagenotice).performClick();
        Host.waitFor(() -> list(activity).getAdapter() != before && list(activity).getAdapter().getItemCount() == count);
        // Measuring and laying out at a fixed 1080×4000 creates the row views, and getChildAt only
        // returns rows after layout.
        list(activity).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list(activity).layout(0, 0, 1080, 4000);
        return list(activity);
    }

    @Test
    public void choosingAPlateStoresItRenewsTheSocketAndShowsTheList() {
        MainActivity activity = startMain("");
        // Captured now so the test can later check that it was removed.
        SwitchLicenseFragment chooser = (SwitchLicenseFragment) activity.getCurrentFragment();
        Spinner plates = activity.findViewById(R.id.license_spinner);
        // The plate list arrives asynchronously with three plates. Index 1 is "CD5678", which the
        // later assertions expect.
        Host.waitFor(() -> plates.getAdapter() != null && plates.getAdapter().getCount() == 3);
        plates.setSelection(1);
        activity.findViewById(R.id.btnSubmit).performClick();

        Host.waitFor(() -> activity.getCurrentFragment() instanceof MainFragment);
        assertEquals("CD5678", MessengerAppPrefs.getTractorCard(app));
        // Device plates are keyed by company and user joined with "/".
        assertEquals("CD5678", Host.control("state").optJSONObject("devicePlates").optString("01234/DRIVER1"));
        assertTrue(SocketContainer.getInstance().isSocketEnabled());
        assertEquals("車牌：CD5678", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        assertTrue(chooser.isRemoving() || chooser.getView() == null);

        // The title's switch control brings the chooser back.
        activity.findViewById(R.id.switch_license).performClick();
        Host.waitFor(() -> activity.getCurrentFragment() instanceof SwitchLicenseFragment);
    }

    @Test
    public void backWithoutAPlateAsksToLogOut() {
        MainActivity activity = startMain("");
        // With no plate chosen, back asks to log out rather than closing the screen.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.switch_license__warning), Host.dialogMessage());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void plateListErrorShowsItsMappedMessage() {
        // This company code makes the plate list request return error 300, which maps to its own
        // string.
        MessengerAppPrefs.setCompanyId(app, "09999");
        MainActivity activity = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals(activity.getString(R.string.api__error_300), Host.dialogMessage());
    }

    @Test
    public void listShowsEachMessageTypeAsItsRow() {
        MainActivity activity = startMain("AB1234");
        RecyclerView list = loadMessages(activity, 5);

        View pickup = list.getChildAt(0);
        assertEquals("1", text(pickup, R.id.messageSequence));
        assertEquals("TGHU", text(pickup, R.id.container_no_linerCode));
        assertEquals("1234567", text(pickup, R.id.container_no_remainPart));
        assertEquals("CT9", text(pickup, R.id.terminalText));
        // The location is split at its dash: "B12-" in one view and "03-04" in the other.
        assertEquals("B12-", text(pickup, R.id.location_block));
        assertEquals("03-04", text(pickup, R.id.location_other));
        // Job time shows as day/month hour:minute.
        assertEquals("17/12 08:15", text(pickup, R.id.jobTime));
        assertEquals(activity.getString(R.string.jobQuery__job_type_text_pickUp), text(pickup, R.id.jobTypeText));
        assertEquals(View.GONE, pickup.findViewById(R.id.img_swapped).getVisibility());

        assertEquals(activity.getString(R.string.jobQuery__job_type_text_return), text(list.getChildAt(1), R.id.jobTypeText));
        // swapped containers show as inactive rows with the swap mark
        View swapped = list.getChildAt(2);
        assertNotNull(swapped.findViewById(R.id.container_no_title));
        assertEquals(View.VISIBLE, swapped.findViewById(R.id.img_swapped).getVisibility());
        // The fifth row is the warning type and shows only the reason.
        assertEquals("拖架證件過期", text(list.getChildAt(4), R.id.warning_message));
    }

    @Test
    public void warningRowInSimplifiedChineseShowsTheChineseReason() {
        // Under "zh_CN" the reason text is expected to match the default language's text exactly.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("appLanguage", "zh_CN").commit();
        RecyclerView list = loadMessages(startMain("AB1234"), 5);
        assertEquals("拖架證件過期", text(list.getChildAt(4), R.id.warning_message));
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        // Down time and event time are equal, which is enough for a single synthetic event.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        // Drawing after each event lets the list apply the row's swipe translation, as a frame on
        // a device would.
        draw(list);
    }

    private static void draw(RecyclerView list) {
        // The bitmap takes the list's size. createBitmap rejects a zero width or height, so the
        // list must be laid out first, as loadMessages does.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Swipes left by steps of 40 px and lifts, then lets frames go on for 300 ms, as on a phone. */
    private static void swipe(RecyclerView list, float x, float y, int steps) {
        // Each step moves 40 px further left: 2 steps reach 80 px and 10 steps reach 400 px.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= steps; step++) {
            touch(list, MotionEvent.ACTION_MOVE, x - 40 * step, y);
        }
        touch(list, MotionEvent.ACTION_UP, x - 40 * steps, y);
        // 19 frames of 16 ms give about 300 ms for the row to settle open or spring back.
        for (int frame = 0; frame < 19; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            draw(list);
        }
    }

    @Test
    public void swipingARowShowsDeleteWhichDeletesTheMessage() {
        MainActivity activity = startMain("AB1234");
        RecyclerView list = loadMessages(activity, 5);
        View row = list.getChildAt(0);
        // Touches land mid-height in the first row, 20 px from the list's right edge.
        float y = (row.getTop() + row.getBottom()) / 2f;
        float x = list.getWidth() - 20;

        // short of the button's width the row springs back
        swipe(list, x, y, 2);
        assertEquals(0f, row.getTranslationX(), 0f);
        // a row open when the list is loaded again leaves no button behind
        swipe(list, x, y, 10);
        loadMessages(activity, 5);
        // A tap where the button would be, just after a reload, must not delete anything. The row
        // is fetched again because loading replaced the views.
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 30, y);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 30, y);
        row = list.getChildAt(0);
        swipe(list, x, y, 10);
        assertTrue(row.getTranslationX() < 0);

        // This tap hits the delete button. The list drops from 5 to 4 rows, and the server moves
        // message 9001 from current to past.
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 30, y);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 30, y);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 4);
        JSONObject box = Host.control("state").optJSONObject("messages").optJSONObject("AB1234");
        assertEquals(4, box.optJSONArray("current").length());
        assertEquals(9001, box.optJSONArray("past").optJSONObject(0).optInt("CmsMessageDetailID"));
    }

    @Test
    public void listErrorShowsItsMappedMessageAndNoNetworkTheSnackbar() {
        // This plate makes the message request fail with error 300.
        MainActivity activity = startMain("ZZ0000");
        activity.findViewById(R.id.messagenotice).performClick();
        assertEquals(activity.getString(R.string.api__error_300), Host.dialogMessage());

        Host.stopStandIn();
        try {
            activity.findViewById(R.id.messagenotice).performClick();
            // With no server reachable, the activity's snackbar field is set and shown instead of
            // a dialog.
            Host.waitFor(() -> activity.snackbar != null && activity.snackbar.isShown());
        } finally {
            Host.startStandIn();
        }
    }

    @Test
    public void historyShowsPastMessagesAsInactiveRows() {
        MainActivity activity = startMain("AB1234");
        activity.findViewById(R.id.historybtn).performClick();
        Host.waitFor(() -> activity.getCurrentFragment() instanceof HistoryFragment);
        RecyclerView history = activity.findViewById(R.id.historyLayout);
        Host.waitFor(() -> history.getAdapter().getItemCount() == 2);
        // The two history rows use different view types, 2 and 5, which are the inactive row
        // layouts.
        assertEquals(2, history.getAdapter().getItemViewType(0));
        assertEquals(5, history.getAdapter().getItemViewType(1));

        activity.findViewById(R.id.backBtn).performClick();
        Host.waitFor(() -> activity.getCurrentFragment() instanceof MainFragment);
    }

    /** The texts of the notices above the list, one per layout there. */
    public static String notice(MainActivity activity) {
        // Reads the last child of each layout inside the notice and joins the texts with "|". Two
        // layouts showing A and B give "A|B".
        FrameLayout notice = activity.findViewById(R.id.messagenotice);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < notice.getChildCount(); i++) {
            ViewGroup layout = (ViewGroup) notice.getChildAt(i);
            texts.append(i == 0 ? "" : "|").append(((TextView) layout.getChildAt(layout.getChildCount() - 1)).getText());
        }
        return texts.toString();
    }

    @Test
    public void unreadMessagesShowTheNoticeWhichReloadsTheList() {
        MainActivity activity = startMain("AB1234");
        // Adds an unread message on the server. The pause and resume make the activity ask again,
        // and the notice then shows the new-message text.
        Host.control("message?plate=AB1234&container=MSCU1234567");
        main.pause().resume();
        // each notice takes the place of the one before it
        Host.waitFor(() -> notice(activity).equals(activity.getString(R.string.new_message)));

        // The added message makes 6 rows. Loading clears the plate's unread count and puts the
        // waiting text back in the notice.
        loadMessages(activity, 6);
        assertEquals(0, Host.control("state").optJSONObject("unread").optInt("AB1234"));
        assertEquals(activity.getString(R.string.main_page__please_wait), notice(activity));
    }

    @Test
    public void rowsOfShortNumbersAndLocationsShowNothingOfAnotherMessage() {
        // These two messages bring the list to 7. Row 5 holds container "AB12" at "A1-", and row 6
        // holds "CD" at "Q7".
        Host.control("message?plate=AB1234&container=AB12&location=A1-");
        Host.control("message?plate=AB1234&container=CD&location=Q7");
        RecyclerView list = loadMessages(startMain("AB1234"), 7);
        // a location that ends in its dash has nothing after it
        assertEquals("A1-", text(list.getChildAt(5), R.id.location_block));
        assertEquals("", text(list.getChildAt(5), R.id.location_other));

        // the first row, bound again as a recycled row is
        RecyclerView.ViewHolder first = list.getChildViewHolder(list.getChildAt(0));
        ((MessageListAdapter) list.getAdapter()).onBindViewHolder(first, 6);
        // Binding position 6 into the first row's holder must clear the fields that message lacks,
        // leaving no trace of the first message.
        assertEquals("", text(first.itemView, R.id.container_no_linerCode));
        assertEquals("", text(first.itemView, R.id.container_no_remainPart));
        assertEquals("Q7", text(first.itemView, R.id.location_block));
        assertEquals("", text(first.itemView, R.id.location_other));
    }

    @Test
    public void submittingWithoutPlatesLogsOut() {
        MessengerAppPrefs.setCompanyId(app, "09012");
        MessengerAppPrefs.setUserId(app, "SPARE");
        MessengerAppPrefs.setPassword(app, "sp&re #9+1");
        // The returned check turns true once the server has answered getPlateNumbers for this
        // account, so the tap below happens after the empty plate list arrives.
        BooleanSupplier plates = Host.answered(app, "getPlateNumbers");
        MainActivity activity = startMain("");
        Host.waitFor(plates);
        // Submitting with no plates to choose from starts LoginActivity.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertNotNull(Host.nextStartOf(LoginActivity.class));
    }

    @Test
    public void plateIsRegisteredAgainWhenTheAppComesToTheFront() {
        startMain("EF9012");
        // Coming to the front registers the stored plate with the server and enables the socket.
        Host.waitFor(() -> "EF9012".equals(Host.control("state").optJSONObject("devicePlates").optString("01234/DRIVER1")));
        assertTrue(SocketContainer.getInstance().isSocketEnabled());
    }

    /** Installs an app that handles the intent, signed with the given key, or with none. */
    private void install(String pkg, Intent intent, String signature) {
        // Adds a package under the given name. A non-null signature replaces its signing key, and
        // a ResolveInfo makes the intent resolve to pkg + ".Start".
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addPackage(pkg);
        if (signature != null) {
            packages.getInternalMutablePackageInfo(pkg).signatures = new Signature[] {new Signature(signature)};
        }
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = pkg;
        home.activityInfo.name = pkg + ".Start";
        packages.addResolveInfoForIntent(intent, home);
    }

    private static Intent launcher(String pkg) {
        // A launcher intent limited to one package, matching what install registers for the sister
        // apps.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
    }

    @Test
    public void tabBarSwitchesPagesAndOpensSisterApps() {
        // The app's own signing key is set so that one sister app matches it and the other does
        // not.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("c0ffee")};
        install("com.peltezo.barge", launcher("com.peltezo.barge"), "c0ffee");
        install("com.peltezo.app", launcher("com.peltezo.app"), "baddcafe");
        MainActivity activity = startMain("AB1234");

        activity.findViewById(R.id.llt_more).performClick();
        Host.waitFor(() -> activity.getCurrentFragment() instanceof MoreFragment);
        // The More page hides the toolbar, and going back to the CMS tab shows it again.
        assertFalse(activity.findViewById(R.id.toolbar).isShown());
        activity.findViewById(R.id.llt_cms).performClick();
        Host.waitFor(() -> activity.getCurrentFragment() instanceof MainFragment);
        assertTrue(activity.findViewById(R.id.toolbar).isShown());

        // Its result is discarded. Each start below is then read with nextStarted right after its
        // click.
        Host.nextStartOf(Activity.class);
        activity.findViewById(R.id.llt_barge).performClick();
        Intent barge = Host.nextStarted();
        assertEquals("com.peltezo.barge", barge.getComponent().getPackageName());
        assertEquals("DRIVER1", barge.getStringExtra("userCode"));
        // The barge app shares this app's key, so it receives the password along with the codes.
        assertEquals("pass1234", barge.getStringExtra("password"));
        // an app signed by another key gets the codes but not the password
        activity.findViewById(R.id.llt_hkiport).performClick();
        Intent other = Host.nextStarted();
        assertEquals("DRIVER1", other.getStringExtra("userCode"));
        assertNull(other.getStringExtra("password"));

        // This app is not installed, so a dialog offers the store, and its positive button opens
        // the market link.
        activity.findViewById(R.id.llt_ero).performClick();
        Host.tapDialogButton(android.R.id.button1);
        assertEquals("market://details?id=com.peltezo.ero", Host.nextStarted().getDataString());
        // without a store app the store's web page opens in the browser
        String page = "https://play.google.com/store/apps/details?id=com.peltezo.ero";
        // Only a browser resolves the web page. With checkActivities(true), starting the market
        // intent fails because nothing resolves it, so the web page opens instead.
        install("org.example.browser", new Intent(Intent.ACTION_VIEW, Uri.parse(page)), null);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.llt_ero).performClick();
        Host.tapDialogButton(android.R.id.button1);
        assertEquals(page, Host.nextStarted().getDataString());
    }

    @Test
    public void drawerShowsTheAccountAndOpensItsPages() {
        MainActivity activity = startMain("AB1234");
        // The drawer list is the DrawerLayout's second child. It is laid out at 800×2000 so its
        // rows exist, with the account header in row 0.
        RecyclerView drawer = (RecyclerView) ((DrawerLayout) activity.findViewById(R.id.app_bar_main).getParent()).getChildAt(1);
        drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 800, 2000);
        assertEquals("01234", text(drawer.getChildAt(0), R.id.company_name));
        assertEquals("DRIVER1", text(drawer.getChildAt(0), R.id.user_id));

        Host.nextStartOf(Activity.class);
        // Rows 1 and 2 open Settings and the tutorial.
        drawer.getChildAt(1).performClick();
        assertEquals(SettingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        drawer.getChildAt(2).performClick();
        assertEquals(TutorialActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void quizOpensWithTheSessionKeyAndClosesWithItsResult() {
        MainActivity activity = startMain("AB1234");
        Host.nextStartOf(Activity.class);
        activity.findViewById(R.id.startquizbtn).performClick();
        Intent intent = Host.nextStartOf(AutoTruckQuizActivity.class);
        String key = ((MessengerApplication) app).getSessionKey();

        AutoTruckQuizActivity quiz = Host.start(AutoTruckQuizActivity.class, intent);
        WebView page = quiz.findViewById(R.id.webView);
        // The quiz page URL carries the session key as its key parameter.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("key=" + key));
        WebViewClient browser = shadowOf(page).getWebViewClient();
        // Reaching the success URL finishes the quiz with the COMPLETED result, and the fail URL
        // gives SKIPPED.
        browser.shouldOverrideUrlLoading(page, "https://quiz.portal.example/autonomous-electric-truck/success");
        browser.onPageFinished(page, "https://quiz.portal.example/autonomous-electric-truck/success");
        assertEquals(AutoTruckQuizStatusEnum.COMPLETED.getID(), shadowOf(quiz).getResultCode());
        assertTrue(quiz.isFinishing());

        AutoTruckQuizActivity failed = Host.start(AutoTruckQuizActivity.class, intent);
        page = failed.findViewById(R.id.webView);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://quiz.portal.example/autonomous-electric-truck/fail");
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://quiz.portal.example/autonomous-electric-truck/fail");
        assertEquals(AutoTruckQuizStatusEnum.SKIPPED.getID(), shadowOf(failed).getResultCode());

        AutoTruckQuizActivity broken = Host.start(AutoTruckQuizActivity.class, intent);
        page = broken.findViewById(R.id.webView);
        // A host lookup failure, used for both a page resource and the page itself.
        WebResourceError lookup = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "host lookup";
            }
        };
        // an image or script of the page that fails leaves the quiz open
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Errors for resources that are not the main frame leave the dialog count unchanged.
        shadowOf(page).getWebViewClient().onReceivedError(page, request("https://cdn.example/logo.png", false), lookup);
        shadowOf(page).getWebViewClient().onReceivedHttpError(page, request("https://cdn.example/icon.png", false),
                new WebResourceResponse("image/png", "utf-8", 404, "Not Found", new HashMap<>(), null));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The same lookup error on the main frame shows the take-the-quiz-later dialog.
        shadowOf(page).getWebViewClient().onReceivedError(page, request("https://quiz.portal.example/autonomous-electric-truck", true), lookup);
        assertEquals(broken.getString(R.string.auto_truck_quiz_please_take_quiz_later), Host.dialogMessage());
    }

    /**
     * Builds a GET request for the URL with no headers. Its page flag is what isForMainFrame
     * returns, which decides whether the quiz treats an error as fatal.
     */
    private static WebResourceRequest request(String url, boolean page) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return page;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }

    @Test
    public void moreTabOpensSettingsProfileAndHelpAndShowsTheVersion() {
        MainActivity activity = startMain("AB1234");
        activity.findViewById(R.id.llt_more).performClick();
        Host.waitFor(() -> activity.getCurrentFragment() instanceof MoreFragment);
        // The version row's title shows the app version.
        assertEquals("1.5.4", ((MoreOptionItemView) activity.findViewById(R.id.moiv_app_version)).getTitleTextView().getText().toString());

        Host.nextStartOf(Activity.class);
        activity.findViewById(R.id.moiv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.moiv_change_personal_profile).performClick();
        assertEquals(ChangePersonalProfileActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.moiv_help).performClick();
        assertEquals(TutorialActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutFromMoreTellsTheServerClearsPasswordAndPlateAndOpensLogin() {
        MainActivity activity = startMain("AB1234");
        activity.findViewById(R.id.llt_more).performClick();
        Host.waitFor(() -> activity.getCurrentFragment() instanceof MoreFragment);

        // Logging out from More first asks for confirmation, and the positive button confirms.
        activity.findViewById(R.id.moiv_logout).performClick();
        assertEquals(activity.getString(R.string.switch_license__warning), Host.dialogMessage());
        Host.tapDialogButton(android.R.id.button1);

        // The server ends the session, and the password and plate are cleared. The company code
        // stays so the login form can show it.
        Host.waitFor(() -> Host.control("state").optJSONObject("sessions").length() == 0);
        assertEquals("", MessengerAppPrefs.getPassword(app));
        assertEquals("", MessengerAppPrefs.getTractorCard(app));
        assertEquals("01234", MessengerAppPrefs.getCompanyId(app));
        assertNotNull(Host.nextStartOf(LoginActivity.class));
        assertTrue(activity.isFinishing());
    }
}
