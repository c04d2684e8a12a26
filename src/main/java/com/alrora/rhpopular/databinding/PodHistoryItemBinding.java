/*
 * Exposes the six text views of an inflated pod_history_item row as final typed fields. inflate
 * builds the tree and hands it to bind. bind finds each child by id and either returns a binding
 * holding all six or throws a NullPointerException naming the first one it could not find. Because
 * the fields are final, a binding stays tied to the tree it was created from.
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
 * Holds the views of pod_history_item. Every field is non-null once bind returns.
 */
public final class PodHistoryItemBinding implements ViewBinding {
  /**
   * The root given to bind; the cast there requires a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView manualEntry;

  @NonNull
  public final TextView pi;

  @NonNull
  public final TextView pr;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView spo;

  @NonNull
  public final TextView time;

  private PodHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView manualEntry,
      @NonNull TextView pi, @NonNull TextView pr, @NonNull TextView result, @NonNull TextView spo,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.manualEntry = manualEntry;
    this.pi = pi;
    this.pr = pr;
    this.result = result;
    this.spo = spo;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false returns a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The addView below does it when attachToParent is true, so
    // a null parent in that case cannot work.
    View root = inflater.inflate(R.layout.pod_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodHistoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // manual_entry is checked first, so a tree missing every child is reported as missing
      // manual_entry.
      id = R.id.manual_entry;
      TextView manualEntry = rootView.findViewById(id);
      if (manualEntry == null) {
        break missingId;
      }

      id = R.id.pi;
      TextView pi = rootView.findViewById(id);
      if (pi == null) {
        break missingId;
      }

      id = R.id.pr;
      TextView pr = rootView.findViewById(id);
      if (pr == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = rootView.findViewById(id);
      if (result == null) {
        break missingId;
      }

      id = R.id.spo;
      TextView spo = rootView.findViewById(id);
      if (spo == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException at the cast.
      return new PodHistoryItemBinding((LinearLayout) rootView, manualEntry, pi, pr, result, spo,
          time);
    }
    // id holds the value set just before the null result, so the name in the message matches the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
