/*
 * Holds typed references to the views of the balance card screen: three text inputs, a type label,
 * a submit button and a toolbar with a back button. Either inflate overload inflates the layout
 * and hands the root to bind. bind looks up each required view by id in a fixed order and
 * constructs the binding only when every lookup succeeds. Otherwise it throws, naming the first id
 * that is missing.
 */
package com.dorvotia.topup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.dorvotia.topup.R;

public final class ActivityBalanceCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText amountEt;

  @NonNull
  public final ImageView backBtn;

  /**
   * This is the same instance as rootView, since bind casts the root rather than finding it by id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextInputEditText numberEt;

  @NonNull
  public final TextInputEditText pinEt;

  @NonNull
  public final AppCompatButton submitBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView typeTv;

  /**
   * Private so that every instance comes from bind after all seven child lookups have succeeded.
   */
  private ActivityBalanceCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText amountEt, @NonNull ImageView backBtn,
      @NonNull ConstraintLayout main, @NonNull TextInputEditText numberEt,
      @NonNull TextInputEditText pinEt, @NonNull AppCompatButton submitBtn,
      @NonNull Toolbar toolbar, @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.amountEt = amountEt;
    this.backBtn = backBtn;
    this.main = main;
    this.numberEt = numberEt;
    this.pinEt = pinEt;
    this.submitBtn = submitBtn;
    this.toolbar = toolbar;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalanceCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes produce no layout params until it is
    // attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned root is the layout's own view and never the
    // parent.
    View root = inflater.inflate(R.layout.activity_balance_card, parent, false);
    if (attachToParent) {
      // Setting attachToParent to true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalanceCardBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in 'id'.
    int id;
    missingId: {
      id = R.id.amountEt;
      TextInputEditText amountEt = ViewBindings.findChildViewById(rootView, id);
      if (amountEt == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // The root needs no lookup, and the cast throws ClassCastException if the layout root is not
      // a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.numberEt;
      TextInputEditText numberEt = ViewBindings.findChildViewById(rootView, id);
      if (numberEt == null) {
        break missingId;
      }

      id = R.id.pinEt;
      TextInputEditText pinEt = ViewBindings.findChildViewById(rootView, id);
      if (pinEt == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      AppCompatButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // typeTv is the last required id, so if it is absent the message names typeTv even though
      // every other view was found.
      id = R.id.typeTv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      // Every argument is non-null at this point, which keeps the @NonNull fields true.
      return new ActivityBalanceCardBinding((ConstraintLayout) rootView, amountEt, backBtn, main,
          numberEt, pinEt, submitBtn, toolbar, typeTv);
    }
    // getResourceName turns the leftover id into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
