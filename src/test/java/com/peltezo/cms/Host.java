package com.peltezo.cms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.peltezo.cms.controller.Manager.ActivityCountingManager;
import com.peltezo.cms.network.VolleyRequestManager;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * What the system and the servers do around the app in the tests: the stand-in of stubs/ (started
 * once, on 127.0.0.1 under the app's own server names), starting activities, and waiting for the
 * network.
 */
public final class Host {
    /** Kept JVM-wide: each Robolectric sandbox loads its own copy of this class. */
    private static final String STAND_IN = "cms.standin.process";

    private Host() {
    }

    /** A fresh app: the process-wide state a new process would have, and the stand-in at its seed. */
    public static Context freshApp() {
        ActivityCountingManager.getInstance().setCountOfActivities(0);
        ActivityCountingManager.getInstance().setShowBanner(true);
        try {
            Field queue = VolleyRequestManager.class.getDeclaredField("instance");
            queue.setAccessible(true);
            queue.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        startStandIn();
        control("reset");
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh app with the seed's first account stored as a login leaves it, and the given plate. */
    public static Context signedIn(String plate) {
        Context app = freshApp();
        MessengerAppPrefs.setCompanyId(app, "01234");
        MessengerAppPrefs.setUserId(app, "DRIVER1");
        MessengerAppPrefs.setPassword(app, "pass1234");
        MessengerAppPrefs.setTractorCard(app, plate);
        return app;
    }

    public static void startStandIn() {
        try {
            control("state");
            return; // one is already running (the start command's, say)
        } catch (IllegalStateException notRunning) {
            // start ours below
        }
        try {
            ProcessBuilder builder = new ProcessBuilder("node", "stubs/server.js").redirectErrorStream(true);
            builder.environment().put("STANDIN_PFX", "target/standin/standin.p12");
            Process standIn = builder.start();
            System.getProperties().put(STAND_IN, standIn);
            BufferedReader out = new BufferedReader(new InputStreamReader(standIn.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = out.readLine()) != null && !line.contains("stand-in ready")) {
                System.out.println(line);
            }
            if (line == null) {
                throw new IllegalStateException("the stand-in did not start");
            }
            Runtime.getRuntime().addShutdownHook(new Thread(Host::stopStandIn));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void stopStandIn() {
        Process standIn = (Process) System.getProperties().remove(STAND_IN);
        if (standIn != null) {
            standIn.destroy();
            try {
                standIn.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Calls the stand-in's control port (see stubs/drive.js), e.g. control("set?minimumVersion=2.0"). */
    public static JSONObject control(String command) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8765/" + command).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in: " + e, e);
        }
    }

    /** Starts the activity as a phone does: one that finishes in onCreate is destroyed, not started. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> activity = Robolectric.buildActivity(type, intent).create();
        if (activity.get().isFinishing()) {
            return activity.destroy().get();
        }
        return activity.start().postCreate(null).resume().visible().get();
    }

    /** The next activity the app asked the system to start, started; null if none. */
    public static Activity startNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** From now on, whether the app has handled the answer to a request for the given action. */
    public static BooleanSupplier answered(Context app, String action) {
        AtomicBoolean done = new AtomicBoolean();
        try {
            Field queue = VolleyRequestManager.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            ((RequestQueue) queue.get(VolleyRequestManager.getInstance(app))).<Object>addRequestFinishedListener(
                    request -> done.compareAndSet(false, request.getUrl().contains("action=" + action + "&")));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return done::get;
    }

    /** Draws the activity's window into a PNG (under @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.getAbsoluteFile();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** The dialog shown last that is still showing, loading views aside; waits for one. */
    public static Dialog dialog() {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing() && !(shown.get(i) instanceof ProgressDialog)) {
                    found[0] = shown.get(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The message of the dialog shown last. */
    public static String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps a button of the dialog shown last: android.R.id.button1 is the positive one. */
    public static void tapDialogButton(int button) {
        dialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the snackbar shown on the activity, or null. */
    public static String snackbar(Activity activity) {
        View text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text != null && text.isShown() ? ((TextView) text).getText().toString() : null;
    }

    /** The next activity start the app asked the system for. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Drops the activity starts the app asked for until one of the given class, and returns it. */
    public static Intent nextStartOf(Class<? extends Activity> type) {
        for (int i = 0; i < 10; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                return null;
            }
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }
}
