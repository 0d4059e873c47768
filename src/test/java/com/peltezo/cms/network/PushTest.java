/*
 * Robolectric tests for the push paths: socket joins and messages, the multiple-login notice,
 * Firebase messages and tokens, and the network-change snackbar. Each test runs signed in as
 * AB1234 with the registration id "token-1". The server side is read through
 * Host.control("state"), whose joins, acks and tokens arrays show what the app sent. The socket
 * lives in the SocketContainer singleton, so it is switched off after every test to keep tests
 * apart. Whether a push becomes a system notification or reaches the open screen depends on the
 * count kept by ActivityCountingManager.
 */
package com.peltezo.cms.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.messaging.RemoteMessage;
import com.peltezo.cms.Host;
import com.peltezo.cms.R;
import com.peltezo.cms.controller.Manager.ActivityCountingManager;
import com.peltezo.cms.controller.main.MainActivity;
import com.peltezo.cms.controller.main.MainActivityTest;
import com.peltezo.cms.controller.main.MultipleLoginActivity;
import com.peltezo.cms.controller.main.SwitchLicenseFragment;
import com.peltezo.cms.firebase.CloudFirebaseMessagingService;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J7 and J8 socket pushes, J9 multiple login, J10 Firebase messages, J23 network changes. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Context app;

    @Before
    public void setUp() {
        app = Host.signedIn("AB1234");
        // This id becomes the uuid in the socket join and the value sent back in each ack.
        MessengerAppPrefs.setRegistrationId(app, "token-1");
    }

    @After
    public void closeSocket() {
        // SocketContainer is a singleton that outlives the test, so an open socket would carry
        // over into the next test.
        SocketContainer.getInstance().setSocketEnabled(false);
    }

    private MainActivity startMainAndJoin() {
        MainActivity activity = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        // MainActivity joins the socket in the background, so the helper waits until the server
        // has recorded at least one join.
        Host.waitFor(() -> Host.control("state").optJSONArray("joins").length() > 0);
        return activity;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void socketJoinsWithThePlateAndAPushShowsTheNotice() {
        MainActivity activity = startMainAndJoin();
        JSONObject join = Host.control("state").optJSONArray("joins").optJSONObject(0);
        assertEquals("android", join.optString("type"));
        assertEquals("token-1", join.optString("uuid"));
        assertEquals("AB1234", join.optString("carPlate"));
        // The join id is stored locally as the socket id, which ties this device to the joined
        // session.
        assertEquals(join.optString("id"), MessengerAppPrefs.getSocketId(app));

        // A message to the plate reaches exactly one socket. The app then shows the new-message
        // notice and sends a single ack carrying its registration id.
        assertEquals(1, Host.control("message?plate=AB1234").optInt("sent"));
        Host.waitFor(() -> MainActivityTest.notice(activity).equals(activity.getString(R.string.new_message)));
        Host.waitFor(() -> Host.control("state").optJSONArray("acks").length() == 1);
        assertEquals("token-1", Host.control("state").optJSONArray("acks").optString(0));
    }

    @Test
    public void pushWithNoScreenOpenPostsTheNotification() throws Exception {
        JSONObject push = new JSONObject().put("notificationType", "newMessage").put("notificationMsg", "New CMS message");
        // Calling the listener directly, with no screen started, turns the push into one system
        // notification.
        SocketListener.getOnReceiveMessageListener(app).call(push);
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
    }

    @Test
    public void anotherPhoneTakingThePlateAsksForAPlateAgain() throws Exception {
        // An ActivityController is kept so the test can drive pause, stop, new intent and restart
        // by hand, the way the system does when another screen covers this one.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity activity = main.get();
        Host.waitFor(() -> Host.control("state").optJSONArray("joins").length() > 0);
        Host.nextStartOf(android.app.Activity.class);
        // Once the plate is taken elsewhere, the app turns off its socket, sets swapToMain and
        // asks for MultipleLoginActivity.
        Host.control("multiplePlate?plate=AB1234");
        Host.waitFor(() -> !SocketContainer.getInstance().isSocketEnabled());
        Host.waitFor(() -> activity.swapToMain);

        Intent notice = Host.nextStartOf(MultipleLoginActivity.class);
        assertNotNull(notice);
        main.pause();
        MultipleLoginActivity multiple = Host.start(MultipleLoginActivity.class, notice);
        main.stop();
        // The tractor card is cleared by the time the notice is showing.
        assertEquals("", MessengerAppPrefs.getTractorCard(app));
        multiple.findViewById(R.id.ok).performClick();
        // singleTask: the system gives back the one main screen instead of making another
        Intent back = Host.nextStartOf(MainActivity.class);
        // Because MainActivity is singleTask, the back intent is handed to the existing controller
        // below instead of building a new activity.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        main.newIntent(back).restart().resume();
        // Coming back this way, the main screen opens SwitchLicenseFragment so a plate can be
        // chosen again.
        Host.waitFor(() -> activity.getCurrentFragment() instanceof SwitchLicenseFragment);

        // Pressing back on a fresh notice also sends the user to MainActivity.
        Host.start(MultipleLoginActivity.class, notice).onBackPressed();
        assertNotNull(Host.nextStartOf(MainActivity.class));
    }

    @Test
    public void firebaseMessagesPostNotificationsOrReachTheOpenScreen() {
        CloudFirebaseMessagingService service = Robolectric.setupService(CloudFirebaseMessagingService.class);
        // With no activity counted as open, a plain message posts a notification, bringing the
        // count to 1.
        service.onMessageReceived(new RemoteMessage.Builder("cms@fcm").addData("message", "New CMS message").build());
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());

        service.onMessageReceived(new RemoteMessage.Builder("cms@fcm").addData("message", "Plate used elsewhere")
                .addData("notificationType", "multiplePlate").build());
        assertEquals(2, shadowOf(notifications()).getAllNotifications().size());
        assertEquals("", MessengerAppPrefs.getTractorCard(app));

        // Once one activity counts as open, the next message posts no notification. It goes out
        // instead as a broadcast with the action unique_name, so the total stays at 2.
        ActivityCountingManager.getInstance().setCountOfActivities(1);
        service.onMessageReceived(new RemoteMessage.Builder("cms@fcm").addData("message", "Another").build());
        assertEquals(2, shadowOf(notifications()).getAllNotifications().size());
        assertTrue(shadowOf((android.app.Application) app).getBroadcastIntents().stream().anyMatch(i -> "unique_name".equals(i.getAction())));
    }

    @Test
    public void newTokenIsStoredWithTheVersionAndSent() {
        Robolectric.setupService(CloudFirebaseMessagingService.class).onNewToken("token-2");
        // A new token is stored as the registration id along with app version 26. It is then sent
        // to the server, which records it under DeviceCode.
        assertEquals("token-2", MessengerAppPrefs.getRegistrationId(app));
        assertEquals(26, MessengerAppPrefs.getAppVer(app));
        Host.waitFor(() -> Host.control("state").optJSONArray("tokens").length() == 1);
        assertEquals("token-2", Host.control("state").optJSONArray("tokens").optJSONObject(0).optString("DeviceCode"));
    }

    @Test
    public void networkChangeShowsAndDismissesTheSnackbar() {
        MainActivity activity = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The shadow reports Wi-Fi as disconnected, and the connectivity broadcast makes
        // MainActivity show the network-failed snackbar.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.waitFor(() -> activity.getString(R.string.general__network_failed).equals(Host.snackbar(activity)));

        // Reporting the network as connected again and sending the same broadcast dismisses the
        // snackbar, so Host.snackbar returns null.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.waitFor(() -> Host.snackbar(activity) == null);
    }
}
