/*
 * Binds the nine child views of the activity_contract_service_pay layout, plus its RelativeLayout
 * root, to typed final fields. inflate inflates the layout without attaching it, optionally adds
 * the root to a parent, and then calls bind. bind checks desc, fullname, headurl, label_view,
 * name, ok, payment, recyclerView and titleBar in that order, and throws a NullPointerException
 * naming the first id it cannot find. As a result, no binding object exists with a missing view,
 * and callers can use the fields without null checks.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityContractServicePayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final ImageView headurl;

  /**
   * Held as plain View; it is looked up by the resource id label_view, so the field name and the
   * id differ in spelling.
   */
  @NonNull
  public final View labelView;

  @NonNull
  public final TextView name;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView payment;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  private ActivityContractServicePayBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView desc, @NonNull TextView fullname, @NonNull ImageView headurl,
      @NonNull View labelView, @NonNull TextView name, @NonNull Button ok,
      @NonNull TextView payment, @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.desc = desc;
    this.fullname = fullname;
    this.headurl = headurl;
    this.labelView = labelView;
    this.name = name;
    this.ok = ok;
    this.payment = payment;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContractServicePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContractServicePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the addView call that follows
    // dereferences it.
    View root = inflater.inflate(R.layout.activity_contract_service_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContractServicePayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // findViewById searches rootView and its descendants, so these ids may sit at any depth of the
    // layout, not only as direct children.
    missingId: {
      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.headurl;
      ImageView headurl = rootView.findViewById(id);
      if (headurl == null) {
        break missingId;
      }

      // The id spelled with an underscore maps to the camel-case local and field, labelView.
      id = R.id.label_view;
      View labelView = rootView.findViewById(id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.payment;
      TextView payment = rootView.findViewById(id);
      if (payment == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the given root to be a RelativeLayout, so bind on a tree with another
      // root type throws ClassCastException after all nine lookups succeed.
      return new ActivityContractServicePayBinding((RelativeLayout) rootView, desc, fullname,
          headurl, labelView, name, ok, payment, recyclerView, titleBar);
    }
    // Builds the message from the resource name of the id that failed; for example, a layout
    // lacking payment and titleBar stops at payment and names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
