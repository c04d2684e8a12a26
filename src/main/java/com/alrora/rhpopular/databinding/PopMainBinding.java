/*
 * Wraps an inflated pop_main view, whose root is a RelativeLayout, giving typed access to an
 * ImageView and two LinearLayout containers. inflate builds the tree and calls bind. bind looks
 * each child up by id and returns a binding only when all three exist; otherwise it throws, naming
 * the first missing id.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * Holds the views of pop_main. Every field is non-null once bind returns.
 */
public final class PopMainBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, not LinearLayout, so bind's cast requires pop_main's root element to be
   * a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * A LinearLayout container rather than a text view, so the layout's element with id phone must
   * be a LinearLayout or the cast in bind fails.
   */
  @NonNull
  public final LinearLayout phone;

  @NonNull
  public final LinearLayout videoConsultation;

  private PopMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull LinearLayout phone, @NonNull LinearLayout videoConsultation) {
    this.rootView = rootView;
    this.close = close;
    this.phone = phone;
    this.videoConsultation = videoConsultation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. addView below attaches when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.phone;
      LinearLayout phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.video_consultation;
      LinearLayout videoConsultation = rootView.findViewById(id);
      if (videoConsultation == null) {
        break missingId;
      }

      // Reached only after close, phone and video_consultation were all found, in that order.
      return new PopMainBinding((RelativeLayout) rootView, close, phone, videoConsultation);
    }
    // Only reached through a break, so id is the first of the three ids whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
