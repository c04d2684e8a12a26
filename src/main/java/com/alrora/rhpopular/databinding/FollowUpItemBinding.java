package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * A view binding class for the layout resource file `follow_up_item.xml`.
 */
public final class FollowUpItemBinding implements ViewBinding {
  /**
   * Root of follow_up_item. The five child views below are required and non-null once built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView type;

  @NonNull
  public final View view;

  private FollowUpItemBinding(@NonNull LinearLayout rootView, @NonNull TextView fullname,
      @NonNull TextView status, @NonNull TextView time, @NonNull TextView type,
      @NonNull View view) {
    this.rootView = rootView;
    this.fullname = fullname;
    this.status = status;
    this.time = time;
    this.type = type;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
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
  public static FollowUpItemBinding inflate(@NonNull LayoutInflater inflater) {
     // Shortcut for a detached binding. No parent LayoutParams are created for the root.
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
  public static FollowUpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the item root. With true it would return parent.
    View root = inflater.inflate(R.layout.follow_up_item, parent, false);
    if (attachToParent) {
      // Callers passing attachToParent true must supply a parent, or this throws
      // NullPointerException.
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
  public static FollowUpItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.view;
      // view is only checked for presence, so any View subclass with this ID is accepted.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FollowUpItemBinding((LinearLayout) rootView, fullname, status, time, type, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names only the first missing view, in the order fullname, status, time, type, view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
