/*
 * Gives typed access to the fragment_blood_fat_entry layout: a NestedScrollView root holding four
 * RulerView controls and a save Button. The inflate overloads lead into bind, which resolves the
 * five children by ID in a fixed order and throws on the first one absent, so a built binding
 * carries only non-null views.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.RulerView;

public final class FragmentBloodFatEntryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RulerView chol;

  @NonNull
  public final RulerView hdl;

  @NonNull
  public final RulerView ldl;

  @NonNull
  public final Button save;

  @NonNull
  public final RulerView trig;

  private FragmentBloodFatEntryBinding(@NonNull NestedScrollView rootView, @NonNull RulerView chol,
      @NonNull RulerView hdl, @NonNull RulerView ldl, @NonNull Button save,
      @NonNull RulerView trig) {
    this.rootView = rootView;
    this.chol = chol;
    this.hdl = hdl;
    this.ldl = ldl;
    this.save = save;
    this.trig = trig;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBloodFatEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBloodFatEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true; parent only shapes the
    // layout params, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_blood_fat_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBloodFatEntryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.chol;
      // The lookup result is cast to RulerView on assignment, so the layout must declare that
      // class, not a plain View, for this ID.
      RulerView chol = rootView.findViewById(id);
      if (chol == null) {
        break missingId;
      }

      id = R.id.hdl;
      RulerView hdl = rootView.findViewById(id);
      if (hdl == null) {
        break missingId;
      }

      id = R.id.ldl;
      RulerView ldl = rootView.findViewById(id);
      if (ldl == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.trig;
      RulerView trig = rootView.findViewById(id);
      if (trig == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view; a root that is not a NestedScrollView
      // makes this cast throw ClassCastException.
      return new FragmentBloodFatEntryBinding((NestedScrollView) rootView, chol, hdl, ldl, save,
          trig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
