/*
 * Binds the fragment_ques layout, a LinearLayout root holding a check_box_group layout, a desc
 * text, an img_url image and eight checkboxes sel_a to sel_h, to one object with a field per view.
 * inflate builds the tree and hands it to bind; bind finds every view by id, in order, and throws
 * on the first one that is missing.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * Holds the views of fragment_ques. Every field is non-null once bind returns.
 */
public final class FragmentQuesBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, matching the cast in bind; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate view from the root even though both are LinearLayouts; bind finds it by
   * R.id.check_box_group, while the root is simply the view that bind receives.
   */
  @NonNull
  public final LinearLayout checkBoxGroup;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView imgUrl;

  @NonNull
  public final CheckBox selA;

  @NonNull
  public final CheckBox selB;

  @NonNull
  public final CheckBox selC;

  @NonNull
  public final CheckBox selD;

  @NonNull
  public final CheckBox selE;

  @NonNull
  public final CheckBox selF;

  @NonNull
  public final CheckBox selG;

  @NonNull
  public final CheckBox selH;

  private FragmentQuesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout checkBoxGroup,
      @NonNull TextView desc, @NonNull ImageView imgUrl, @NonNull CheckBox selA,
      @NonNull CheckBox selB, @NonNull CheckBox selC, @NonNull CheckBox selD,
      @NonNull CheckBox selE, @NonNull CheckBox selF, @NonNull CheckBox selG,
      @NonNull CheckBox selH) {
    this.rootView = rootView;
    this.checkBoxGroup = checkBoxGroup;
    this.desc = desc;
    this.imgUrl = imgUrl;
    this.selA = selA;
    this.selB = selB;
    this.selC = selC;
    this.selD = selD;
    this.selE = selE;
    this.selF = selF;
    this.selG = selG;
    this.selH = selH;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent until
    // someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned View as the layout root itself, which bind needs; attaching is
    // handled on the next lines.
    View root = inflater.inflate(R.layout.fragment_ques, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in field order. Example: if sel_a to sel_d exist but sel_e does not, the block
    // exits with id = R.id.sel_e, and sel_f, sel_g and sel_h are never searched.
    missingId: {
      id = R.id.check_box_group;
      LinearLayout checkBoxGroup = rootView.findViewById(id);
      if (checkBoxGroup == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.img_url;
      ImageView imgUrl = rootView.findViewById(id);
      if (imgUrl == null) {
        break missingId;
      }

      id = R.id.sel_a;
      CheckBox selA = rootView.findViewById(id);
      if (selA == null) {
        break missingId;
      }

      id = R.id.sel_b;
      CheckBox selB = rootView.findViewById(id);
      if (selB == null) {
        break missingId;
      }

      id = R.id.sel_c;
      CheckBox selC = rootView.findViewById(id);
      if (selC == null) {
        break missingId;
      }

      id = R.id.sel_d;
      CheckBox selD = rootView.findViewById(id);
      if (selD == null) {
        break missingId;
      }

      id = R.id.sel_e;
      CheckBox selE = rootView.findViewById(id);
      if (selE == null) {
        break missingId;
      }

      id = R.id.sel_f;
      CheckBox selF = rootView.findViewById(id);
      if (selF == null) {
        break missingId;
      }

      id = R.id.sel_g;
      CheckBox selG = rootView.findViewById(id);
      if (selG == null) {
        break missingId;
      }

      id = R.id.sel_h;
      CheckBox selH = rootView.findViewById(id);
      if (selH == null) {
        break missingId;
      }

      // Only the top view passed in is cast; a rootView that is not a LinearLayout throws
      // ClassCastException here, after all eleven lookups have passed.
      return new FragmentQuesBinding((LinearLayout) rootView, checkBoxGroup, desc, imgUrl, selA,
          selB, selC, selD, selE, selF, selG, selH);
    }
    // Gives the id as a package:type/name string so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
