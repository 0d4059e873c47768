package com.peltezo.cms;

import android.view.View;
import android.widget.TextView;

/**
 * Attaches handlers to views that may be missing from the current layout; a null view is skipped.
 */
public class UtilFunc {

    public static void ApplyOnClickHandler(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void ApplyOnEditHandler(TextView textView, TextView.OnEditorActionListener listener) {
        if (textView != null) {
            textView.setOnEditorActionListener(listener);
        }
    }
}
