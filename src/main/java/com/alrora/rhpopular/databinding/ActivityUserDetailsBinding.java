/*
 * Gives typed, non-null access to the views of the user-details screen so callers use fields
 * instead of repeated findViewById calls. Either inflate overload builds
 * R.layout.activity_user_details and passes the root to bind, which looks up 28 child ids one
 * after another. If all are present it calls the private constructor, which stores each reference
 * once in a final field; if any is absent, bind throws and no instance exists. The instance holds
 * no other state, and its field references never change after construction.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.LabelView;
import com.alrora.rhpopular.view.TitleBar;

/**
 * Implementing ViewBinding lets code that knows only that interface still reach the root through
 * getRoot.
 */
public final class ActivityUserDetailsBinding implements ViewBinding {
  /**
   * Root view kept private; it is read only through getRoot, and bind requires it to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LabelView address;

  @NonNull
  public final LinearLayout basic;

  @NonNull
  public final LabelView birthday;

  @NonNull
  public final LabelView code;

  @NonNull
  public final LinearLayout codeBox;

  @NonNull
  public final LinearLayout contact;

  @NonNull
  public final LinearLayout eld;

  @NonNull
  public final LabelView fullname;

  /**
   * Typed TextView rather than LabelView, so the view found under R.id.get_code must be a TextView
   * or a subclass of it.
   */
  @NonNull
  public final TextView getCode;

  @NonNull
  public final LabelView head;

  @NonNull
  public final LinearLayout health;

  @NonNull
  public final LabelView hmNeeds;

  @NonNull
  public final LabelView iadl;

  @NonNull
  public final LabelView idCard;

  @NonNull
  public final LabelView kinship;

  @NonNull
  public final LabelView maxCard;

  @NonNull
  public final LabelView pa;

  @NonNull
  public final LabelView phone;

  @NonNull
  public final LabelView rl;

  /**
   * A Button, unlike the LabelView fields around it; bind fails at run time if R.id.save names a
   * view of another type.
   */
  @NonNull
  public final Button save;

  @NonNull
  public final LabelView serviceIndustry;

  @NonNull
  public final LabelView servicePoint;

  @NonNull
  public final LabelView sex;

  @NonNull
  public final LabelView stature;

  @NonNull
  public final LabelView svc;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LabelView wechat;

  @NonNull
  public final LabelView weight;

  /**
   * Private so that every instance passes through bind's null checks first. Most parameters share
   * the type LabelView, so swapping two in a call still compiles; the argument order in bind must
   * match this list exactly.
   */
  private ActivityUserDetailsBinding(@NonNull LinearLayout rootView, @NonNull LabelView address,
      @NonNull LinearLayout basic, @NonNull LabelView birthday, @NonNull LabelView code,
      @NonNull LinearLayout codeBox, @NonNull LinearLayout contact, @NonNull LinearLayout eld,
      @NonNull LabelView fullname, @NonNull TextView getCode, @NonNull LabelView head,
      @NonNull LinearLayout health, @NonNull LabelView hmNeeds, @NonNull LabelView iadl,
      @NonNull LabelView idCard, @NonNull LabelView kinship, @NonNull LabelView maxCard,
      @NonNull LabelView pa, @NonNull LabelView phone, @NonNull LabelView rl, @NonNull Button save,
      @NonNull LabelView serviceIndustry, @NonNull LabelView servicePoint, @NonNull LabelView sex,
      @NonNull LabelView stature, @NonNull LabelView svc, @NonNull TitleBar titleBar,
      @NonNull LabelView wechat, @NonNull LabelView weight) {
    this.rootView = rootView;
    this.address = address;
    this.basic = basic;
    this.birthday = birthday;
    this.code = code;
    this.codeBox = codeBox;
    this.contact = contact;
    this.eld = eld;
    this.fullname = fullname;
    this.getCode = getCode;
    this.head = head;
    this.health = health;
    this.hmNeeds = hmNeeds;
    this.iadl = iadl;
    this.idCard = idCard;
    this.kinship = kinship;
    this.maxCard = maxCard;
    this.pa = pa;
    this.phone = phone;
    this.rl = rl;
    this.save = save;
    this.serviceIndustry = serviceIndustry;
    this.servicePoint = servicePoint;
    this.sex = sex;
    this.stature = stature;
    this.svc = svc;
    this.titleBar = titleBar;
    this.wechat = wechat;
    this.weight = weight;
  }

