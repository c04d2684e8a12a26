/*
 * Binds the fragment_find_doctor layout, rooted at a LinearLayout, to its single DropDownMenu
 * child. The inflate overloads inflate the layout and pass the root to bind, which looks up that
 * one id and gives it to the private constructor.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.yyydjk.library.DropDownMenu;

public final class FragmentFindDoctorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DropDownMenu dropDownMenu;

  private FragmentFindDoctorBinding(@NonNull LinearLayout rootView,
      @NonNull DropDownMenu dropDownMenu) {
    this.rootView = rootView;
    this.dropDownMenu = dropDownMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned unattached, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the root bind expects; it is added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_find_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindDoctorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.dropDownMenu;
      DropDownMenu dropDownMenu = rootView.findViewById(id);
      if (dropDownMenu == null) {
        break missingId;
      }

      // The cast requires the given view itself to be a LinearLayout, or ClassCastException is
      // thrown.
      return new FragmentFindDoctorBinding((LinearLayout) rootView, dropDownMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
