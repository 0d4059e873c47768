/*
 * Binds the fragment_user_information_box layout, a LinearLayout root with two required text
 * views, tvCompanyCode and tvUserCode. inflate creates the tree and passes it to bind, which looks
 * both up by ID and builds the binding only when both are present.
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

public final class FragmentUserInformationBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCompanyCode;

  @NonNull
  public final TextView tvUserCode;

  /**
   * Private; only bind calls it, after both text views were found.
   */
  private FragmentUserInformationBoxBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCompanyCode, @NonNull TextView tvUserCode) {
    this.rootView = rootView;
    this.tvCompanyCode = tvCompanyCode;
    this.tvUserCode = tvUserCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInformationBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInformationBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and then attaches through addView only when asked, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_information_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInformationBoxBinding bind(@NonNull View rootView) {
    // If tv_company_code is found but tv_user_code is not, the second break leaves id as
    // R.id.tv_user_code, and that name goes into the exception message.
    int id;
    missingId: {
      id = R.id.tv_company_code;
      TextView tvCompanyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyCode == null) {
        break missingId;
      }

      id = R.id.tv_user_code;
      TextView tvUserCode = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCode == null) {
        break missingId;
      }

      return new FragmentUserInformationBoxBinding((LinearLayout) rootView, tvCompanyCode,
          tvUserCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
