/*
 * Binds the views of the activity_health layout under a LinearLayout root. Three sections
 * (archives, estimate and records) each have a container, a text and a recycler. The layout also
 * has a recordsTitle container, a btnRoot container, two buttons (manualEntry and monitorData) and
 * a title bar. bind resolves the fourteen children one by one and builds the binding only when
 * every lookup succeeds; otherwise it throws for the first missing id. The inflate overloads only
 * produce the view tree and hand it to bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityHealthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are grouped by section: archives, estimate and records each have a LinearLayout
   * container, a TextView and a RecyclerView, each found by its own id.
   */
  @NonNull
  public final RecyclerView archivesRecycler;

  @NonNull
  public final LinearLayout archivesRoot;

  @NonNull
  public final TextView archivesText;

  @NonNull
  public final LinearLayout btnRoot;

  @NonNull
  public final RecyclerView estimateRecycler;

  @NonNull
  public final LinearLayout estimateRoot;

  @NonNull
  public final TextView estimateText;

  @NonNull
  public final Button manualEntry;

  @NonNull
  public final Button monitorData;

  @NonNull
  public final RecyclerView recordsRecycler;

  @NonNull
  public final LinearLayout recordsRoot;

  @NonNull
  public final TextView recordsText;

  @NonNull
  public final LinearLayout recordsTitle;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Fifteen parameters in the same order as the fields. Because several share a type, a reordering
   * here would still compile and silently swap, say, archivesText with estimateText.
   */
  private ActivityHealthBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView archivesRecycler, @NonNull LinearLayout archivesRoot,
      @NonNull TextView archivesText, @NonNull LinearLayout btnRoot,
      @NonNull RecyclerView estimateRecycler, @NonNull LinearLayout estimateRoot,
      @NonNull TextView estimateText, @NonNull Button manualEntry, @NonNull Button monitorData,
      @NonNull RecyclerView recordsRecycler, @NonNull LinearLayout recordsRoot,
      @NonNull TextView recordsText, @NonNull LinearLayout recordsTitle,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.archivesRecycler = archivesRecycler;
    this.archivesRoot = archivesRoot;
    this.archivesText = archivesText;
    this.btnRoot = btnRoot;
    this.estimateRecycler = estimateRecycler;
    this.estimateRoot = estimateRoot;
    this.estimateText = estimateText;
    this.manualEntry = manualEntry;
    this.monitorData = monitorData;
    this.recordsRecycler = recordsRecycler;
    this.recordsRoot = recordsRoot;
    this.recordsText = recordsText;
    this.recordsTitle = recordsTitle;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout_ attributes are not turned into
    // layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent's LayoutParams type be used for
    // the root, while the returned view stays the layout root for bind.
    View root = inflater.inflate(R.layout.activity_health, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // All fourteen lookups share one id variable, which after any break holds the failing id. If
    // recordsText is missing, id is R.id.recordsText and the eleven views found before it are
    // discarded.
    missingId: {
      id = R.id.archivesRecycler;
      RecyclerView archivesRecycler = rootView.findViewById(id);
      if (archivesRecycler == null) {
        break missingId;
      }

      id = R.id.archivesRoot;
      LinearLayout archivesRoot = rootView.findViewById(id);
      if (archivesRoot == null) {
        break missingId;
      }

      id = R.id.archivesText;
      TextView archivesText = rootView.findViewById(id);
      if (archivesText == null) {
        break missingId;
      }

      id = R.id.btnRoot;
      LinearLayout btnRoot = rootView.findViewById(id);
      if (btnRoot == null) {
        break missingId;
      }

      id = R.id.estimateRecycler;
      RecyclerView estimateRecycler = rootView.findViewById(id);
      if (estimateRecycler == null) {
        break missingId;
      }

      id = R.id.estimateRoot;
      LinearLayout estimateRoot = rootView.findViewById(id);
      if (estimateRoot == null) {
        break missingId;
      }

      id = R.id.estimateText;
      TextView estimateText = rootView.findViewById(id);
      if (estimateText == null) {
        break missingId;
      }

      // Both buttons are required; a layout without manualEntry fails here before monitorData is
      // searched.
      id = R.id.manualEntry;
      Button manualEntry = rootView.findViewById(id);
      if (manualEntry == null) {
        break missingId;
      }

      id = R.id.monitorData;
      Button monitorData = rootView.findViewById(id);
      if (monitorData == null) {
        break missingId;
      }

      id = R.id.recordsRecycler;
      RecyclerView recordsRecycler = rootView.findViewById(id);
      if (recordsRecycler == null) {
        break missingId;
      }

      id = R.id.recordsRoot;
      LinearLayout recordsRoot = rootView.findViewById(id);
      if (recordsRoot == null) {
        break missingId;
      }

      id = R.id.recordsText;
      TextView recordsText = rootView.findViewById(id);
      if (recordsText == null) {
        break missingId;
      }

      id = R.id.recordsTitle;
      LinearLayout recordsTitle = rootView.findViewById(id);
      if (recordsTitle == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Arguments follow the constructor order. The root cast throws ClassCastException if bind
      // was handed a view that is not a LinearLayout.
      return new ActivityHealthBinding((LinearLayout) rootView, archivesRecycler, archivesRoot,
          archivesText, btnRoot, estimateRecycler, estimateRoot, estimateText, manualEntry,
          monitorData, recordsRecycler, recordsRoot, recordsText, recordsTitle, titleBar);
    }
    // Reached only through a break, never after a successful construction, because the block above
    // ends in a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
