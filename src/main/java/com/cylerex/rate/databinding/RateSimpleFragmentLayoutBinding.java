/*
 * Gives typed access to the views of the rate_simple_fragment_layout: a Lottie animation view and
 * four text views under a ConstraintLayout root. The inflate overloads inflate the layout and pass
 * its root to bind, which looks up each child by id in a fixed order. The binding is built only
 * when all five are found; otherwise bind throws and names the first missing id.
 */
package com.cylerex.rate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cylerex.rate.R;

public final class RateSimpleFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView face;

  @NonNull
  public final TextView firstLine;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final TextView rateGoodButton;

  @NonNull
  public final TextView rateNotGoodButton;

  private RateSimpleFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView face, @NonNull TextView firstLine, @NonNull TextView guideText,
      @NonNull TextView rateGoodButton, @NonNull TextView rateNotGoodButton) {
    this.rootView = rootView;
    this.face = face;
    this.firstLine = firstLine;
    this.guideText = guideText;
    this.rateGoodButton = rateGoodButton;
    this.rateNotGoodButton = rateNotGoodButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateSimpleFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateSimpleFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, because inflating with attach set to true returns
    // the parent rather than the layout's root, and bind needs the layout's root.
    View root = inflater.inflate(R.layout.rate_simple_fragment_layout, parent, false);
    if (attachToParent) {
      // Callers passing true must pass a non-null parent, or this call fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateSimpleFragmentLayoutBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported after the break.
    int id;
    // Every lookup writes its id before searching, so on a break id holds the first view that was
    // not found and later lookups are skipped.
    missingId: {
      id = R.id.face;
      LottieAnimationView face = ViewBindings.findChildViewById(rootView, id);
      if (face == null) {
        break missingId;
      }

      id = R.id.first_line;
      TextView firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.guide_text;
      TextView guideText = ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.rate_good_button;
      TextView rateGoodButton = ViewBindings.findChildViewById(rootView, id);
      if (rateGoodButton == null) {
        break missingId;
      }

      id = R.id.rate_not_good_button;
      TextView rateNotGoodButton = ViewBindings.findChildViewById(rootView, id);
      if (rateNotGoodButton == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout.
      return new RateSimpleFragmentLayoutBinding((ConstraintLayout) rootView, face, firstLine,
          guideText, rateGoodButton, rateNotGoodButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // first_line view is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
