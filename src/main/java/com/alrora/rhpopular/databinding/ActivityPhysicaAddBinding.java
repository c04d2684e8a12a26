/*
 * Inflates or wraps the activity_physica_add layout and exposes ten of its views as public final
 * fields: two EditTexts, a date TextView and its LinearLayout group, a filename TextView, a
 * MultiImageView, save and selectPdf buttons, a Spinner and a TitleBar. Both inflate overloads
 * feed bind, which looks up each id under the root in a fixed order. If every lookup succeeds,
 * bind builds the binding through the private constructor; otherwise it stops at the first failure
 * and throws with that id's resource name. getRoot hands back the same LinearLayout that bind
 * received.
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

public final class ActivityPhysicaAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText checkItem;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final TextView filename;

  @NonNull
  public final MultiImageView multiply;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final Button save;

  @NonNull
  public final Button selectPdf;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The constructor is private, so bind is the only way an instance is created, and bind passes it
   * only non-null views.
   */
  private ActivityPhysicaAddBinding(@NonNull LinearLayout rootView, @NonNull EditText checkItem,
      @NonNull TextView date, @NonNull LinearLayout dateGroup, @NonNull TextView filename,
      @NonNull MultiImageView multiply, @NonNull EditText remarks, @NonNull Button save,
      @NonNull Button selectPdf, @NonNull Spinner spinner, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.checkItem = checkItem;
    this.date = date;
    this.dateGroup = dateGroup;
    this.filename = filename;
    this.multiply = multiply;
    this.remarks = remarks;
    this.save = save;
    this.selectPdf = selectPdf;
    this.spinner = spinner;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhysicaAddBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload gives no parent, so the returned root has no parent and default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhysicaAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false whatever attachToParent says; attaching is done by hand
    // below, so a true flag with a null parent ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_physica_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhysicaAddBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order the constructor takes its arguments, and each one sets id
    // first. For example, if filename and spinner are both absent, the break happens at filename,
    // and the spinner lookup never runs.
    missingId: {
      id = R.id.check_item;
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

      id = R.id.filename;
      // findViewById searches rootView and its descendants, and assigning the result to a TextView
      // casts it, so a view with this id but an unrelated class throws ClassCastException rather
      // than breaking out.
      TextView filename = rootView.findViewById(id);
      if (filename == null) {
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

      id = R.id.selectPdf;
      Button selectPdf = rootView.findViewById(id);
      if (selectPdf == null) {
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

      // The root is cast to LinearLayout only after all ten views are found; a root of another
      // type fails here with ClassCastException.
      return new ActivityPhysicaAddBinding((LinearLayout) rootView, checkItem, date, dateGroup,
          filename, multiply, remarks, save, selectPdf, spinner, titleBar);
    }
    // id holds the first id not found; getResourceName gives its full resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
