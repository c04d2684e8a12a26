/*
 * Binds the advisory service screen, whose root is a RelativeLayout, so both getRoot and the cast
 * in bind use that type. The layout holds ten required children: TextViews, a mobile-number
 * EditText, an ImageView, a View typed only as View, a Button, a RadioButton, a RecyclerView, an
 * inner RelativeLayout and a TitleBar. The inflate overloads inflate the layout and hand its root
 * to bind. bind either builds the binding from all ten lookups or throws for the first one that
 * fails.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityAdvisoryServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final ImageView headurl;

  /**
   * Declared as plain View, so only View methods are available without a cast, and bind accepts
   * whatever view class carries this ID.
   */
  @NonNull
  public final View labelView;

  @NonNull
  public final Button ok;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout serviceContent;

  @NonNull
  public final TitleBar titleBar;

  private ActivityAdvisoryServiceBinding(@NonNull RelativeLayout rootView, @NonNull TextView desc,
      @NonNull EditText etMobile, @NonNull TextView fullname, @NonNull ImageView headurl,
      @NonNull View labelView, @NonNull Button ok, @NonNull RadioButton radioButton,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout serviceContent,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.desc = desc;
    this.etMobile = etMobile;
    this.fullname = fullname;
    this.headurl = headurl;
    this.labelView = labelView;
    this.ok = ok;
    this.radioButton = radioButton;
    this.recyclerView = recyclerView;
    this.serviceContent = serviceContent;
    this.titleBar = titleBar;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, letting callers use RelativeLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvisoryServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvisoryServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root rather than the parent, while a
    // non-null parent still supplies layout params. When attachToParent is true, parent must not
    // be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_advisory_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvisoryServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and the first null breaks out with its ID. A layout missing
    // both headurl and titleBar reports headurl.
    missingId: {
      TextView desc = rootView.findViewById(R.id.desc);
      if (desc == null) {
        id = R.id.desc;
        break missingId;
      }
      EditText etMobile = rootView.findViewById(R.id.et_mobile);
      if (etMobile == null) {
        id = R.id.et_mobile;
        break missingId;
      }
      TextView fullname = rootView.findViewById(R.id.fullname);
      if (fullname == null) {
        id = R.id.fullname;
        break missingId;
      }
      ImageView headurl = rootView.findViewById(R.id.headurl);
      if (headurl == null) {
        id = R.id.headurl;
        break missingId;
      }
      View labelView = rootView.findViewById(R.id.label_view);
      if (labelView == null) {
        id = R.id.label_view;
        break missingId;
      }
      Button ok = rootView.findViewById(R.id.ok);
      if (ok == null) {
        id = R.id.ok;
        break missingId;
      }
      RadioButton radioButton = rootView.findViewById(R.id.radioButton);
      if (radioButton == null) {
        id = R.id.radioButton;
        break missingId;
      }
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }
      RelativeLayout serviceContent = rootView.findViewById(R.id.service_content);
      if (serviceContent == null) {
        id = R.id.service_content;
        break missingId;
      }
      TitleBar titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        id = R.id.titleBar;
        break missingId;
      }
      // The root must really be a RelativeLayout; a LinearLayout root here would throw
      // ClassCastException.
      return new ActivityAdvisoryServiceBinding((RelativeLayout) rootView, desc, etMobile, fullname,
          headurl, labelView, ok, radioButton, recyclerView, serviceContent, titleBar);
    }
    // Resolves the failing ID to a name such as "com.alrora.rhpopular:id/et_mobile" for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
