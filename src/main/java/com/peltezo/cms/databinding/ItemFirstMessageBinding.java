/*
 * Wraps the item_first_message layout. Its LinearLayout root is exposed as background, and the
 * layout must contain a ProgressBar with id loadingIcon. bind is where the views are resolved, and
 * both inflate overloads end in it.
 */
package com.peltezo.cms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltezo.cms.R;

public final class ItemFirstMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, obtained by casting the root in bind.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ProgressBar loadingIcon;

  private ItemFirstMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout background,
      @NonNull ProgressBar loadingIcon) {
    this.rootView = rootView;
    this.background = background;
    this.loadingIcon = loadingIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFirstMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not computed from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFirstMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the item root; it is added to parent only below.
    View root = inflater.inflate(R.layout.item_first_message, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFirstMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast comes before the only lookup, so a wrong root type fails here, before
      // loadingIcon is searched.
      LinearLayout background = (LinearLayout) rootView;

      id = R.id.loadingIcon;
      ProgressBar loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      return new ItemFirstMessageBinding((LinearLayout) rootView, background, loadingIcon);
    }
    // The only value id can hold here is R.id.loadingIcon, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
