/*
 * Binds the views of the activity_diagnose_add layout, whose root is a LinearLayout, into typed
 * final fields for the screen to use. The inflate overloads inflate that layout, attach its root
 * by hand only when asked, and pass the root to bind. bind resolves date, date_group, multiply,
 * remarks, save, spinner and titleBar in that order, and throws at the first id with no matching
 * view. A returned binding therefore has all seven child fields set.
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

public final class ActivityDiagnoseAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateGroup;

  /**
   * Holds the app's MultiImageView rather than a platform widget.
   */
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

  private ActivityDiagnoseAddBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout dateGroup, @NonNull MultiImageView multiply,
      @NonNull EditText remarks, @NonNull Button save, @NonNull Spinner spinner,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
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
  public static ActivityDiagnoseAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is neither attached nor given
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiagnoseAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself instead of parent, which
    // keeps the later cast to LinearLayout valid when a parent is passed.
    View root = inflater.inflate(R.layout.activity_diagnose_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiagnoseAddBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup first stores its id, so on a break, id identifies the missing view; the
    // assignment of each result to a typed local also means that a view found under an id but of
    // another class fails with ClassCastException instead of the message below.
    missingId: {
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
      // For example, if the layout holds a plain ImageView under the id multiply, this assignment
      // throws ClassCastException rather than breaking out.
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

      // The root cast needs a LinearLayout; the seven children are passed in the same order the
      // constructor declares them.
      return new ActivityDiagnoseAddBinding((LinearLayout) rootView, date, dateGroup, multiply,
          remarks, save, spinner, titleBar);
    }
    // The message carries the resource name of the failing id; a layout without save and spinner
    // stops at save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
