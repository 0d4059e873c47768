/*
 * Base fragment whose teardown hides the soft keyboard: when the view is destroyed it asks the
 * input method service to close the keyboard for the activity's focused window, and only then runs
 * the normal fragment teardown.
 */
package com.peltezo.cms.controller.page;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    public BaseFragment() {

    }

    @Override
    public void onDestroyView() {

        Activity activity = getActivity();

        if (activity != null) {
            View currentView = getActivity().getCurrentFocus();
            if (currentView == null) {
                currentView = new View(activity);
            }

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            if (imm != null)
                imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);

        }

        super.onDestroyView();
    }
}
