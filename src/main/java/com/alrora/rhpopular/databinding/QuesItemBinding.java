/*
 * Gives typed access to the ques_item layout: a LinearLayout root with four TextViews and a plain
 * View. Callers get a binding from inflate, which builds the tree and calls bind, or from bind on
 * an existing view; bind locates average, name, result, score and view by id and fails with
 * NullPointerException naming the first one it does not find.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

public final class QuesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView average;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView score;

  @NonNull
  public final View view;

  private QuesItemBinding(@NonNull LinearLayout rootView, @NonNull TextView average,
      @NonNull TextView name, @NonNull TextView result, @NonNull TextView score,
      @NonNull View view) {
    this.rootView = rootView;
    this.average = average;
    this.name = name;
    this.result = result;
    this.score = score;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater, so the parent only
    // supplies layout parameters here.
    View root = inflater.inflate(R.layout.ques_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuesItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id assignment before each lookup is what lets the code after the block report which
      // child was absent.
      id = R.id.average;
      TextView average = rootView.findViewById(R.id.average);
      if (average == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = rootView.findViewById(R.id.result);
      if (result == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = rootView.findViewById(R.id.score);
      if (score == null) {
        break missingId;
      }

      id = R.id.view;
      // The view child is typed only as View, so any widget with this id satisfies the lookup.
      View view = rootView.findViewById(R.id.view);
      if (view == null) {
        break missingId;
      }

      return new QuesItemBinding((LinearLayout) rootView, average, name, result, score, view);
    }
    // Only reached through a break; the successful path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
