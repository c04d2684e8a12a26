/*
 * Binds the five TextViews of the advice_item layout to final fields under a LinearLayout root.
 * inflate builds the layout and passes its root to bind. bind looks each ID up in the alphabetical
 * order of the fields and throws, naming the first one it finds absent. Otherwise it returns an
 * instance whose fields are never null.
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

public final class AdviceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * delete is declared as a TextView, not a Button. The class attaches no listeners, so any click
   * handling on it is set up by the caller.
   */
  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final TextView remarks;

  @NonNull
  public final TextView time;

  /**
   * Private, so only bind creates instances, and then only after every lookup has succeeded.
   */
  private AdviceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView delete, @NonNull TextView fullname, @NonNull TextView remarks,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.content = content;
    this.delete = delete;
    this.fullname = fullname;
    this.remarks = remarks;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and its XML layout_*
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and attaching happens only through addView below. A null
    // parent with attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.advice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdviceItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // On a miss, the break leaves id holding the ID that failed. A full pass returns from inside,
    // so the lines after the block run only on a miss.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.remarks;
      TextView remarks = rootView.findViewById(id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws a ClassCastException rather
      // than the missing-view error.
      return new AdviceItemBinding((LinearLayout) rootView, content, delete, fullname, remarks,
          time);
    }
    // Converts the integer ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
