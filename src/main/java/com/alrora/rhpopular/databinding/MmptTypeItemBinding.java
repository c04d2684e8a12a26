/*
 * Binds the mmpt_type_item layout, whose LinearLayout root holds a name TextView and a plain View.
 * Both inflate methods inflate the layout and delegate to bind, which finds name and then view and
 * throws, naming the first one missing.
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
 * A ViewBinding for mmpt_type_item.xml
 * using ViewBinding library
 */
public final class MmptTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  /**
   * Declared as plain View, so any widget type with this ID satisfies the lookup.
   */
  @NonNull
  public final View view;

  private MmptTypeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull View view) {
    this.rootView = rootView;
    this.name = name;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MmptTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MmptTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the inflated root; attaching is done
    // below only when requested.
    View root = inflater.inflate(R.layout.mmpt_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MmptTypeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order here decides which ID is reported when both are missing: name comes first.
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new MmptTypeItemBinding((LinearLayout) rootView, name, view);
    }
    // getResourceName gives the full resource name of the failed ID, such as one ending in id/view
    // when only view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
