/*
 * Binds activity_multiple_login: a LinearLayout notice box and its OK Button inside a
 * RelativeLayout root. inflate builds the tree and bind resolves multiple_login_layout before ok,
 * returning a binding only when both exist. The first missing one aborts binding with a
 * NullPointerException carrying its resource name.
 */
package com.peltezo.cms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltezo.cms.R;

/**
 * Binding for activity_multiple_login: the notice box and its OK button.
 */
public final class ActivityMultipleLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete RelativeLayout type, so no cast is needed when the whole
   * tree is installed as a screen or added to a parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout multipleLoginLayout;

  @NonNull
  public final Button ok;

  private ActivityMultipleLoginBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout multipleLoginLayout, @NonNull Button ok) {
    this.rootView = rootView;
    this.multipleLoginLayout = multipleLoginLayout;
    this.ok = ok;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultipleLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultipleLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the call returns this layout's root for bind. When
    // attachToParent is true, the root is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_multiple_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultipleLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If multiple_login_layout is missing, ok is never searched, and
    // the message names multiple_login_layout.
    missingId: {
      id = R.id.multiple_login_layout;
      LinearLayout multipleLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (multipleLoginLayout == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      return new ActivityMultipleLoginBinding((RelativeLayout) rootView, multipleLoginLayout, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
