/*
 * Gives typed access to the pop_select_sex layout: a RelativeLayout root holding a LinearLayout, a
 * TextView and the female and male CheckBoxes. Both inflate overloads end in bind, which finds
 * each child by id and passes them to the private constructor, so a binding refers to exactly one
 * view tree.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

public final class PopSelectSexBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout checkBoxGroup;

  @NonNull
  public final TextView desc;

  @NonNull
  public final CheckBox female;

  @NonNull
  public final CheckBox male;

  private PopSelectSexBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout checkBoxGroup, @NonNull TextView desc, @NonNull CheckBox female,
      @NonNull CheckBox male) {
    this.rootView = rootView;
    this.checkBoxGroup = checkBoxGroup;
    this.desc = desc;
    this.female = female;
    this.male = male;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSelectSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false here so the parent only supplies layout parameters; the view
    // is added below, and passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pop_select_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectSexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so breaking out of this block leaves it holding the first id
      // not found, checked in field order.
      id = R.id.checkBoxGroup;
      LinearLayout checkBoxGroup = rootView.findViewById(R.id.checkBoxGroup);
      if (checkBoxGroup == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(R.id.desc);
      if (desc == null) {
        break missingId;
      }

      id = R.id.female;
      CheckBox female = rootView.findViewById(R.id.female);
      if (female == null) {
        break missingId;
      }

      id = R.id.male;
      CheckBox male = rootView.findViewById(R.id.male);
      if (male == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new PopSelectSexBinding((RelativeLayout) rootView, checkBoxGroup, desc, female, male);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
