/*
 * Binds the eight required children of the activity_medical_file_add layout to public final fields
 * so screen code can use them without its own lookups. These are a date TextView and its group, a
 * LinearLayout box around a MultiImageView, an EditText, a save Button, a time LinearLayout and a
 * TitleBar. Both inflate overloads hand the inflated root to bind. bind checks each child in a
 * fixed order and either constructs the binding or throws, so callers never receive a partly
 * filled instance.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.MultiImageView;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityMedicalFileAddBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns it typed as LinearLayout, so callers can
   * pass it straight to setContentView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final LinearLayout multiplyBox;

  @NonNull
  public final MultiImageView multiplySymptom;

  @NonNull
  public final EditText profile;

  @NonNull
  public final Button save;

  @NonNull
  public final LinearLayout timeBox;

  @NonNull
  public final TitleBar titleBar;

  private ActivityMedicalFileAddBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout dateGroup, @NonNull LinearLayout multiplyBox,
      @NonNull MultiImageView multiplySymptom, @NonNull EditText profile, @NonNull Button save,
      @NonNull LinearLayout timeBox, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.date = date;
    this.dateGroup = dateGroup;
    this.multiplyBox = multiplyBox;
    this.multiplySymptom = multiplySymptom;
    this.profile = profile;
    this.save = save;
    this.timeBox = timeBox;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMedicalFileAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMedicalFileAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind must receive.
    // When parent is non-null it still provides layout params for that root.
    View root = inflater.inflate(R.layout.activity_medical_file_add, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; this dereferences parent, so a true flag needs
      // a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMedicalFileAddBinding bind(@NonNull View rootView) {
    int id;
    // The order of these checks decides which name an error reports. For example, if both
    // multiplyBox and timeBox are missing, multiplyBox is checked first, so the break happens
    // there and timeBox is never looked up.
    missingId: {
      id = R.id.date;
      // findViewById searches rootView and its descendants. If more than one view carries this id,
      // the first match found in the tree is bound.
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_group;
      LinearLayout dateGroup = rootView.findViewById(id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.multiplyBox;
      LinearLayout multiplyBox = rootView.findViewById(id);
      if (multiplyBox == null) {
        break missingId;
      }

      id = R.id.multiplySymptom;
      MultiImageView multiplySymptom = rootView.findViewById(id);
      if (multiplySymptom == null) {
        break missingId;
      }

      id = R.id.profile;
      EditText profile = rootView.findViewById(id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.timeBox;
      LinearLayout timeBox = rootView.findViewById(id);
      if (timeBox == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the inflated or supplied root is a LinearLayout; another root type fails
      // with ClassCastException rather than the missing-id exception.
      return new ActivityMedicalFileAddBinding((LinearLayout) rootView, date, dateGroup, multiplyBox,
          multiplySymptom, profile, save, timeBox, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, e.g. "Missing required view with ID:
    // com.alrora.rhpopular:id/timeBox".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
