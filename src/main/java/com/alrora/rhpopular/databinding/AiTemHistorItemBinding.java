/*
 * Wraps the ai_tem_histor_item layout: a LinearLayout root holding two TextViews and one plain
 * View, each bound to a final field. inflate builds the tree and bind checks the three IDs in
 * order. bind throws, naming the first ID that is absent, so a returned instance never holds a
 * null field.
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

public final class AiTemHistorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView value;

  /**
   * Typed as plain View, so bind accepts any view type under R.id.view. Callers need a cast to use
   * anything beyond View methods.
   */
  @NonNull
  public final View view;

  private AiTemHistorItemBinding(@NonNull LinearLayout rootView, @NonNull TextView time,
      @NonNull TextView value, @NonNull View view) {
    this.rootView = rootView;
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
  public static AiTemHistorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root comes back unattached and its XML layout_* attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiTemHistorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that attaching happens only via addView. Asking to attach with a
    // null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.ai_tem_histor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiTemHistorItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run time, value, view. If both value and view are missing, the message names only
    // value, because the first miss breaks out with id set to it.
    missingId: {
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

      // The cast requires a LinearLayout root; any other type throws a ClassCastException.
      return new AiTemHistorItemBinding((LinearLayout) rootView, time, value, view);
    }
    // Turns the failed ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
