package com.peltezo.cms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): Robolectric is the app's host. It starts the stand-in of stubs/, taps
 * the app icon, lets the system start each activity the app asks for, then saves the screen as a
 * PNG and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.startStandIn();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity top = null;
        for (int started = 0; intent != null && started < 10; started++) {
            top = Host.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            intent = settle(top);
        }

        File png = Host.screenshot(top, new File(System.getProperty("screen", "target/screen.png")));
        System.out.println("Screen of " + top.getClass().getSimpleName() + ": " + png);
        printTexts(top.getWindow().getDecorView());
    }

    /** Runs the main looper until the activity starts another one or a few quiet seconds pass. */
    private static Intent settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
