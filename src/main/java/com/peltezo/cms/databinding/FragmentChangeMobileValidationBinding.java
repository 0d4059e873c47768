/*
 * Binds fragment_change_mobile_validation: a content TextView, an EditText for the validation
 * code, an error TextView and back and submit Buttons under a LinearLayout. Both inflate overloads
 * route through bind, which resolves the five children in order and passes them to the private
 * constructor. A missing child ends binding with a NullPointerException naming that id, so a
 * returned binding always has every field set.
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
 * Binding for fragment_change_mobile_validation: the server message, the code field, its error and the buttons.
 */
public final class FragmentChangeMobileValidationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnSubmit;

  /**
   * Found under R.id.et_validation_code; like every field here, its name is the camel-cased form
   * of its id.
   */
  @NonNull
  public final EditText etValidationCode;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvErrorMessage;

  private FragmentChangeMobileValidationBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack, @NonNull Button btnSubmit, @NonNull EditText etValidationCode, @NonNull TextView tvContent, @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.etValidationCode = etValidationCode;
    this.tvContent = tvContent;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeMobileValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeMobileValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the returned view, so bind's cast to
    // LinearLayout applies to this layout rather than to the caller's parent.
    View root = inflater.inflate(R.layout.fragment_change_mobile_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeMobileValidationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id. Breaking out after, for example, the tv_content
    // lookup leaves id equal to R.id.tv_content for the message below.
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

      id = R.id.et_validation_code;
      EditText etValidationCode = ViewBindings.findChildViewById(rootView, id);
      if (etValidationCode == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root must be a LinearLayout, or the cast
      // throws a ClassCastException.
      return new FragmentChangeMobileValidationBinding((LinearLayout) rootView, btnBack, btnSubmit, etValidationCode, tvContent, tvErrorMessage);
    }
    // Runs only after a break. The resource name of the failed id goes into the
    // NullPointerException, so the missing view can be found in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
