/*
 * Binds fragment_change_mobile_number: two account code TextViews, an EditText for the new number,
 * an error TextView and back and submit Buttons under a LinearLayout root. Callers get a binding
 * from either inflate overload or from bind on an existing view. bind looks up all six children in
 * a fixed order and returns only when every one is present; otherwise it throws a
 * NullPointerException naming the first one missing.
 */
package com.peltezo.cms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltezo.cms.R;

/**
 * Binding for fragment_change_mobile_number: the account codes, the new number field, its error and the buttons.
 */
public final class FragmentChangeMobileNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etMobileNumber;

  @NonNull
  public final TextView tvCompanyCode;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvUserCode;

  /**
   * Private, so instances come only from bind, after all six lookups have returned non-null views.
   */
  private FragmentChangeMobileNumberBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack, @NonNull Button btnSubmit, @NonNull EditText etMobileNumber, @NonNull TextView tvCompanyCode, @NonNull TextView tvErrorMessage, @NonNull TextView tvUserCode) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.etMobileNumber = etMobileNumber;
    this.tvCompanyCode = tvCompanyCode;
    this.tvErrorMessage = tvErrorMessage;
    this.tvUserCode = tvUserCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeMobileNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeMobileNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so the returned root is this layout's LinearLayout
    // and not the parent. Attaching happens below only when requested.
    View root = inflater.inflate(R.layout.fragment_change_mobile_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeMobileNumberBinding bind(@NonNull View rootView) {
    int id;
    // The order of these six lookups decides which id is reported. If btn_submit and tv_user_code
    // were both absent, only btn_submit would be named, because the block breaks at the first
    // miss.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_mobile_number;
      EditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNumber == null) {
        break missingId;
      }

      id = R.id.tv_company_code;
      TextView tvCompanyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyCode == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_user_code;
      TextView tvUserCode = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCode == null) {
        break missingId;
      }

      // The cast requires the bound view to be the layout's LinearLayout root; a different root
      // type throws a ClassCastException here.
      return new FragmentChangeMobileNumberBinding((LinearLayout) rootView, btnBack, btnSubmit, etMobileNumber, tvCompanyCode, tvErrorMessage, tvUserCode);
    }
    // getResourceName turns the stored int back into a package-qualified name, so the failure
    // message identifies the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
