/*
 * Binds the fragment_tutorial_page layout, a FrameLayout root holding one required ImageView named
 * image. The inflate methods create the tree and call bind. bind returns the binding when the
 * image is found and otherwise throws with the missing ID's resource name.
 */
package com.peltezo.cms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltezo.cms.R;

public final class FragmentTutorialPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  private FragmentTutorialPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. With attachToParent true the root is added by
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tutorial_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Unlike the LinearLayout roots of the other bindings here, this root is cast to
      // FrameLayout. A layout with another root type fails with ClassCastException.
      return new FragmentTutorialPageBinding((FrameLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
