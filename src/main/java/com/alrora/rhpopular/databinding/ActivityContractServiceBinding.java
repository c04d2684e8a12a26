/*
 * Binds the views of the activity_contract_service layout, whose root is a RelativeLayout, to
 * typed final fields. Both inflate overloads inflate that layout and pass the root to bind. bind
 * resolves next, recyclerView, remarks, titleBar and view in that order and throws on the first id
 * it cannot find under the root. A binding that bind returns therefore holds a view from that tree
 * in each field.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityContractServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button next;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view;

  private ActivityContractServiceBinding(@NonNull RelativeLayout rootView, @NonNull Button next,
      @NonNull RecyclerView recyclerView, @NonNull EditText remarks, @NonNull TitleBar titleBar,
      @NonNull View view) {
    this.rootView = rootView;
    this.next = next;
    this.recyclerView = recyclerView;
    this.remarks = remarks;
    this.titleBar = titleBar;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContractServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContractServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the layout root itself, which bind
    // needs in order to cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_contract_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContractServiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The return inside the block is the only normal exit, so the code after it runs only after a
    // break, with id holding the failing lookup's id.
    missingId: {
      id = R.id.next;
      Button next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.remarks;
      EditText remarks = rootView.findViewById(id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the given root to be a RelativeLayout; any other root type fails here
      // with ClassCastException even when all five children were found.
      return new ActivityContractServiceBinding((RelativeLayout) rootView, next, recyclerView,
          remarks, titleBar, view);
    }
    // Only the first missing id is reported; if both remarks and view are absent, the message
    // names remarks, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
