/*
 * Binds fragment_history: a back Button and a RecyclerView of past entries under a LinearLayout
 * root. inflate builds the tree and bind resolves backBtn and then historyLayout, returning a
 * binding only when both exist. If either is absent, a NullPointerException naming its resource id
 * is thrown instead.
 */
package com.peltezo.cms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltezo.cms.R;

/**
 * Binding for fragment_history: the back button and the list of past messages.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final RecyclerView historyLayout;

  private FragmentHistoryBinding(@NonNull LinearLayout rootView, @NonNull Button backBtn, @NonNull RecyclerView historyLayout) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.historyLayout = historyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching at inflate time makes this call return the fragment's own LinearLayout, which
    // bind needs for its cast.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backBtn;
      Button backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // historyLayout is typed as a RecyclerView. A view of another class under this id throws a
      // ClassCastException when assigned.
      id = R.id.historyLayout;
      RecyclerView historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      // Reached only when both lookups succeed, so neither field of the returned binding is null.
      return new FragmentHistoryBinding((LinearLayout) rootView, backBtn, historyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
