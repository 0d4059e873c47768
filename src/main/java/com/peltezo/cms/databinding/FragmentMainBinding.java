/*
 * Holds typed references to the fragment_main views: the root LinearLayout, the history button,
 * the notice frame and the message RecyclerView. Both inflate overloads inflate the layout without
 * attaching it, add it to the parent only when asked, and pass the inflated root to bind. bind
 * looks up each required child by id and builds the binding only if all three exist. Otherwise it
 * throws a NullPointerException naming the first id it could not find.
 */
package com.peltezo.cms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltezo.cms.R;

/**
 * Binding for fragment_main: the message list, the new-message notice and the history button.
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button historybtn;

  @NonNull
  public final FrameLayout messagenotice;

  @NonNull
  public final RecyclerView messagesLayout;

  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull Button historybtn, @NonNull FrameLayout messagenotice, @NonNull RecyclerView messagesLayout) {
    this.rootView = rootView;
    this.historybtn = historybtn;
    this.messagenotice = messagenotice;
    this.messagesLayout = messagesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated layout's own root rather than the
    // parent, so bind always receives the fragment_main root; attaching is done by hand just
    // below.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id holds the first view that is
    // missing; the checks run in the order historybtn, messagenotice, messagesLayout.
    missingId: {
      id = R.id.historybtn;
      Button historybtn = ViewBindings.findChildViewById(rootView, id);
      if (historybtn == null) {
        break missingId;
      }

      id = R.id.messagenotice;
      FrameLayout messagenotice = ViewBindings.findChildViewById(rootView, id);
      if (messagenotice == null) {
        break missingId;
      }

      id = R.id.messagesLayout;
      RecyclerView messagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (messagesLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise a ClassCastException
      // is thrown instead of the missing-view error.
      return new FragmentMainBinding((LinearLayout) rootView, historybtn, messagenotice, messagesLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
