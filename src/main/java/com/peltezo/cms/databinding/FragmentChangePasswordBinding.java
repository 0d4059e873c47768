/*
 * Binds fragment_change_password, whose ScrollView root holds a form LinearLayout. Inside are the
 * company and user id TextViews, three password EditTexts, a TextInputLayout bound for each, an
 * error TextView and a submit Button. inflate produces the tree and bind resolves all eleven
 * children in a fixed order before constructing the binding. The first child that cannot be found
 * stops binding with a NullPointerException naming its id, so a binding exists only when the full
 * form is present.
 */
package com.peltezo.cms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import com.peltezo.cms.R;

/**
 * Binding for fragment_change_password: the account codes, the three password fields with their layouts, the error text and submit.
 */
public final class FragmentChangePasswordBinding implements ViewBinding {
  /**
   * The root is a ScrollView rather than the form itself; changePasswordForm is looked up as a
   * descendant of it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout changePasswordForm;

  @NonNull
  public final TextView errorMsg;

  /**
   * The three TextInputLayouts have ids of their own, separate from the password EditTexts, so
   * bind requires six password-related views in total, not three.
   */
  @NonNull
  public final TextInputLayout layoutNewPassword;

  @NonNull
  public final TextInputLayout layoutOldPassword;

  @NonNull
  public final TextInputLayout layoutRetypeNewPassword;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final EditText oldPassword;

  @NonNull
  public final EditText retypeNewPassword;

  @NonNull
  public final TextView txtCompanyId;

  @NonNull
  public final TextView txtUserId;

  /**
   * Private, with eleven child parameters in the same order bind resolves them.
   */
  private FragmentChangePasswordBinding(@NonNull ScrollView rootView, @NonNull Button btnSubmit, @NonNull LinearLayout changePasswordForm, @NonNull TextView errorMsg, @NonNull TextInputLayout layoutNewPassword, @NonNull TextInputLayout layoutOldPassword, @NonNull TextInputLayout layoutRetypeNewPassword, @NonNull EditText newPassword, @NonNull EditText oldPassword, @NonNull EditText retypeNewPassword, @NonNull TextView txtCompanyId, @NonNull TextView txtUserId) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.changePasswordForm = changePasswordForm;
    this.errorMsg = errorMsg;
    this.layoutNewPassword = layoutNewPassword;
    this.layoutOldPassword = layoutOldPassword;
    this.layoutRetypeNewPassword = layoutRetypeNewPassword;
    this.newPassword = newPassword;
    this.oldPassword = oldPassword;
    this.retypeNewPassword = retypeNewPassword;
    this.txtCompanyId = txtCompanyId;
    this.txtUserId = txtUserId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the ScrollView root that bind casts to.
    // When attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, starting with btnSubmit and ending with txtUserId. A missing
    // errorMsg, for instance, is reported even if later views such as oldPassword are also absent,
    // because the break happens first.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.change_password_form;
      LinearLayout changePasswordForm = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordForm == null) {
        break missingId;
      }

      id = R.id.errorMsg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      // The ids mix camel case and underscores, yet every field name is the camel-cased id. For
      // example, R.id.layout_newPassword becomes layoutNewPassword, and R.id.retype_new_password
      // becomes retypeNewPassword.
      id = R.id.layout_newPassword;
      TextInputLayout layoutNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewPassword == null) {
        break missingId;
      }

      id = R.id.layout_oldPassword;
      TextInputLayout layoutOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutOldPassword == null) {
        break missingId;
      }

      id = R.id.layout_retype_new_password;
      TextInputLayout layoutRetypeNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutRetypeNewPassword == null) {
        break missingId;
      }

      id = R.id.newPassword;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.oldPassword;
      EditText oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.retype_new_password;
      EditText retypeNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (retypeNewPassword == null) {
        break missingId;
      }

      id = R.id.txtCompanyId;
      TextView txtCompanyId = ViewBindings.findChildViewById(rootView, id);
      if (txtCompanyId == null) {
        break missingId;
      }

      id = R.id.txtUserId;
      TextView txtUserId = ViewBindings.findChildViewById(rootView, id);
      if (txtUserId == null) {
        break missingId;
      }

      // The cast to ScrollView must match the layout's root type; any other root throws a
      // ClassCastException after all eleven lookups have passed.
      return new FragmentChangePasswordBinding((ScrollView) rootView, btnSubmit, changePasswordForm, errorMsg, layoutNewPassword, layoutOldPassword, layoutRetypeNewPassword, newPassword, oldPassword, retypeNewPassword, txtCompanyId, txtUserId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
