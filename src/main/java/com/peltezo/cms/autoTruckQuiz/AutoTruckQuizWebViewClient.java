/*
 * Watches the quiz WebView's navigation and errors and decides when the host should close.
 * shouldOverrideUrlLoading marks the quiz as ended when a URL contains "success" or "fail", and
 * the next onPageFinished then reports the result through AutoTruckQuizActivityInterface. Until
 * that happens, each finished page reports a completed load. Main-frame load or HTTP errors show a
 * blocking dialog whose OK button closes the quiz as not successful.
 */
package com.peltezo.cms.autoTruckQuiz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltezo.cms.R;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;

public class AutoTruckQuizWebViewClient extends WebViewClient {
    public static final String TAG = AutoTruckQuizWebViewClient.class.getSimpleName();

    final String SUCCESS_PATH_NAME = "success";
    final String FAIL_PATH_NAME = "fail";

    private AutoTruckQuizActivityInterface quizInterface;

    /**
     * Both flags are set only in shouldOverrideUrlLoading and never reset, so once an exit URL is
     * seen, every later page finish closes the quiz.
     */
    private boolean isQuizSuccess = false;
    private boolean isExitQuizPage = false;

    public AutoTruckQuizWebViewClient(AutoTruckQuizActivityInterface quizInterface) {
        this.quizInterface = quizInterface;
    }

    @Override
    public void onPageFinished (WebView view, String url) {
        if (isExitQuizPage) {
            quizInterface.onCloseQuizPage(isQuizSuccess);
        }
        else {
            quizInterface.onWebViewLoadComnplete();
        }
    }

    @Override
    public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError error) {
        Log.d(TAG, "onReceivedError: " + error.getErrorCode());
        // only the quiz page itself failing closes the quiz; a missing image or script does not
        if (!request.isForMainFrame()) {
            return;
        }
        showErrorDialog(view, view.getResources().getString(R.string.auto_truck_quiz_please_take_quiz_later));
    }

    @Override
    public void onReceivedHttpError (WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        Log.e(TAG, "onReceivedHttpError" + errorResponse.getStatusCode());
        if (!request.isForMainFrame()) {
            return;
        }
        // The message carries the HTTP status in parentheses, followed by one line each for the
        // stored company code and user code.
        showErrorDialog(view, view.getResources().getString(R.string.auto_truck_quiz_login_failed)
                + "(" + errorResponse.getStatusCode() + ")"
                + "\n" + view.getResources().getString(R.string.company_code) + ": " + MessengerAppPrefs.getCompanyId(view.getContext())
                +"\n" + view.getResources().getString(R.string.user_code) + ": " + MessengerAppPrefs.getUserId(view.getContext()));
    }

    @Override
    public boolean shouldOverrideUrlLoading (WebView view, String url) {
        // Matching is a lower-cased substring test anywhere in the URL, and success is checked
        // first, so "/quiz/Success?r=fail" counts as success.
        if (url.toLowerCase().contains(SUCCESS_PATH_NAME)) {
            isExitQuizPage = true;
            isQuizSuccess = true;
        } else if (url.toLowerCase().contains(FAIL_PATH_NAME)) {
            // The page is closed once this load finishes
            isExitQuizPage = true;
        }

        // Returning false lets the WebView load the URL itself, so onPageFinished still fires for
        // it and performs the close.
        return false;
    }

    private void showErrorDialog(WebView view, String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
        alert.setMessage(msg);
        alert.setPositiveButton(R.string.api__dialog_positive_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                quizInterface.onCloseQuizPage(false);
            }
        });
        // The dialog is not cancelable, so the only way out is OK, which closes the quiz as not
        // successful.
        alert.setCancelable(false);
        alert.create();
        alert.show();
    }
}
