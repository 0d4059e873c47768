/*
 * Holds typed references to the five MoreOptionItemView rows of fragment_more (app version, change
 * personal profile, help, logout and setting) and to their root LinearLayout. inflate inflates the
 * layout without attaching it and, only when attachToParent is set, adds it to parent. It then
 * hands the inflated root to bind. bind finds each row by id and builds the binding only when
 * every row is present.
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
import com.peltezo.cms.view.MoreOptionItemView;

/**
 * Binding for fragment_more: the setting, profile, help, logout and version rows.
 */
public final class FragmentMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MoreOptionItemView moivAppVersion;

  @NonNull
  public final MoreOptionItemView moivChangePersonalProfile;

  @NonNull
  public final MoreOptionItemView moivHelp;

  @NonNull
  public final MoreOptionItemView moivLogout;

  @NonNull
  public final MoreOptionItemView moivSetting;

  private FragmentMoreBinding(@NonNull LinearLayout rootView, @NonNull MoreOptionItemView moivAppVersion, @NonNull MoreOptionItemView moivChangePersonalProfile, @NonNull MoreOptionItemView moivHelp, @NonNull MoreOptionItemView moivLogout, @NonNull MoreOptionItemView moivSetting) {
    this.rootView = rootView;
    this.moivAppVersion = moivAppVersion;
    this.moivChangePersonalProfile = moivChangePersonalProfile;
    this.moivHelp = moivHelp;
    this.moivLogout = moivLogout;
    this.moivSetting = moivSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the fragment_more root instead of parent, which bind
    // needs; a true attachToParent with a null parent fails at the addView call.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: the rows are looked up in the order app version, change profile, help,
    // logout, setting, and id is reassigned before each lookup. A break therefore leaves id at the
    // first missing row, for example moiv_help when the first two were found.
    missingId: {
      id = R.id.moiv_app_version;
      MoreOptionItemView moivAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (moivAppVersion == null) {
        break missingId;
      }

      id = R.id.moiv_change_personal_profile;
      MoreOptionItemView moivChangePersonalProfile = ViewBindings.findChildViewById(rootView, id);
      if (moivChangePersonalProfile == null) {
        break missingId;
      }

      id = R.id.moiv_help;
      MoreOptionItemView moivHelp = ViewBindings.findChildViewById(rootView, id);
      if (moivHelp == null) {
        break missingId;
      }

      id = R.id.moiv_logout;
      MoreOptionItemView moivLogout = ViewBindings.findChildViewById(rootView, id);
      if (moivLogout == null) {
        break missingId;
      }

      id = R.id.moiv_setting;
      MoreOptionItemView moivSetting = ViewBindings.findChildViewById(rootView, id);
      if (moivSetting == null) {
        break missingId;
      }

      // The root view must be a LinearLayout for this cast to succeed; the row fields are only
      // assigned here, after all five lookups succeeded.
      return new FragmentMoreBinding((LinearLayout) rootView, moivAppVersion, moivChangePersonalProfile, moivHelp, moivLogout, moivSetting);
    }
    // getResourceName gives the full package:type/name form of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