  /**
   * Returns the same object bind received, narrowed from View to LinearLayout by this covariant
   * override.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no parent-derived layout
   * params and is attached nowhere.
   */
  @NonNull
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only to build layout params for the root, then attaches it by
   * hand when asked. With attachToParent true, parent must not be null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout with a missing id throws here while its root is
    // already a child of parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere from this layout. Each findViewById searches rootView and
   * its descendants; the generic return is cast to the local's type, so a view of the wrong class
   * under an id throws ClassCastException instead of reaching the null check.
   */
  @NonNull
  public static ActivityUserDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      // Checks run in the order listed, and the first null ends them: with both address and weight
      // absent, only address is reported.
      id = R.id.address;
      LabelView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.basic;
      LinearLayout basic = rootView.findViewById(id);
      if (basic == null) {
        break missingId;
      }

      id = R.id.birthday;
      LabelView birthday = rootView.findViewById(id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.code;
      LabelView code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.code_box;
      LinearLayout codeBox = rootView.findViewById(id);
      if (codeBox == null) {
        break missingId;
      }

      id = R.id.contact;
      LinearLayout contact = rootView.findViewById(id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.eld;
      LinearLayout eld = rootView.findViewById(id);
      if (eld == null) {
        break missingId;
      }

      id = R.id.fullname;
      LabelView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.get_code;
      TextView getCode = rootView.findViewById(id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.head;
      LabelView head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.health;
      LinearLayout health = rootView.findViewById(id);
      if (health == null) {
        break missingId;
      }

      id = R.id.hm_needs;
      LabelView hmNeeds = rootView.findViewById(id);
      if (hmNeeds == null) {
        break missingId;
      }

      id = R.id.iadl;
      LabelView iadl = rootView.findViewById(id);
      if (iadl == null) {
        break missingId;
      }

      id = R.id.id_card;
      LabelView idCard = rootView.findViewById(id);
      if (idCard == null) {
        break missingId;
      }

      id = R.id.kinship;
      LabelView kinship = rootView.findViewById(id);
      if (kinship == null) {
        break missingId;
      }

      id = R.id.max_card;
      LabelView maxCard = rootView.findViewById(id);
      if (maxCard == null) {
        break missingId;
      }

      id = R.id.pa;
      LabelView pa = rootView.findViewById(id);
      if (pa == null) {
        break missingId;
      }

      id = R.id.phone;
      LabelView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.rl;
      LabelView rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.service_industry;
      LabelView serviceIndustry = rootView.findViewById(id);
      if (serviceIndustry == null) {
        break missingId;
      }

      id = R.id.service_point;
      LabelView servicePoint = rootView.findViewById(id);
      if (servicePoint == null) {
        break missingId;
      }

      id = R.id.sex;
      LabelView sex = rootView.findViewById(id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.stature;
      LabelView stature = rootView.findViewById(id);
      if (stature == null) {
        break missingId;
      }

      id = R.id.svc;
      LabelView svc = rootView.findViewById(id);
      if (svc == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.wechat;
      LabelView wechat = rootView.findViewById(id);
      if (wechat == null) {
        break missingId;
      }

      id = R.id.weight;
      LabelView weight = rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      // The cast happens after every child was found, so a root that is not a LinearLayout throws
      // ClassCastException even when no id is missing.
      return new ActivityUserDetailsBinding((LinearLayout) rootView, address, basic, birthday, code,
          codeBox, contact, eld, fullname, getCode, head, health, hmNeeds, iadl, idCard, kinship,
          maxCard, pa, phone, rl, save, serviceIndustry, servicePoint, sex, stature, svc, titleBar,
          wechat, weight);
    }
    // getResourceName gives the full form, for example "com.alrora.rhpopular:id/weight" if the
    // weight view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException; the name lookup above runs only on this
    // failure path, so the success path pays no resource lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
