/*
 * Holds typed references to the views of the add-money screen layout so callers need no per-view
 * lookups. Either inflate overload builds the layout and hands the root to bind. bind looks up
 * each required child by id and builds the binding only if all are found. Otherwise it throws a
 * NullPointerException naming the first missing id. The fields are final and set once in the
 * private constructor, so a binding always points at the same view tree it was built from.
 */
package com.dorvotia.topup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class ActivityAddMoneyBinding implements ViewBinding {
  /**
   * This is the same object as main. getRoot returns it to satisfy the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText amountEt;

  @NonNull
  public final ImageView backBtn;

  /**
   * Each of the four method groups (bkash, nagad, rocket, upay) has a container layout, a method
   * label and a number text view, and bind requires all twelve views.
   */
  @NonNull
  public final LinearLayout bkashMethodLay;

  @NonNull
  public final TextView bkashMthod;

  @NonNull
  public final TextView bkashNumberTv;

  /**
   * This is the root view itself, cast rather than looked up, so it refers to the same instance as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout nagadMethodLay;

  @NonNull
  public final TextView nagadMthod;

  @NonNull
  public final TextView nagadNumberTv;

  @NonNull
  public final TextInputEditText numberEt;

  @NonNull
  public final LinearLayout rocketMethodLay;

  @NonNull
  public final TextView rocketMthod;

  @NonNull
  public final TextView rocketNumberTv;

  @NonNull
  public final AppCompatButton submitBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText trxEt;

  @NonNull
  public final LinearLayout upayMethodLay;

  @NonNull
  public final TextView upayMthod;

  @NonNull
  public final TextView upayNumberTv;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null.
   */
  private ActivityAddMoneyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText amountEt, @NonNull ImageView backBtn,
      @NonNull LinearLayout bkashMethodLay, @NonNull TextView bkashMthod,
      @NonNull TextView bkashNumberTv, @NonNull ConstraintLayout main,
      @NonNull LinearLayout nagadMethodLay, @NonNull TextView nagadMthod,
      @NonNull TextView nagadNumberTv, @NonNull TextInputEditText numberEt,
      @NonNull LinearLayout rocketMethodLay, @NonNull TextView rocketMthod,
      @NonNull TextView rocketNumberTv, @NonNull AppCompatButton submitBtn,
      @NonNull Toolbar toolbar, @NonNull TextInputEditText trxEt,
      @NonNull LinearLayout upayMethodLay, @NonNull TextView upayMthod,
      @NonNull TextView upayNumberTv) {
    this.rootView = rootView;
    this.amountEt = amountEt;
    this.backBtn = backBtn;
    this.bkashMethodLay = bkashMethodLay;
    this.bkashMthod = bkashMthod;
    this.bkashNumberTv = bkashNumberTv;
    this.main = main;
    this.nagadMethodLay = nagadMethodLay;
    this.nagadMthod = nagadMthod;
    this.nagadNumberTv = nagadNumberTv;
    this.numberEt = numberEt;
    this.rocketMethodLay = rocketMethodLay;
    this.rocketMthod = rocketMthod;
    this.rocketNumberTv = rocketNumberTv;
    this.submitBtn = submitBtn;
    this.toolbar = toolbar;
    this.trxEt = trxEt;
    this.upayMethodLay = upayMethodLay;
    this.upayMthod = upayMthod;
    this.upayNumberTv = upayNumberTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params; the
    // caller's container assigns params when the view is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_add_money, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws here.
      parent.addView(root);
    }
    // A view inflated from a layout missing any required id makes bind throw, not return null.
    return bind(root);
  }

  @NonNull
  public static ActivityAddMoneyBinding bind(@NonNull View rootView) {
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

      id = R.id.bkashMethodLay;
      LinearLayout bkashMethodLay = ViewBindings.findChildViewById(rootView, id);
      if (bkashMethodLay == null) {
        break missingId;
      }

      id = R.id.bkashMthod;
      TextView bkashMthod = ViewBindings.findChildViewById(rootView, id);
      if (bkashMthod == null) {
        break missingId;
      }

      id = R.id.bkashNumberTv;
      TextView bkashNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (bkashNumberTv == null) {
        break missingId;
      }

      // The root needs no lookup, but the cast throws ClassCastException if the layout's root is
      // not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nagadMethodLay;
      LinearLayout nagadMethodLay = ViewBindings.findChildViewById(rootView, id);
      if (nagadMethodLay == null) {
        break missingId;
      }

      id = R.id.nagadMthod;
      TextView nagadMthod = ViewBindings.findChildViewById(rootView, id);
      if (nagadMthod == null) {
        break missingId;
      }

      id = R.id.nagadNumberTv;
      TextView nagadNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (nagadNumberTv == null) {
        break missingId;
      }

      id = R.id.numberEt;
      TextInputEditText numberEt = ViewBindings.findChildViewById(rootView, id);
      if (numberEt == null) {
        break missingId;
      }

      id = R.id.rocketMethodLay;
      LinearLayout rocketMethodLay = ViewBindings.findChildViewById(rootView, id);
      if (rocketMethodLay == null) {
        break missingId;
      }

      id = R.id.rocketMthod;
      TextView rocketMthod = ViewBindings.findChildViewById(rootView, id);
      if (rocketMthod == null) {
        break missingId;
      }

      id = R.id.rocketNumberTv;
      TextView rocketNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (rocketNumberTv == null) {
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

      id = R.id.trxEt;
      TextInputEditText trxEt = ViewBindings.findChildViewById(rootView, id);
      if (trxEt == null) {
        break missingId;
      }

      id = R.id.upayMethodLay;
      LinearLayout upayMethodLay = ViewBindings.findChildViewById(rootView, id);
      if (upayMethodLay == null) {
        break missingId;
      }

      id = R.id.upayMthod;
      TextView upayMthod = ViewBindings.findChildViewById(rootView, id);
      if (upayMthod == null) {
        break missingId;
      }

      // This is the last required id, so reaching the return below means all twenty views were
      // found.
      id = R.id.upayNumberTv;
      TextView upayNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (upayNumberTv == null) {
        break missingId;
      }

      // The root is cast again for the constructor's rootView slot, duplicating main.
      return new ActivityAddMoneyBinding((ConstraintLayout) rootView, amountEt, backBtn,
          bkashMethodLay, bkashMthod, bkashNumberTv, main, nagadMethodLay, nagadMthod,
          nagadNumberTv, numberEt, rocketMethodLay, rocketMthod, rocketNumberTv, submitBtn, toolbar,
          trxEt, upayMethodLay, upayMthod, upayNumberTv);
    }
    // getResourceName yields the package:type/entry form, such as com.dorvotia.topup:id/amountEt,
    // so the message names the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here rather than returning a partly filled binding keeps every public field
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
