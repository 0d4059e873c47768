/*
 * Inflates or wraps the item_inactive_return layout and exposes the same fields as
 * ItemInactivePickupBinding: fourteen other views plus containerNoTitle, all found by id. Both
 * inflate overloads end in bind, which checks each child in a fixed order. bind then constructs
 * the binding through the private constructor, or throws a NullPointerException that names the
 * first missing id. The root LinearLayout is held twice, as rootView for getRoot and as
 * background.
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

public final class ItemInactiveReturnBinding implements ViewBinding {
  /**
   * Same object as background; it is kept separately so getRoot returns a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under R.id.TerminailDetail before anything else in bind.
   */
  @NonNull
  public final LinearLayout TerminailDetail;

  /**
   * Filled by casting the root in bind, not by a child search.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final LinearLayout containerDetail;

  /**
   * Bound from R.id.container_no_linerCode.
   */
  @NonNull
  public final TextView containerNoLinerCode;

  /**
   * Bound from R.id.container_no_remainPart.
   */
  @NonNull
  public final TextView containerNoRemainPart;

  /**
   * Bound from R.id.container_no_title.
   */
  @NonNull
  public final TextView containerNoTitle;

  /**
   * Bound from R.id.img_swapped.
   */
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

  /**
   * Bound from R.id.location_block.
   */
  @NonNull
  public final TextView locationBlock;

  @NonNull
  public final LinearLayout locationDetail;

  /**
   * Bound from R.id.location_other.
   */
  @NonNull
  public final TextView locationOther;

  @NonNull
  public final TextView messageSequence;

  @NonNull
  public final TextView terminalText;

  /**
   * Only bind constructs instances, after confirming every view is non-null; nothing here
   * re-checks them.
   */
  private ItemInactiveReturnBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout TerminailDetail, @NonNull LinearLayout background,
      @NonNull LinearLayout containerDetail, @NonNull TextView containerNoLinerCode,
      @NonNull TextView containerNoRemainPart, @NonNull TextView containerNoTitle,
      @NonNull ImageView imgSwapped, @NonNull TextView jobTime,
      @NonNull LinearLayout jobTypeNumberField, @NonNull TextView jobTypeText,
      @NonNull LinearLayout jobTypeTextField, @NonNull TextView locationBlock,
      @NonNull LinearLayout locationDetail, @NonNull TextView locationOther,
      @NonNull TextView messageSequence, @NonNull TextView terminalText) {
    this.rootView = rootView;
    this.TerminailDetail = TerminailDetail;
    this.background = background;
    this.containerDetail = containerDetail;
    this.containerNoLinerCode = containerNoLinerCode;
    this.containerNoRemainPart = containerNoRemainPart;
    this.containerNoTitle = containerNoTitle;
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

  /**
   * Returns the view the binding wraps, narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInactiveReturnBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent-derived layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  /**
   * parent must not be null when attachToParent is true, since parent.addView is called.
   */
  @NonNull
  public static ItemInactiveReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the item root while still using parent to build layout
    // params; attaching is done below if asked.
    View root = inflater.inflate(R.layout.item_inactive_return, parent, false);
    if (attachToParent) {
      // The view is added only when requested, once its layout params exist.
      parent.addView(root);
    }
    // Binding follows any addView, so on a missing id the view is already attached when the
    // exception is thrown.
    return bind(root);
  }

  /**
   * Works on any tree built from this layout; a root that is not a LinearLayout causes
   * ClassCastException at the casts.
   */
  @NonNull
  public static ItemInactiveReturnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is assigned before each search, a break leaves it holding the id of the view that
    // was not found.
    missingId: {
      id = R.id.TerminailDetail;
      LinearLayout TerminailDetail = ViewBindings.findChildViewById(rootView, id);
      if (TerminailDetail == null) {
        break missingId;
      }

      // Comes after the TerminailDetail lookup, so a root lacking that child reports the missing
      // view before the cast can fail.
      LinearLayout background = (LinearLayout) rootView;

      id = R.id.containerDetail;
      LinearLayout containerDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }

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

      id = R.id.container_no_title;
      TextView containerNoTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerNoTitle == null) {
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

      id = R.id.terminalText;
      TextView terminalText = ViewBindings.findChildViewById(rootView, id);
      if (terminalText == null) {
        break missingId;
      }

      // rootView is cast again; background and the first argument are one and the same
      // LinearLayout.
      return new ItemInactiveReturnBinding((LinearLayout) rootView, TerminailDetail, background,
          containerDetail, containerNoLinerCode, containerNoRemainPart, containerNoTitle,
          imgSwapped, jobTime, jobTypeNumberField, jobTypeText, jobTypeTextField, locationBlock,
          locationDetail, locationOther, messageSequence, terminalText);
    }
    // For example, if only messageSequence is missing, id is R.id.messageSequence here and the
    // resolved name ends in "id/messageSequence".
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the resource entry rather than the integer, so the missing view can be
    // identified from the log.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
