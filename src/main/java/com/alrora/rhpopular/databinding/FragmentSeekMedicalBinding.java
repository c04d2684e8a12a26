/*
 * Binds the fragment_seek_medical layout, a LinearLayout root with two radio buttons, a radio
 * group and a FixedViewPager, to one object. inflate creates the tree and calls bind, and bind
 * finds all four views by id or throws at the first missing one.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.FixedViewPager;

/**
 * Holds the views of fragment_seek_medical. Every field is non-null once bind returns.
 */
public final class FragmentSeekMedicalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton button1;

  @NonNull
  public final RadioButton button2;

  @NonNull
  public final FixedViewPager contentViewPager;

  @NonNull
  public final RadioGroup radioGroup;

  private FragmentSeekMedicalBinding(@NonNull LinearLayout rootView, @NonNull RadioButton button1,
      @NonNull RadioButton button2, @NonNull FixedViewPager contentViewPager,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.contentViewPager = contentViewPager;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeekMedicalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeekMedicalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned View is the layout root; the parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_seek_medical, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeekMedicalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Example: if button1, button2 and content_view_pager are found but radio_group is not, id is
    // R.id.radio_group when the block exits.
    missingId: {
      id = R.id.button1;
      RadioButton button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      RadioButton button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.content_view_pager;
      FixedViewPager contentViewPager = rootView.findViewById(id);
      if (contentViewPager == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a LinearLayout.
      return new FragmentSeekMedicalBinding((LinearLayout) rootView, button1, button2,
          contentViewPager, radioGroup);
    }
    // The resource name, not the raw number, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
