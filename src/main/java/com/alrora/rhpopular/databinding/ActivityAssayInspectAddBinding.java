/*
 * Inflates activity_assay_inspect_add and binds eight views by ID into final fields: the EditTexts
 * checkItem and remarks, a TextView date, a LinearLayout dateGroup, a MultiImageView, a Button
 * save, a Spinner and a TitleBar. Either inflate overload ends in bind, which finds each view in
 * declaration order and throws NullPointerException for the first one absent. When all eight are
 * present, it returns a binding built by the private constructor.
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

/** Databinding for R.layout.activity_assay_inspect_add*/
@SuppressWarnings("all")
public final class ActivityAssayInspectAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText checkItem;

  @NonNull
  public final TextView date;

  /**
   * dateGroup is a separate field from rootView, although both are LinearLayouts; it is looked up
   * by its own ID.
   */
  @NonNull
  public final LinearLayout dateGroup;

  /**
   * MultiImageView is a view class from com.alrora.rhpopular.view; the binding only holds the
   * reference.
   */
  @NonNull
  public final MultiImageView multiply;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final Button save;

  /**
   * Spinner stored as found; this class sets no adapter or selection on it.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TitleBar titleBar;

  private ActivityAssayInspectAddBinding(@NonNull LinearLayout rootView,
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
  public static ActivityAssayInspectAddBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root gets no layout params from a container, which suits
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssayInspectAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_assay_inspect_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed lookup leaves the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAssayInspectAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_item;
      EditText checkItem = rootView.findViewById(id);
      if (checkItem == null) {
        break missingId;
      }

      // date is typed TextView, so the lookup accepts any TextView subclass under this ID,
      // EditText included.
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

      // Every argument here passed its null check, so the LinearLayout cast is the only step left
      // that can throw.
      return new ActivityAssayInspectAddBinding((LinearLayout) rootView, checkItem, date, dateGroup,
          multiply, remarks, save, spinner, titleBar);
    }
    // For example, a layout without a save view ends here with a message naming
    // com.alrora.rhpopular:id/save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
