/*
 * Robolectric tests for the notice pages shown at startup and for the forced update check. A start
 * opens MainActivity, which leads to ErrorActivity, then InformationActivity, then back to
 * MainActivity. Each page either shows its web page with a back button or finishes by itself when
 * the control settings turn it off or mark it unreachable. Each test calls Host.control before
 * starting any screen, because the screens read the settings when they start.
 */
package com.peltezo.cms.controller.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.peltezo.cms.Host;
import com.peltezo.cms.R;
import com.peltezo.cms.controller.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J19 the notice pages of a start and J20 the forced update. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private static final String ERROR_PAGE = "https://www.portal.example/CMS/cms_error.html";
    private static final String INFORMATION_PAGE = "https://www.portal.example/CMS/cms_information.html";
    private Context app;

    @Before
    public void setUp() {
        // Every test starts from a signed-in state for plate AB1234, so the screens open straight
        // onto the notice flow.
        app = Host.signedIn("AB1234");
    }

    /** A start: the first screen opens the error notice page, which is started here. */
    private ErrorActivity start() {
        // MainActivity must run first because it is the one that asks for ErrorActivity; the
        // returned intent is then started by hand, since Robolectric records starts but does not
        // launch them.
        Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        return Host.start(ErrorActivity.class, Host.nextStartOf(ErrorActivity.class));
    }

    private static void assertShows(Activity page, String url) {
        WebView web = page.findViewById(R.id.webView);
        // The Robolectric shadow records the last URL passed to the WebView, and this polls until
        // it is the expected page. The back button must also be visible, so the check only passes
        // once the page is really shown.
        Host.waitFor(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnBack).getVisibility());
    }

    @Test
    public void noticesShowInOrderAndEndAtMain() {
        ErrorActivity error = start();
        assertShows(error, ERROR_PAGE);
        // Pressing back on the error page both finishes it and asks for InformationActivity, as
        // the next two assertions check.
        error.findViewById(R.id.btnBack).performClick();
        InformationActivity information = Host.start(InformationActivity.class, Host.nextStartOf(InformationActivity.class));
        assertTrue(error.isFinishing());
        assertShows(information, INFORMATION_PAGE);
        // Back on the last notice ends the chain by asking for MainActivity.
        information.onBackPressed();
        assertNotNull(Host.nextStartOf(MainActivity.class));
        assertTrue(information.isFinishing());
    }

    @Test
    public void serverSettingsSkipTheNotices() {
        // A value of 0 turns that notice off and 1 leaves it on. With both off, the error page
        // finishes without ever asking for the information page.
        Host.control("set?NoticeErrorUrlCms=0&NoticeInfoUrlCms=0");
        ErrorActivity none = start();
        Host.waitFor(none::isFinishing);
        assertNull(Host.nextStartOf(InformationActivity.class));

        // With only the information notice on, the error page closes at once but still passes
        // control on to InformationActivity.
        Host.control("set?NoticeErrorUrlCms=0&NoticeInfoUrlCms=1");
        ErrorActivity errorOff = Host.start(ErrorActivity.class, new Intent(app, ErrorActivity.class));
        Host.waitFor(errorOff::isFinishing);
        assertNotNull(Host.nextStartOf(InformationActivity.class));

        // With only the error notice on, the error page is shown as usual, but pressing back
        // finishes it without starting InformationActivity.
        Host.control("set?NoticeErrorUrlCms=1&NoticeInfoUrlCms=0");
        ErrorActivity infoOff = Host.start(ErrorActivity.class, new Intent(app, ErrorActivity.class));
        assertShows(infoOff, ERROR_PAGE);
        infoOff.onBackPressed();
        assertTrue(infoOff.isFinishing());
        assertNull(Host.nextStartOf(InformationActivity.class));
    }

    @Test
    public void unreachablePagesAreSkipped() {
        // Marking both pages unreachable makes each screen finish by itself, which still keeps the
        // chain going until it reaches MainActivity.
        Host.control("set?errorPage=false&informationPage=false");
        ErrorActivity error = start();
        Host.waitFor(error::isFinishing);
        InformationActivity information = Host.start(InformationActivity.class, Host.nextStartOf(InformationActivity.class));
        Host.waitFor(information::isFinishing);
        assertNotNull(Host.nextStartOf(MainActivity.class));
    }

    @Test
    public void versionBelowTheMinimumMustUpdateFromTheStore() {
        // The minimum 1.6.0 is above the 1.5.4 that the settings test reads as this build's
        // version, so MainActivity shows the update dialog.
        Host.control("set?minimumVersion=1.6.0");
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals(main.getString(R.string.need_update), Host.dialogMessage());
        // android.R.id.button1 is the dialog's positive button.
        Host.tapDialogButton(android.R.id.button1);
        Intent store = Host.nextStarted();
        // Other starts may be queued ahead of the store link, so they are skipped until an
        // ACTION_VIEW intent turns up. If none is found, store ends up null and the next line
        // fails.
        while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) {
            store = Host.nextStarted();
        }
        assertEquals("https://play.google.com/store/apps/details?id=com.peltezo.cms", store.getDataString());
    }
}
