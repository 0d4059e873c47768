/*
 * Wraps the item_active_warning layout: a LinearLayout root plus three child views found by id.
 * inflate builds the view tree and hands it to bind. bind checks containerDetail, jobTime and
 * warning_message in that order and throws, naming the first one absent. The root is held both as
 * rootView and as the public background field.
 */
package com.peltezo.cms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltezo.cms.R;

public final class ItemActiveWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, cast in bind, not a separate child.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final LinearLayout containerDetail;

  @NonNull
  public final TextView jobTime;

  @NonNull
  public final TextView warningMessage;

  /**
   * Reached only from bind, after all three lookups have succeeded.
   */
  private ItemActiveWarningBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout background, @NonNull LinearLayout containerDetail,
      @NonNull TextView jobTime, @NonNull TextView warningMessage) {
    this.rootView = rootView;
    this.background = background;
    this.containerDetail = containerDetail;
    this.jobTime = jobTime;
    this.warningMessage = warningMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActiveWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActiveWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the view joins parent only through the addView below, and only when
    // asked.
    View root = inflater.inflate(R.layout.item_active_warning, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActiveWarningBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view exception.
      LinearLayout background = (LinearLayout) rootView;

      id = R.id.containerDetail;
      LinearLayout containerDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }

      id = R.id.jobTime;
      TextView jobTime = ViewBindings.findChildViewById(rootView, id);
      if (jobTime == null) {
        break missingId;
      }

      id = R.id.warning_message;
      TextView warningMessage = ViewBindings.findChildViewById(rootView, id);
      if (warningMessage == null) {
        break missingId;
      }

      return new ItemActiveWarningBinding((LinearLayout) rootView, background, containerDetail,
          jobTime, warningMessage);
    }
    // For example, a tree lacking only warning_message leaves id at R.id.warning_message, and the
    // message ends in "id/warning_message".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
