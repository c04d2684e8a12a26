/*
 * Binds the views of the activity_health_consult_add layout: two EditTexts (content and tvTitle),
 * a MultiImageView named multiply, a save button and a title bar, all under a LinearLayout root.
 * bind checks the five children in a fixed order. It returns a binding only when all are present
 * and otherwise throws for the first missing id.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.MultiImageView;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityHealthConsultAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final MultiImageView multiply;

  @NonNull
  public final Button save;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Declared as EditText, so the layout's tvTitle view must be an EditText or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText tvTitle;

  private ActivityHealthConsultAddBinding(@NonNull LinearLayout rootView,
      @NonNull EditText content, @NonNull MultiImageView multiply, @NonNull Button save,
      @NonNull TitleBar titleBar, @NonNull EditText tvTitle) {
    this.rootView = rootView;
    this.content = content;
    this.multiply = multiply;
    this.save = save;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthConsultAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthConsultAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. When attachToParent is true, the view is then added to parent,
    // which must be non-null.
    View root = inflater.inflate(R.layout.activity_health_consult_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthConsultAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content;
      EditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.multiply;
      MultiImageView multiply = rootView.findViewById(id);
      if (multiply == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      EditText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. content and tvTitle share a type, so
      // their argument order matters.
      return new ActivityHealthConsultAddBinding((LinearLayout) rootView, content, multiply, save,
          titleBar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
