/*
 * Holds the eighteen required views of the activity_medical_file_details layout as public final
 * fields, so a details screen can fill them without repeated lookups. Four sections (eval,
 * recipel, symptom, way) each come as TextViews plus a NineGridLayout, and three of them also have
 * a LinearLayout box. A button, a time TextView and a TitleBar complete the set. Both inflate
 * overloads pass the inflated root to bind. bind walks all eighteen ids in a fixed order and
 * either returns a complete binding or throws naming the first id it could not find.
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
import com.alrora.rhpopular.view.NineGridLayout;
import com.alrora.rhpopular.view.TitleBar;

/**
 * Instances are immutable: every reference is assigned once in the private constructor and is
 * non-null because bind checks each one first.
 */
public final class ActivityMedicalFileDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView eval;

  @NonNull
  public final LinearLayout evalBox;

  @NonNull
  public final TextView evalText;

  @NonNull
  public final NineGridLayout nineGridEval;

  @NonNull
  public final NineGridLayout nineGridRecipel;

  @NonNull
  public final NineGridLayout nineGridSymptom;

  @NonNull
  public final NineGridLayout nineGridWay;

  @NonNull
  public final TextView recipel;

  @NonNull
  public final LinearLayout recipelBox;

  @NonNull
  public final TextView recipelText;

  @NonNull
  public final TextView symptom;

  @NonNull
  public final TextView symptomText;

  @NonNull
  public final TextView time;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView way;

  @NonNull
  public final LinearLayout wayBox;

  @NonNull
  public final TextView wayText;

  private ActivityMedicalFileDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView eval, @NonNull LinearLayout evalBox, @NonNull TextView evalText,
      @NonNull NineGridLayout nineGridEval, @NonNull NineGridLayout nineGridRecipel,
      @NonNull NineGridLayout nineGridSymptom, @NonNull NineGridLayout nineGridWay,
      @NonNull TextView recipel, @NonNull LinearLayout recipelBox, @NonNull TextView recipelText,
      @NonNull TextView symptom, @NonNull TextView symptomText, @NonNull TextView time,
      @NonNull TitleBar titleBar, @NonNull TextView way, @NonNull LinearLayout wayBox,
      @NonNull TextView wayText) {
    this.rootView = rootView;
    this.button = button;
    this.eval = eval;
    this.evalBox = evalBox;
    this.evalText = evalText;
    this.nineGridEval = nineGridEval;
    this.nineGridRecipel = nineGridRecipel;
    this.nineGridSymptom = nineGridSymptom;
    this.nineGridWay = nineGridWay;
    this.recipel = recipel;
    this.recipelBox = recipelBox;
    this.recipelText = recipelText;
    this.symptom = symptom;
    this.symptomText = symptomText;
    this.time = time;
    this.titleBar = titleBar;
    this.way = way;
    this.wayBox = wayBox;
    this.wayText = wayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMedicalFileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMedicalFileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call so that the layout's own root comes back, not
    // parent. That root is what bind casts and stores.
    View root = inflater.inflate(R.layout.activity_medical_file_details, parent, false);
    if (attachToParent) {
      // parent must be non-null here. Attaching after inflation keeps the returned root and the
      // attached view the same object.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMedicalFileDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Eighteen lookups run in the order written, and each one first records its id. If, for
    // example, nineGridSymptom is absent, id holds R.id.nineGridSymptom when the block breaks. The
    // ten lookups after it, nineGridWay through wayText, are skipped, and the message names
    // nineGridSymptom.
    missingId: {
      id = R.id.button;
      // findViewById searches the whole subtree including rootView, and returns the first view it
      // meets with this id.
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.eval;
      TextView eval = rootView.findViewById(id);
      if (eval == null) {
        break missingId;
      }

      id = R.id.evalBox;
      LinearLayout evalBox = rootView.findViewById(id);
      if (evalBox == null) {
        break missingId;
      }

      id = R.id.evalText;
      TextView evalText = rootView.findViewById(id);
      if (evalText == null) {
        break missingId;
      }

      id = R.id.nineGridEval;
      // Because findViewById is generic, a view that has this id but is not a NineGridLayout
      // throws ClassCastException at this assignment. It is not reported as a missing view.
      NineGridLayout nineGridEval = rootView.findViewById(id);
      if (nineGridEval == null) {
        break missingId;
      }

      id = R.id.nineGridRecipel;
      NineGridLayout nineGridRecipel = rootView.findViewById(id);
      if (nineGridRecipel == null) {
        break missingId;
      }

      id = R.id.nineGridSymptom;
      NineGridLayout nineGridSymptom = rootView.findViewById(id);
      if (nineGridSymptom == null) {
        break missingId;
      }

      id = R.id.nineGridWay;
      NineGridLayout nineGridWay = rootView.findViewById(id);
      if (nineGridWay == null) {
        break missingId;
      }

      id = R.id.recipel;
      TextView recipel = rootView.findViewById(id);
      if (recipel == null) {
        break missingId;
      }

      id = R.id.recipelBox;
      LinearLayout recipelBox = rootView.findViewById(id);
      if (recipelBox == null) {
        break missingId;
      }

      id = R.id.recipelText;
      TextView recipelText = rootView.findViewById(id);
      if (recipelText == null) {
        break missingId;
      }

      id = R.id.symptom;
      TextView symptom = rootView.findViewById(id);
      if (symptom == null) {
        break missingId;
      }

      id = R.id.symptomText;
      TextView symptomText = rootView.findViewById(id);
      if (symptomText == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.way;
      TextView way = rootView.findViewById(id);
      if (way == null) {
        break missingId;
      }

      id = R.id.wayBox;
      LinearLayout wayBox = rootView.findViewById(id);
      if (wayBox == null) {
        break missingId;
      }

      id = R.id.wayText;
      TextView wayText = rootView.findViewById(id);
      if (wayText == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The arguments follow the constructor's
      // parameter order, so adding a view means updating the lookup, the parameter list and this
      // call together.
      return new ActivityMedicalFileDetailsBinding((LinearLayout) rootView, button, eval, evalBox,
          evalText, nineGridEval, nineGridRecipel, nineGridSymptom, nineGridWay, recipel, recipelBox,
          recipelText, symptom, symptomText, time, titleBar, way, wayBox, wayText);
    }
    // getResourceName converts the recorded int id to its full resource name, so the thrown
    // message identifies the exact view, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
