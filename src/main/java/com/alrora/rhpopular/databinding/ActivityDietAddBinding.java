/*
 * Binds the views of the activity_diet_add layout, whose root is a LinearLayout, to typed final
 * fields. The inflate overloads inflate the layout without attaching it, add the root to parent
 * only on request, and then call bind. bind looks up nine children by id in a fixed order, breaks
 * out of a labelled block at the first null result, and turns that id's resource name into a
 * NullPointerException. Only when every lookup succeeds does bind cast the root and construct the
 * binding, so each field of a returned binding is set.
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

public final class ActivityDietAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryText;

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

  /**
   * Typed as plain View, so callers must cast it before using anything beyond View methods.
   */
  @NonNull
  public final View view;

  private ActivityDietAddBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryText,
      @NonNull TextView date, @NonNull LinearLayout dateGroup, @NonNull MultiImageView multiply,
      @NonNull EditText remarks, @NonNull Button save, @NonNull Spinner spinner,
      @NonNull TitleBar titleBar, @NonNull View view) {
    this.rootView = rootView;
    this.categoryText = categoryText;
    this.date = date;
    this.dateGroup = dateGroup;
    this.multiply = multiply;
    this.remarks = remarks;
    this.save = save;
    this.spinner = spinner;
    this.titleBar = titleBar;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDietAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDietAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root rather than parent; a non-null parent is
    // still used for layout params, and addView below attaches the root only when asked.
    View root = inflater.inflate(R.layout.activity_diet_add, parent, false);
    // attachToParent true with a null parent reaches parent.addView, so callers must pass a parent
    // whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDietAddBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in field order; since id is overwritten just before each search, the value
    // left in it after a break is the id of the first missing view.
    missingId: {
      id = R.id.categoryText;
      TextView categoryText = rootView.findViewById(id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // The id date_group maps to the field dateGroup; findViewById searches the whole subtree, so
      // nesting depth does not matter.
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

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all nine lookups found a view; the cast throws ClassCastException if
      // the root passed to bind is not a LinearLayout.
      return new ActivityDietAddBinding((LinearLayout) rootView, categoryText, date, dateGroup,
          multiply, remarks, save, spinner, titleBar, view);
    }
    // Reports only the first missing view; for example, a layout without categoryText and view
    // fails at categoryText, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
