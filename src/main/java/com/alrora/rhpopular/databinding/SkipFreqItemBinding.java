/*
 * Gives typed access to the skip_freq_item layout: a LinearLayout root with three TextViews,
 * duration, index and skipCount. Both inflate overloads reach bind, which finds the children by id
 * and constructs the binding, or throws NullPointerException with the resource name of the first
 * one it cannot find.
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

public final class SkipFreqItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView skipCount;

  private SkipFreqItemBinding(@NonNull LinearLayout rootView, @NonNull TextView duration,
      @NonNull TextView index, @NonNull TextView skipCount) {
    this.rootView = rootView;
    this.duration = duration;
    this.index = index;
    this.skipCount = skipCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkipFreqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkipFreqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; when attachToParent is true the view is
    // added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.skip_freq_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkipFreqItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With duration present but index absent, the break happens after id is set to index, so the
      // message names index.
      id = R.id.duration;
      TextView duration = rootView.findViewById(R.id.duration);
      if (duration == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = rootView.findViewById(R.id.index);
      if (index == null) {
        break missingId;
      }

      id = R.id.skipCount;
      TextView skipCount = rootView.findViewById(R.id.skipCount);
      if (skipCount == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new SkipFreqItemBinding((LinearLayout) rootView, duration, index, skipCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
