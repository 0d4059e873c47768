/*
 * Binds fragment_login, whose ScrollView root contains a login form LinearLayout. Inside are the
 * company code, user code and password EditTexts, a TextInputLayout bound for each, an error
 * TextView, forget password and hints TextViews, a version name TextView, and cancel and submit
 * Buttons. inflate builds the tree and bind resolves all thirteen children in a fixed order, then
 * passes them to the private constructor. If any child cannot be found, binding stops with a
 * NullPointerException naming the first missing id, so a returned binding never has a null field.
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
 * Binding for fragment_login: the three fields with their layouts, the error text, the links, the version and the buttons.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * The ScrollView root is what getRoot returns; loginForm is a separate descendant found by id.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText companyCode;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final TextInputLayout layoutCompanyCode;

  @NonNull
  public final TextInputLayout layoutUserCode;

  @NonNull
  public final TextInputLayout layoutUserPassword;

  @NonNull
  public final LinearLayout loginForm;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView txtForgetPassword;

  @NonNull
  public final TextView txtHints;

  @NonNull
  public final EditText userCode;

  @NonNull
  public final EditText userPassword;

  /**
   * Private, taking the thirteen children in the same order bind resolves them. Only bind can
   * create instances, and only after every lookup has succeeded.
   */
  private FragmentLoginBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel, @NonNull Button btnSubmit, @NonNull EditText companyCode, @NonNull TextView errorMsg, @NonNull TextInputLayout layoutCompanyCode, @NonNull TextInputLayout layoutUserCode, @NonNull TextInputLayout layoutUserPassword, @NonNull LinearLayout loginForm, @NonNull TextView tvVersionName, @NonNull TextView txtForgetPassword, @NonNull TextView txtHints, @NonNull EditText userCode, @NonNull EditText userPassword) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.companyCode = companyCode;
    this.errorMsg = errorMsg;
    this.layoutCompanyCode = layoutCompanyCode;
    this.layoutUserCode = layoutUserCode;
    this.layoutUserPassword = layoutUserPassword;
    this.loginForm = loginForm;
    this.tvVersionName = tvVersionName;
    this.txtForgetPassword = txtForgetPassword;
    this.txtHints = txtHints;
    this.userCode = userCode;
    this.userPassword = userPassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's ScrollView root; passing true
    // would hand back the parent instead and break the cast in bind. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // The thirteen lookups run in field order, from btnCancel to userPassword. For example, if
    // companyCode and userPassword were both missing, only companyCode would appear in the
    // message, because the block breaks at the first miss.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.companyCode;
      EditText companyCode = ViewBindings.findChildViewById(rootView, id);
      if (companyCode == null) {
        break missingId;
      }

      id = R.id.errorMsg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      // Field names are the camel-cased ids. R.id.layout_companyCode becomes layoutCompanyCode,
      // and R.id.txt_forget_password becomes txtForgetPassword.
      id = R.id.layout_companyCode;
      TextInputLayout layoutCompanyCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompanyCode == null) {
        break missingId;
      }

      id = R.id.layout_userCode;
      TextInputLayout layoutUserCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserCode == null) {
        break missingId;
      }

      id = R.id.layout_userPassword;
      TextInputLayout layoutUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserPassword == null) {
        break missingId;
      }

      id = R.id.login_form;
      LinearLayout loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.txt_forget_password;
      TextView txtForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtForgetPassword == null) {
        break missingId;
      }

      id = R.id.txt_hints;
      TextView txtHints = ViewBindings.findChildViewById(rootView, id);
      if (txtHints == null) {
        break missingId;
      }

      id = R.id.userCode;
      EditText userCode = ViewBindings.findChildViewById(rootView, id);
      if (userCode == null) {
        break missingId;
      }

      id = R.id.userPassword;
      EditText userPassword = ViewBindings.findChildViewById(rootView, id);
      if (userPassword == null) {
        break missingId;
      }

      // The root must be a ScrollView, or the cast throws a ClassCastException after every child
      // lookup has already passed.
      return new FragmentLoginBinding((ScrollView) rootView, btnCancel, btnSubmit, companyCode, errorMsg, layoutCompanyCode, layoutUserCode, layoutUserPassword, loginForm, tvVersionName, txtForgetPassword, txtHints, userCode, userPassword);
    }
    // Runs only after a break. id still holds the failed lookup, and its resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
