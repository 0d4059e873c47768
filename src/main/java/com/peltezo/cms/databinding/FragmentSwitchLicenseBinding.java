/*
 * Holds typed references to the views of the fragment_switch_license layout, so callers need no
 * lookups of their own. Either inflate method builds the view tree and hands it to bind. bind
 * finds each required child by ID and builds the binding only when all of them are present. bind
 * can also be called on a tree inflated elsewhere. All fields are final and set once in the
 * private constructor, so a binding refers to one tree for its whole life.
 */
package com.peltezo.cms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltezo.cms.R;

public final class FragmentSwitchLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final Spinner licenseSpinner;

  @NonNull
  public final TextView switchLicenseCompanyId;

  @NonNull
  public final LinearLayout switchLicenseLayout;

  @NonNull
  public final View view2;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up child
   * against null.
   */
  private FragmentSwitchLicenseBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSubmit, @NonNull RelativeLayout buttonLayout,
      @NonNull Spinner licenseSpinner, @NonNull TextView switchLicenseCompanyId,
      @NonNull LinearLayout switchLicenseLayout, @NonNull View view2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.buttonLayout = buttonLayout;
    this.licenseSpinner = licenseSpinner;
    this.switchLicenseCompanyId = switchLicenseCompanyId;
    this.switchLicenseLayout = switchLicenseLayout;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwitchLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwitchLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params without adding the view. Attaching is
    // done by hand below, so parent must be non-null whenever attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_switch_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwitchLicenseBinding bind(@NonNull View rootView) {
    // id is set before each lookup. When a check breaks out of the labeled block, id still holds
    // the ID of the first missing view, which is then turned into a resource name for the
    // exception message.
    int id;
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

      id = R.id.buttonLayout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.license_spinner;
      Spinner licenseSpinner = ViewBindings.findChildViewById(rootView, id);
      if (licenseSpinner == null) {
        break missingId;
      }

      id = R.id.switch_license_companyId;
      TextView switchLicenseCompanyId = ViewBindings.findChildViewById(rootView, id);
      if (switchLicenseCompanyId == null) {
        break missingId;
      }

      // The root itself serves as switchLicenseLayout, taken by cast rather than by child search,
      // so this field and getRoot() return the same object. A root that is not a LinearLayout
      // fails here with ClassCastException.
      LinearLayout switchLicenseLayout = (LinearLayout) rootView;

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new FragmentSwitchLicenseBinding((LinearLayout) rootView, btnCancel, btnSubmit,
          buttonLayout, licenseSpinner, switchLicenseCompanyId, switchLicenseLayout, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
