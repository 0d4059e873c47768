/*
 * Binds fragment_change_personal_profile: four ChangePersonalProfileItemView rows, for company
 * code, user code, mobile number and password, under a LinearLayout root. Calling inflate creates
 * the view tree, and bind resolves the rows in declaration order before building the binding. If
 * any row is absent, binding fails with a NullPointerException naming its resource id.
 */
package com.peltezo.cms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltezo.cms.R;
import com.peltezo.cms.view.ChangePersonalProfileItemView;

/**
 * Binding for fragment_change_personal_profile: one item row each for company code, user code, mobile number and password.
 */
public final class FragmentChangePersonalProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four row fields share the custom ChangePersonalProfileItemView type, so findChildViewById
   * is asked for that type at each lookup. A view of a different class under these ids fails with
   * a ClassCastException instead of returning null.
   */
  @NonNull
  public final ChangePersonalProfileItemView cppivChangePassword;

  @NonNull
  public final ChangePersonalProfileItemView cppivCompanyCode;

  @NonNull
  public final ChangePersonalProfileItemView cppivMobileNumber;

  @NonNull
  public final ChangePersonalProfileItemView cppivUserCode;

  private FragmentChangePersonalProfileBinding(@NonNull LinearLayout rootView, @NonNull ChangePersonalProfileItemView cppivChangePassword, @NonNull ChangePersonalProfileItemView cppivCompanyCode, @NonNull ChangePersonalProfileItemView cppivMobileNumber, @NonNull ChangePersonalProfileItemView cppivUserCode) {
    this.rootView = rootView;
    this.cppivChangePassword = cppivChangePassword;
    this.cppivCompanyCode = cppivCompanyCode;
    this.cppivMobileNumber = cppivMobileNumber;
    this.cppivUserCode = cppivUserCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePersonalProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePersonalProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params because attachToRoot is false. The
    // returned view is therefore this layout's LinearLayout root, and attaching happens below when
    // requested.
    View root = inflater.inflate(R.layout.fragment_change_personal_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePersonalProfileBinding bind(@NonNull View rootView) {
    int id;
    // The password row is looked up first and the user code row last. With several rows missing,
    // the exception names the earliest one in this order, such as cppiv_change_password.
    missingId: {
      id = R.id.cppiv_change_password;
      ChangePersonalProfileItemView cppivChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (cppivChangePassword == null) {
        break missingId;
      }

      id = R.id.cppiv_company_code;
      ChangePersonalProfileItemView cppivCompanyCode = ViewBindings.findChildViewById(rootView, id);
      if (cppivCompanyCode == null) {
        break missingId;
      }

      id = R.id.cppiv_mobile_number;
      ChangePersonalProfileItemView cppivMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (cppivMobileNumber == null) {
        break missingId;
      }

      id = R.id.cppiv_user_code;
      ChangePersonalProfileItemView cppivUserCode = ViewBindings.findChildViewById(rootView, id);
      if (cppivUserCode == null) {
        break missingId;
      }

      // The constructor's parameter order matches the lookup order. The root must be a
      // LinearLayout, or the cast throws a ClassCastException.
      return new FragmentChangePersonalProfileBinding((LinearLayout) rootView, cppivChangePassword, cppivCompanyCode, cppivMobileNumber, cppivUserCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
