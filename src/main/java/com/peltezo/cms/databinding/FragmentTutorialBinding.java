/*
 * Binds the fragment_tutorial layout, exposing a ViewPager, an indicator container and the finish,
 * next and previous buttons. inflate builds the tree and hands it to bind. bind looks up the five
 * children in order and constructs the binding only if every one is found; otherwise it throws
 * with the name of the first missing ID.
 */
package com.peltezo.cms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.peltezo.cms.R;

public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button finishBtn;

  @NonNull
  public final ImageButton nextBtn;

  @NonNull
  public final LinearLayoutCompat pageIndicatorContainer;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageButton prevBtn;

  /**
   * Reached only from bind, after all five lookups returned non-null views.
   */
  private FragmentTutorialBinding(@NonNull LinearLayout rootView, @NonNull Button finishBtn,
      @NonNull ImageButton nextBtn, @NonNull LinearLayoutCompat pageIndicatorContainer,
      @NonNull ViewPager pager, @NonNull ImageButton prevBtn) {
    this.rootView = rootView;
    this.finishBtn = finishBtn;
    this.nextBtn = nextBtn;
    this.pageIndicatorContainer = pageIndicatorContainer;
    this.pager = pager;
    this.prevBtn = prevBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps its layout params for the root while leaving attachment to
    // the explicit addView below. A true attachToParent with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, on a break from the labeled block, it identifies which
    // of the five views was absent.
    int id;
    missingId: {
      id = R.id.finish_btn;
      Button finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.next_btn;
      ImageButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.page_indicator_container;
      LinearLayoutCompat pageIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.pager;
      // The ViewPager is only stored here; the binding sets no adapter or page on it.
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.prev_btn;
      ImageButton prevBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so another root type fails with ClassCastException.
      return new FragmentTutorialBinding((LinearLayout) rootView, finishBtn, nextBtn,
          pageIndicatorContainer, pager, prevBtn);
    }
    // The name has the form package:type/entry, for example "com.peltezo.cms:id/pager" when the
    // pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
