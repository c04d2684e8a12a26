/*
 * Binds the monitor_item layout: a LinearLayout root with four TextViews (eval, name, time, value)
 * and a plain View. The inflate methods inflate the layout without attaching it through the
 * inflater and pass it to bind. bind looks up the five IDs in order and either builds the binding
 * or throws, naming the first ID it could not find.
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

/**
 * A ViewBinding for monitor_item.xml
 * using ViewBinding library
 */
public final class MonitorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eval;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView value;

  /**
   * Plain View type, so any widget under this ID passes without a cast check.
   */
  @NonNull
  public final View view;

  private MonitorItemBinding(@NonNull LinearLayout rootView, @NonNull TextView eval,
      @NonNull TextView name, @NonNull TextView time, @NonNull TextView value,
      @NonNull View view) {
    this.rootView = rootView;
    this.eval = eval;
    this.name = name;
    this.time = time;
    this.value = value;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonitorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout parameters; the manual addView below keeps the
    // return value the inflated root, and throws NullPointerException if parent is null while
    // attach is requested.
    View root = inflater.inflate(R.layout.monitor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go eval, name, time, value, view; a break at any step skips the rest, so later
      // missing IDs are not reported.
      id = R.id.eval;
      TextView eval = rootView.findViewById(id);
      if (eval == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root cast comes after all five lookups, so a root of the wrong type fails only once
      // every child is found.
      return new MonitorItemBinding((LinearLayout) rootView, eval, name, time, value, view);
    }
    // For example, if time and value are both absent, id holds R.id.time when the break happens,
    // so only time is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
