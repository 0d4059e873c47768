/*
 * Binds the item_active_pickup layout, exposing fifteen view fields: nested layouts plus text and
 * image views. inflate creates the tree, optionally attaches it, and passes it to bind. bind
 * checks fourteen children by ID in order and uses the root itself for background. The binding is
 * built only when all fourteen are found; otherwise bind throws NullPointerException naming the
 * first missing ID. All fields are final and set once, so a binding refers to one tree for its
 * whole life.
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

public final class ItemActivePickupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout TerminailDetail;

  /**
   * Not a child: bind assigns the root here, so background and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final LinearLayout containerDetail;

  @NonNull
  public final TextView containerNoLinerCode;

  @NonNull
  public final TextView containerNoRemainPart;

  @NonNull
  public final ImageView imgSwapped;

  @NonNull
  public final TextView jobTime;

  @NonNull
  public final LinearLayout jobTypeNumberField;

  @NonNull
  public final TextView jobTypeText;

  @NonNull
  public final LinearLayout jobTypeTextField;

  @NonNull
  public final TextView locationBlock;

  @NonNull
  public final LinearLayout locationDetail;

  @NonNull
  public final TextView locationOther;

  @NonNull
  public final TextView messageSequence;

  @NonNull
  public final TextView terminalText;

  /**
   * Private; bind passes the fourteen looked-up views plus the root twice, once as rootView and
   * once as background.
   */
  private ItemActivePickupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout TerminailDetail, @NonNull LinearLayout background,
      @NonNull LinearLayout containerDetail, @NonNull TextView containerNoLinerCode,
      @NonNull TextView containerNoRemainPart, @NonNull ImageView imgSwapped,
      @NonNull TextView jobTime, @NonNull LinearLayout jobTypeNumberField,
      @NonNull TextView jobTypeText, @NonNull LinearLayout jobTypeTextField,
      @NonNull TextView locationBlock, @NonNull LinearLayout locationDetail,
      @NonNull TextView locationOther, @NonNull TextView messageSequence,
      @NonNull TextView terminalText) {
    this.rootView = rootView;
    this.TerminailDetail = TerminailDetail;
    this.background = background;
    this.containerDetail = containerDetail;
    this.containerNoLinerCode = containerNoLinerCode;
    this.containerNoRemainPart = containerNoRemainPart;
    this.imgSwapped = imgSwapped;
    this.jobTime = jobTime;
    this.jobTypeNumberField = jobTypeNumberField;
    this.jobTypeText = jobTypeText;
    this.jobTypeTextField = jobTypeTextField;
    this.locationBlock = locationBlock;
    this.locationDetail = locationDetail;
    this.locationOther = locationOther;
    this.messageSequence = messageSequence;
    this.terminalText = terminalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and nothing attached, so root layout attributes that
   * depend on a parent are not applied.
   */
  @NonNull
  public static ItemActivePickupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivePickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true the root is added by addView,
    // which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_active_pickup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivePickupBinding bind(@NonNull View rootView) {
    // Each lookup first writes its ID here, so a break leaves the ID of the first view not found.
    int id;
    missingId: {
      id = R.id.TerminailDetail;
      // findChildViewById looks only below the root, not at the root itself, and returns null for
      // an absent ID, which the check turns into a break.
      LinearLayout TerminailDetail = ViewBindings.findChildViewById(rootView, id);
      if (TerminailDetail == null) {
        break missingId;
      }

      // No lookup for background: the root is cast and used directly, since the child search skips
      // the root. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout background = (LinearLayout) rootView;

      id = R.id.containerDetail;
      LinearLayout containerDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }

      // The IDs mix underscore and camelCase styles, and each must match the layout exactly. For
      // example, container_no_linerCode feeds the field containerNoLinerCode.
      id = R.id.container_no_linerCode;
      TextView containerNoLinerCode = ViewBindings.findChildViewById(rootView, id);
      if (containerNoLinerCode == null) {
        break missingId;
      }

      id = R.id.container_no_remainPart;
      TextView containerNoRemainPart = ViewBindings.findChildViewById(rootView, id);
      if (containerNoRemainPart == null) {
        break missingId;
      }

      id = R.id.img_swapped;
      ImageView imgSwapped = ViewBindings.findChildViewById(rootView, id);
      if (imgSwapped == null) {
        break missingId;
      }

      id = R.id.jobTime;
      TextView jobTime = ViewBindings.findChildViewById(rootView, id);
      if (jobTime == null) {
        break missingId;
      }

      id = R.id.jobTypeNumberField;
      LinearLayout jobTypeNumberField = ViewBindings.findChildViewById(rootView, id);
      if (jobTypeNumberField == null) {
        break missingId;
      }

      id = R.id.jobTypeText;
      TextView jobTypeText = ViewBindings.findChildViewById(rootView, id);
      if (jobTypeText == null) {
        break missingId;
      }

      id = R.id.jobTypeTextField;
      LinearLayout jobTypeTextField = ViewBindings.findChildViewById(rootView, id);
      if (jobTypeTextField == null) {
        break missingId;
      }

      id = R.id.location_block;
      TextView locationBlock = ViewBindings.findChildViewById(rootView, id);
      if (locationBlock == null) {
        break missingId;
      }

      id = R.id.locationDetail;
      LinearLayout locationDetail = ViewBindings.findChildViewById(rootView, id);
      if (locationDetail == null) {
        break missingId;
      }

      id = R.id.location_other;
      TextView locationOther = ViewBindings.findChildViewById(rootView, id);
      if (locationOther == null) {
        break missingId;
      }

      id = R.id.messageSequence;
      TextView messageSequence = ViewBindings.findChildViewById(rootView, id);
      if (messageSequence == null) {
        break missingId;
      }

      // This is the last of the fourteen checks. Passing it leads to the return below.
      id = R.id.terminalText;
      TextView terminalText = ViewBindings.findChildViewById(rootView, id);
      if (terminalText == null) {
        break missingId;
      }

      return new ItemActivePickupBinding((LinearLayout) rootView, TerminailDetail, background,
          containerDetail, containerNoLinerCode, containerNoRemainPart, imgSwapped, jobTime,
          jobTypeNumberField, jobTypeText, jobTypeTextField, locationBlock, locationDetail,
          locationOther, messageSequence, terminalText);
    }
    // getResourceName turns the integer ID into a readable package:id/entry name, for example
    // ending in jobTime when jobTime is missing, before the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
