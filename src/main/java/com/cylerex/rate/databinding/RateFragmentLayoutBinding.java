/*
 * Binds the rate fragment layout's views to typed fields so callers avoid repeated lookups. Both
 * inflate overloads end in bind, which looks up each required child by id in a fixed order and
 * either builds the binding or throws for the first id it cannot find. A binding is only ever
 * built by bind, after every lookup has succeeded.
 */
package com.cylerex.rate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cylerex.rate.R;
import com.cylerex.rate.ratebar.BaseRatingBar;

/**
 * Holds one reference per required view, taken once at bind time; the views themselves belong to
 * the inflated hierarchy.
 */
public final class RateFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView face;

  @NonNull
  public final TextView firstLine;

  @NonNull
  public final Group guideWidget;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final BaseRatingBar materialRatingBar;

  @NonNull
  public final TextView rateButton;

  @NonNull
  public final TextView secondLine;

  @NonNull
  public final TextView textView;

  private RateFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView face, @NonNull TextView firstLine, @NonNull Group guideWidget,
      @NonNull AppCompatImageView imageView, @NonNull BaseRatingBar materialRatingBar,
      @NonNull TextView rateButton, @NonNull TextView secondLine, @NonNull TextView textView) {
    this.rootView = rootView;
    this.face = face;
    this.firstLine = firstLine;
    this.guideWidget = guideWidget;
    this.imageView = imageView;
    this.materialRatingBar = materialRatingBar;
    this.rateButton = rateButton;
    this.secondLine = secondLine;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the root by hand, so the view passed to bind is the
    // layout root rather than the parent; with attachToParent true, a null parent makes addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.rate_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this block to the throw below; only reaching its end returns
    // a binding.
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

      id = R.id.guide_widget;
      Group guideWidget = ViewBindings.findChildViewById(rootView, id);
      if (guideWidget == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.materialRatingBar;
      BaseRatingBar materialRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (materialRatingBar == null) {
        break missingId;
      }

      id = R.id.rate_button;
      TextView rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.second_line;
      TextView secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes the given root is a ConstraintLayout; any other view type throws a
      // ClassCastException here.
      return new RateFragmentLayoutBinding((ConstraintLayout) rootView, face, firstLine,
          guideWidget, imageView, materialRatingBar, rateButton, secondLine, textView);
    }
    // The id left in the variable belongs to the failed lookup; for example, if first_line is
    // absent, face has already passed, so the message names first_line by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
