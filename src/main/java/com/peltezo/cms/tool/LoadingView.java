package com.peltezo.cms.tool;

import android.app.ProgressDialog;
import android.content.Context;

import com.peltezo.cms.R;

public class LoadingView {

    // Declaration
    public static ProgressDialog progDialog = null;

    // show loading view
    public static void showLoading(Context context) {
        if(context != null) {
            // Only one dialog exists at a time. Further calls are ignored until hideLoading clears
            // the field.
            if(progDialog == null) {
                progDialog = ProgressDialog.show(context, null, context.getString(R.string.loading));
            }
        }
    }

    // hide loading view
    public static void hideLoading() {
        try {
            if (progDialog != null && progDialog.isShowing()) {
                progDialog.dismiss();
            }
        } catch (Exception e) {

        }
        // Cleared even when dismiss throws, so the next showLoading builds a new dialog.
        progDialog = null;
    }




}
