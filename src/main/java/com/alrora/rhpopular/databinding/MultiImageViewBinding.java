/*
 * Binds the multi_image_view layout, a LinearLayout root holding one RecyclerView under
 * recyclerImage. Both inflate methods end in bind, which looks up that RecyclerView and throws
 * with its ID's name if it is absent. bind sets no adapter or layout manager on it, so that setup
 * stays with the caller.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * A ViewBinding for multi_image_view.xml
 * using ViewBinding library
 */
public final class MultiImageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Returned as found; the binding configures nothing on it.
   */
  @NonNull
  public final RecyclerView recyclerImage;

  private MultiImageViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerImage) {
    this.rootView = rootView;
    this.recyclerImage = recyclerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the result is the inflated layout; adding to parent happens below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.multi_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiImageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerImage;
      // A view under this ID that is not a RecyclerView throws ClassCastException instead of
      // taking the missing path.
      RecyclerView recyclerImage = rootView.findViewById(id);
      if (recyclerImage == null) {
        break missingId;
      }

      // Reached only when recyclerImage was found; the root must be a LinearLayout for this cast
      // to succeed.
      return new MultiImageViewBinding((LinearLayout) rootView, recyclerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
