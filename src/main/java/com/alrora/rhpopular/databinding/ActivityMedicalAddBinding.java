/*
 * Collects the eight required views of the activity_medical_add layout into one object with public
 * final fields. They are two EditTexts, a date TextView and its LinearLayout group, a
 * MultiImageView, a Spinner, a save Button and a TitleBar. Callers either inflate through an
 * inflate overload or pass an existing root to bind, and every path ends in bind. bind resolves
 * ids in declaration order and stops at the first missing one with a NullPointerException. The
 * constructor is private, so bind is the only place instances are created.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.MultiImageView;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityMedicalAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText checkItem;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final MultiImageView multiply;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final Button save;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TitleBar titleBar;

  private ActivityMedicalAddBinding(@NonNull LinearLayout rootView,
      @NonNull EditText checkItem, @NonNull TextView date, @NonNull LinearLayout dateGroup,
      @NonNull MultiImageView multiply, @NonNull EditText remarks, @NonNull Button save,
      @NonNull Spinner spinner, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.checkItem = checkItem;
    this.date = date;
    this.dateGroup = dateGroup;
    this.multiply = multiply;
    this.remarks = remarks;
    this.save = save;
    this.spinner = spinner;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMedicalAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMedicalAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that the returned view is its own root rather than
    // parent. Attaching happens explicitly below, and a non-null parent still shapes the layout
    // params.
    View root = inflater.inflate(R.layout.activity_medical_add, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true; the one-argument inflate
      // passes false and skips this.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMedicalAddBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Because id is
    // reassigned before each search, it names the absent view. For example, if date_group is
    // missing, check_item and date were found and multiply through titleBar are never searched.
    missingId: {
      id = R.id.check_item;
      // findViewById is generic, so a view that has this id but is not an EditText makes this
      // assignment throw ClassCastException. That case does not break to the missing-id path.
      EditText checkItem = rootView.findViewById(id);
      if (checkItem == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_group;
      LinearLayout dateGroup = rootView.findViewById(id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.multiply;
      MultiImageView multiply = rootView.findViewById(id);
      if (multiply == null) {
        break missingId;
      }

      id = R.id.remarks;
      EditText remarks = rootView.findViewById(id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Only reached when all eight lookups succeeded; the cast additionally requires the layout
      // root to be a LinearLayout.
      return new ActivityMedicalAddBinding((LinearLayout) rootView, checkItem, date, dateGroup,
          multiply, remarks, save, spinner, titleBar);
    }
    // getResourceName turns the int id into a readable name, e.g.
    // com.alrora.rhpopular:id/check_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
