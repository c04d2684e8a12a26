/*
 * Binds the medical_file_item layout, holding its LinearLayout root, a Button and a time TextView.
 * Both inflate methods end in bind, which looks up button first and then time, and throws with the
 * name of the first ID not found.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * A ViewBinding for medical_file_item.xml
 * using ViewBinding library
 */
public final class MedicalFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView time;

  private MedicalFileItemBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.button = button;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicalFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicalFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout parameters while leaving
    // the addView call below as the only place it gets attached.
    View root = inflater.inflate(R.layout.medical_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicalFileItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      // A view under this ID that is not a Button causes ClassCastException rather than the
      // missing-ID error.
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new MedicalFileItemBinding((LinearLayout) rootView, button, time);
    }
    // If button is missing, time is never looked up, so the message always names button in that
    // case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
