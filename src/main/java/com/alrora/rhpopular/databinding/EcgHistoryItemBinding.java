package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * A view binding class for the layout resource file `ecg_history_item.xml`.
 */
public final class EcgHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateGroup;

  @NonNull
  public final LinearLayout groupBox;

  @NonNull
  public final TextView name;

  /**
   * This is the same object as rootView. The layout's root carries an ID, so it is exposed under
   * that name as well as through getRoot.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView valueWarn;

  @NonNull
  public final View view;

  private EcgHistoryItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateGroup,
      @NonNull LinearLayout groupBox, @NonNull TextView name,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView title,
      @NonNull TextView valueWarn, @NonNull View view) {
    this.rootView = rootView;
    this.dateGroup = dateGroup;
    this.groupBox = groupBox;
    this.name = name;
    this.relativeLayout = relativeLayout;
    this.title = title;
    this.valueWarn = valueWarn;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view binding to the root of the layout file associated with this view binding class.
   *
   * @param inflater The layout inflater used to inject the view into the hierarchy of the parent view.
   *
   * @return The new view binding for the layout file.
   */
  @NonNull
  public static EcgHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
     // Detached result: with no parent, the root's layout_ attributes are ignored.
     return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view binding to the root of the layout file associated with this view binding class.
   *
   * @param inflater The layout inflater used to establish the configuration for the root view of the binding.
   * @param parent Optional view to be the parent of the root view of the binding.
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent view. If false, parent
   *     is only used to create the correct subclass of LayoutParams for the root view in the XML.
   *
   * @return The new view binding for the layout file.
   */
  @NonNull
  public static EcgHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the ecg_history_item root, which bind relies on receiving
    // instead of parent.
    View root = inflater.inflate(R.layout.ecg_history_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a new view binding to the supplied root of the layout file associated with this view binding class.
   *
   * @param rootView View returned from the original call to the layout of the same name by a layout inflater.
   *
   * @return The new view binding for the layout file.
   */
  @SuppressWarnings("NullableProblems")
  @NonNull
  public static EcgHistoryItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Lookups run date_group, group_box, name, title, value_warn, then view. The first missing one
    // ends the block.
    missingId: {
      id = R.id.date_group;
      TextView dateGroup = rootView.findViewById(id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.group_box;
      LinearLayout groupBox = rootView.findViewById(id);
      if (groupBox == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Taken from rootView directly with no lookup, so this view can never be reported missing.
      // The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value_warn;
      TextView valueWarn = rootView.findViewById(id);
      if (valueWarn == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new EcgHistoryItemBinding((RelativeLayout) rootView, dateGroup, groupBox, name,
          relativeLayout, title, valueWarn, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing ID, for example one ending
    // in ":id/value_warn".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
