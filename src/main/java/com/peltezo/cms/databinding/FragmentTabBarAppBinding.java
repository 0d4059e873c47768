/*
 * Binds the fragment_tab_bar_app layout. It holds five matching sets of an ImageView, a
 * LinearLayout and a TextView, named by shared suffixes such as barge and cms, plus one extra
 * view, viewYellow. The inflate methods create the tree and pass it to bind. bind checks the
 * sixteen children in a fixed order and either returns a fully populated binding or throws, naming
 * the first child it could not find. Every field is final and non-null after construction, so
 * callers can use them without null checks.
 */
package com.peltezo.cms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltezo.cms.R;

public final class FragmentTabBarAppBinding implements ViewBinding {
  /**
   * The tree root, returned by getRoot(). Unlike the view fields it is private and reached only
   * through that method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBarge;

  @NonNull
  public final ImageView ivCms;

  @NonNull
  public final ImageView ivEro;

  @NonNull
  public final ImageView ivHkiport;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout lltBarge;

  @NonNull
  public final LinearLayout lltCms;

  @NonNull
  public final LinearLayout lltEro;

  @NonNull
  public final LinearLayout lltHkiport;

  @NonNull
  public final LinearLayout lltMore;

  @NonNull
  public final TextView tvBarge;

  @NonNull
  public final TextView tvCms;

  @NonNull
  public final TextView tvEro;

  @NonNull
  public final TextView tvHkiport;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final View viewYellow;

  /**
   * Private; bind is the only caller and passes views it has already found.
   */
  private FragmentTabBarAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBarge,
      @NonNull ImageView ivCms, @NonNull ImageView ivEro, @NonNull ImageView ivHkiport,
      @NonNull ImageView ivMore, @NonNull LinearLayout lltBarge, @NonNull LinearLayout lltCms,
      @NonNull LinearLayout lltEro, @NonNull LinearLayout lltHkiport, @NonNull LinearLayout lltMore,
      @NonNull TextView tvBarge, @NonNull TextView tvCms, @NonNull TextView tvEro,
      @NonNull TextView tvHkiport, @NonNull TextView tvMore, @NonNull View viewYellow) {
    this.rootView = rootView;
    this.ivBarge = ivBarge;
    this.ivCms = ivCms;
    this.ivEro = ivEro;
    this.ivHkiport = ivHkiport;
    this.ivMore = ivMore;
    this.lltBarge = lltBarge;
    this.lltCms = lltCms;
    this.lltEro = lltEro;
    this.lltHkiport = lltHkiport;
    this.lltMore = lltMore;
    this.tvBarge = tvBarge;
    this.tvCms = tvCms;
    this.tvEro = tvEro;
    this.tvHkiport = tvHkiport;
    this.tvMore = tvMore;
    this.viewYellow = viewYellow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabBarAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the view is not attached, and root layout attributes that need a
    // parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabBarAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Attachment, when asked for, happens in the next step
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_bar_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabBarAppBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, and after a break it names the missing one. For
    // example, if iv_barge and iv_cms exist but iv_ero does not, id is R.id.iv_ero when the
    // message is built.
    int id;
    missingId: {
      id = R.id.iv_barge;
      // ViewBindings.findChildViewById searches below the root by ID and returns null when nothing
      // matches, which the check below turns into a break.
      ImageView ivBarge = ViewBindings.findChildViewById(rootView, id);
      if (ivBarge == null) {
        break missingId;
      }

      id = R.id.iv_cms;
      ImageView ivCms = ViewBindings.findChildViewById(rootView, id);
      if (ivCms == null) {
        break missingId;
      }

      id = R.id.iv_ero;
      ImageView ivEro = ViewBindings.findChildViewById(rootView, id);
      if (ivEro == null) {
        break missingId;
      }

      id = R.id.iv_hkiport;
      ImageView ivHkiport = ViewBindings.findChildViewById(rootView, id);
      if (ivHkiport == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.llt_barge;
      LinearLayout lltBarge = ViewBindings.findChildViewById(rootView, id);
      if (lltBarge == null) {
        break missingId;
      }

      id = R.id.llt_cms;
      LinearLayout lltCms = ViewBindings.findChildViewById(rootView, id);
      if (lltCms == null) {
        break missingId;
      }

      id = R.id.llt_ero;
      LinearLayout lltEro = ViewBindings.findChildViewById(rootView, id);
      if (lltEro == null) {
        break missingId;
      }

      id = R.id.llt_hkiport;
      LinearLayout lltHkiport = ViewBindings.findChildViewById(rootView, id);
      if (lltHkiport == null) {
        break missingId;
      }

      id = R.id.llt_more;
      LinearLayout lltMore = ViewBindings.findChildViewById(rootView, id);
      if (lltMore == null) {
        break missingId;
      }

      id = R.id.tv_barge;
      TextView tvBarge = ViewBindings.findChildViewById(rootView, id);
      if (tvBarge == null) {
        break missingId;
      }

      id = R.id.tv_cms;
      TextView tvCms = ViewBindings.findChildViewById(rootView, id);
      if (tvCms == null) {
        break missingId;
      }

      id = R.id.tv_ero;
      TextView tvEro = ViewBindings.findChildViewById(rootView, id);
      if (tvEro == null) {
        break missingId;
      }

      id = R.id.tv_hkiport;
      TextView tvHkiport = ViewBindings.findChildViewById(rootView, id);
      if (tvHkiport == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // This is the last check. Reaching the return below means all sixteen lookups succeeded.
      id = R.id.view_yellow;
      View viewYellow = ViewBindings.findChildViewById(rootView, id);
      if (viewYellow == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a differently typed root throws ClassCastException
      // here.
      return new FragmentTabBarAppBinding((LinearLayout) rootView, ivBarge, ivCms, ivEro,
          ivHkiport, ivMore, lltBarge, lltCms, lltEro, lltHkiport, lltMore, tvBarge, tvCms, tvEro,
          tvHkiport, tvMore, viewYellow);
    }
    // getResourceName gives the full package:type/entry name of the missing ID, so the message
    // names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
