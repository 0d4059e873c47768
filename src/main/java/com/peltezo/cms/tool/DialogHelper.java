/*
 * Shows AlertDialogs with a message and buttons built from the given texts. The three variants
 * differ only in what the buttons do: nothing beyond closing, calling a listener's positive or
 * negative action, or opening a URL.
 */
package com.peltezo.cms.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds and shows the app's plain message dialogs.
 */
public class DialogHelper {

    /**
     * A null click listener means the positive button only closes the dialog, because AlertDialog
     * dismisses on a button click by default.
     */
    public static void showDialog(Context context, String message, String positiveText, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, null)
                .show();
    }

    /**
     * The positive and negative buttons call the matching action of the listener; an empty title
     * leaves the dialog without one.
     */
    public static void showDialog(Context context, String title, String message, String positiveText,
                                  String negativeText, boolean cancelable, final DialogHelperInterface listener) {
        // The listener is only called when a button is tapped, so it must be non-null by the time
        // either button is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, (dialog, which) -> listener.positiveAction())
                .setNegativeButton(negativeText, (dialog, which) -> listener.negativeAction());
        // TextUtils.isEmpty is true for both null and "", so either leaves the dialog untitled.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * The button opens url in the browser.
     */
    public static void showDialogPopBrowser(final Context context, String message, String positiveText,
                                            boolean cancelable, final String url) {
        // url is parsed only when the button is tapped, and ACTION_VIEW lets the system choose the
        // app that handles it.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, (dialog, which) ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .show();
    }
}
