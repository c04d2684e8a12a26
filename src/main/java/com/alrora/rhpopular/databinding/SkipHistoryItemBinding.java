/*
 * Gives typed access to the skip_history_item layout: a LinearLayout root with five TextViews.
 * inflate builds the tree and calls bind, which looks up burned, elapsedTime, mode, time and value
 * in that order and passes them to the private constructor; bind also accepts a view inflated
 * elsewhere, as long as it has those ids under a LinearLayout root.
 */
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

public final class SkipHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView burned;

  @NonNull
  public final TextView elapsedTime;

  @NonNull
  public final TextView mode;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView value;

  private SkipHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView burned,
      @NonNull TextView elapsedTime, @NonNull TextView mode, @NonNull TextView time,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.burned = burned;
    this.elapsedTime = elapsedTime;
    this.mode = mode;
    this.time = time;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkipHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkipHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the root take its layout parameters; attaching is
    // done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.skip_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkipHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Updating id before every lookup keeps it pointing at the child being searched, which the
      // code after the block uses for the message.
      id = R.id.burned;
      TextView burned = rootView.findViewById(R.id.burned);
      if (burned == null) {
        break missingId;
      }

      id = R.id.elapsedTime;
      TextView elapsedTime = rootView.findViewById(R.id.elapsedTime);
      if (elapsedTime == null) {
        break missingId;
      }

      id = R.id.mode;
      TextView mode = rootView.findViewById(R.id.mode);
      if (mode == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(R.id.time);
      if (time == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(R.id.value);
      if (value == null) {
        break missingId;
      }

      // A root of any class other than LinearLayout throws ClassCastException here.
      return new SkipHistoryItemBinding((LinearLayout) rootView, burned, elapsedTime, mode, time,
          value);
    }
    // Reached only through a break; getResourceName gives the full name of the id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
