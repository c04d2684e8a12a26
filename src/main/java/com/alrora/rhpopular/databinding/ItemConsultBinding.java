/*
 * Inflates item_consult and keeps its LinearLayout root with four TextViews and a NineGridLayout.
 * bind performs the lookups in order: content, nine_grid, reply, time, title. The first absent
 * view aborts with an exception carrying its resource name. If all five are present, the private
 * constructor stores them in final fields. inflate is a convenience path that produces the tree
 * and then calls bind.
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
import com.alrora.rhpopular.view.NineGridLayout;

/**
 * Holds the views of item_consult. Every field is non-null once bind returns.
 */
public final class ItemConsultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final NineGridLayout nineGrid;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemConsultBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull NineGridLayout nineGrid, @NonNull TextView reply, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.nineGrid = nineGrid;
    this.reply = reply;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConsultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConsultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, which bind inspects; the parent, if any, only
    // provides layout params. Attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.item_consult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.nine_grid;
      // The result is cast to NineGridLayout on assignment, so a view of another class under this
      // id throws ClassCastException.
      NineGridLayout nineGrid = rootView.findViewById(id);
      if (nineGrid == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = rootView.findViewById(id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new ItemConsultBinding((LinearLayout) rootView, content, nineGrid, reply, time,
          title);
    }
    // Example: content and nine_grid found, reply missing; id is reply, and time and title are
    // never searched, so the message names reply alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
