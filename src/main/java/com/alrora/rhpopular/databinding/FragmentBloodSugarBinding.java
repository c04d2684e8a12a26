/*
 * Gives typed access to the nine child views of the fragment_blood_sugar layout under a
 * NestedScrollView root, including a DiskView stored in the gauge field, a FlowRadioGroup, a
 * RecyclerView and a save Button. The inflate overloads feed a freshly built tree to bind, and
 * bind also accepts a root inflated elsewhere. bind finds each child by ID and constructs the
 * binding only if none is missing; otherwise it throws with the resource name of the first absent
 * ID.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.DiskView;
import com.alrora.rhpopular.view.FlowRadioGroup;

public final class FragmentBloodSugarBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView deviceStatus;

  /**
   * Holds a DiskView under the ID gauge; the blood pressure binding maps the same R.id.gauge to a
   * GaugeView, so each layout decides the type for this ID.
   */
  @NonNull
  public final DiskView gauge;

  @NonNull
  public final TextView langBroadcast;

  /**
   * A FlowRadioGroup rather than the platform RadioGroup used by the blood pressure bindings; the
   * lookup cast requires that class in the layout.
   */
  @NonNull
  public final FlowRadioGroup radioGroup;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView switchMember;

  @NonNull
  public final TextView trend;

  @NonNull
  public final TextView userName;

  private FragmentBloodSugarBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView deviceStatus, @NonNull DiskView gauge, @NonNull TextView langBroadcast,
      @NonNull FlowRadioGroup radioGroup, @NonNull RecyclerView recycler, @NonNull Button save,
      @NonNull TextView switchMember, @NonNull TextView trend, @NonNull TextView userName) {
    this.rootView = rootView;
    this.deviceStatus = deviceStatus;
    this.gauge = gauge;
    this.langBroadcast = langBroadcast;
    this.radioGroup = radioGroup;
    this.recycler = recycler;
    this.save = save;
    this.switchMember = switchMember;
    this.trend = trend;
    this.userName = userName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBloodSugarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBloodSugarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_blood_sugar, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBloodSugarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // Lookups follow field-name order, so with several views absent only the earliest in that
      // order, starting at deviceStatus, is reported.
      id = R.id.deviceStatus;
      TextView deviceStatus = rootView.findViewById(id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.gauge;
      DiskView gauge = rootView.findViewById(id);
      if (gauge == null) {
        break missingId;
      }

      id = R.id.langBroadcast;
      TextView langBroadcast = rootView.findViewById(id);
      if (langBroadcast == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      FlowRadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.switchMember;
      TextView switchMember = rootView.findViewById(id);
      if (switchMember == null) {
        break missingId;
      }

      id = R.id.trend;
      TextView trend = rootView.findViewById(id);
      if (trend == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root must be a NestedScrollView for this
      // cast to pass.
      return new FragmentBloodSugarBinding((NestedScrollView) rootView, deviceStatus, gauge,
          langBroadcast, radioGroup, recycler, save, switchMember, trend, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
