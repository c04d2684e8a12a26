/*
 * Inflates item_message_reminder and holds its LinearLayout root, a TextView and a Switch. inflate
 * produces the tree and passes it to bind, which finds name before sv. bind throws on the first
 * missing view, or otherwise builds a holder whose references never change.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * Holds the views of item_message_reminder. Every field is non-null once bind returns.
 */
public final class ItemMessageReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final Switch sv;

  private ItemMessageReminderBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull Switch sv) {
    this.rootView = rootView;
    this.name = name;
    this.sv = sv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's layout attributes are not applied against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the result this layout's root; attaching below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_message_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageReminderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.sv;
      // A view under this id that is not a Switch throws ClassCastException on assignment.
      Switch sv = rootView.findViewById(id);
      if (sv == null) {
        break missingId;
      }

      // Reached with both views present; a non-LinearLayout root fails the cast.
      return new ItemMessageReminderBinding((LinearLayout) rootView, name, sv);
    }
    // With name present but sv missing, id is sv and the message reports it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
