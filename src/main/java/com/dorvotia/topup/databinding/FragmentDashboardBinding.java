/*
 * Binds the fragment_dashboard layout, whose FrameLayout root must contain 32 required children:
 * 26 LinearLayouts, five TextViews and one ConstraintLayout. The inflate methods build the tree
 * and pass its root to bind. bind looks up each child by id, in the same order as the fields and
 * constructor parameters, and builds the binding only when every lookup succeeds. Callers then
 * reach the views through the public final fields and the tree through getRoot.
 */
package com.dorvotia.topup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvotia.topup.R;

public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows the View of
   * ViewBinding to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every child field, this is set once in the constructor and is never null, since bind
   * constructs the binding only after all 32 lookups succeed.
   */
  @NonNull
  public final LinearLayout asiaBankLay;

  /**
   * balanceTv, number, username, marqueeText and textView are the five TextView fields; the
   * binding itself sets no text on them.
   */
  @NonNull
  public final TextView balanceTv;

  @NonNull
  public final LinearLayout bkashLay;

  @NonNull
  public final LinearLayout bracBankLay;

  @NonNull
  public final LinearLayout cardLay;

  @NonNull
  public final LinearLayout cityBankLay;

  /**
   * The single ConstraintLayout child; a view with this id of another type makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout dbBankLay;

  @NonNull
  public final LinearLayout dhakaBankLay;

  /**
   * This and the other LinearLayout fields are only located here; the binding sets no listener or
   * visibility on them.
   */
  @NonNull
  public final LinearLayout flexiLay;

  @NonNull
  public final LinearLayout historyLay;

  @NonNull
  public final LinearLayout ificBankLay;

  @NonNull
  public final LinearLayout islamiBankLay;

  @NonNull
  public final LinearLayout janataBankLay;

  /**
   * linearLayout and textView keep the layout's plain ids as field names, and each must still
   * exist like any other child.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout mCashLay;

  @NonNull
  public final TextView marqueeText;

  @NonNull
  public final LinearLayout mobiCashLay;

  @NonNull
  public final LinearLayout nagadLay;

  @NonNull
  public final LinearLayout nrbcBankLay;

  @NonNull
  public final TextView number;

  @NonNull
  public final LinearLayout pubaliBankLay;

  @NonNull
  public final LinearLayout reloadLay;

  @NonNull
  public final LinearLayout resellerLay;

  @NonNull
  public final LinearLayout rocketLay;

  @NonNull
  public final LinearLayout rupaliBankLay;

  @NonNull
  public final LinearLayout smsLay;

  @NonNull
  public final LinearLayout sonaliBankLay;

  @NonNull
  public final LinearLayout sureCashLay;

  @NonNull
  public final TextView textView;

  /**
   * The lowercase u followed by an uppercase C places this field after textView and before
   * username in the ASCII ordering the lookups follow.
   */
  @NonNull
  public final LinearLayout uCashLay;

  @NonNull
  public final TextView username;

  /**
   * Only bind calls this private constructor, and it passes the views by position; because many
   * arguments share the LinearLayout type, a swapped pair would still compile, so the argument
   * order in bind must match this parameter list.
   */
  private FragmentDashboardBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout asiaBankLay, @NonNull TextView balanceTv,
      @NonNull LinearLayout bkashLay, @NonNull LinearLayout bracBankLay,
      @NonNull LinearLayout cardLay, @NonNull LinearLayout cityBankLay,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout dbBankLay,
      @NonNull LinearLayout dhakaBankLay, @NonNull LinearLayout flexiLay,
      @NonNull LinearLayout historyLay, @NonNull LinearLayout ificBankLay,
      @NonNull LinearLayout islamiBankLay, @NonNull LinearLayout janataBankLay,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout mCashLay,
      @NonNull TextView marqueeText, @NonNull LinearLayout mobiCashLay,
      @NonNull LinearLayout nagadLay, @NonNull LinearLayout nrbcBankLay, @NonNull TextView number,
      @NonNull LinearLayout pubaliBankLay, @NonNull LinearLayout reloadLay,
      @NonNull LinearLayout resellerLay, @NonNull LinearLayout rocketLay,
      @NonNull LinearLayout rupaliBankLay, @NonNull LinearLayout smsLay,
      @NonNull LinearLayout sonaliBankLay, @NonNull LinearLayout sureCashLay,
      @NonNull TextView textView, @NonNull LinearLayout uCashLay, @NonNull TextView username) {
    this.rootView = rootView;
    this.asiaBankLay = asiaBankLay;
    this.balanceTv = balanceTv;
    this.bkashLay = bkashLay;
    this.bracBankLay = bracBankLay;
    this.cardLay = cardLay;
    this.cityBankLay = cityBankLay;
    this.constraintLayout = constraintLayout;
    this.dbBankLay = dbBankLay;
    this.dhakaBankLay = dhakaBankLay;
    this.flexiLay = flexiLay;
    this.historyLay = historyLay;
    this.ificBankLay = ificBankLay;
    this.islamiBankLay = islamiBankLay;
    this.janataBankLay = janataBankLay;
    this.linearLayout = linearLayout;
    this.mCashLay = mCashLay;
    this.marqueeText = marqueeText;
    this.mobiCashLay = mobiCashLay;
    this.nagadLay = nagadLay;
    this.nrbcBankLay = nrbcBankLay;
    this.number = number;
    this.pubaliBankLay = pubaliBankLay;
    this.reloadLay = reloadLay;
    this.resellerLay = resellerLay;
    this.rocketLay = rocketLay;
    this.rupaliBankLay = rupaliBankLay;
    this.smsLay = smsLay;
    this.sonaliBankLay = sonaliBankLay;
    this.sureCashLay = sureCashLay;
    this.textView = textView;
    this.uCashLay = uCashLay;
    this.username = username;
  }

  /**
   * Returns the same FrameLayout on each call, which is the view that inflate attached, if it
   * attached one.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater creates no layout params from the root's layout_
    // attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment out of the inflater, so the returned view is always the
    // layout root itself, which bind requires; attaching happens next and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // The labelled block lets each failed lookup leave with a single break instead of 32 separate
    // throw statements.
    missingId: {
      // Ids are tried in ASCII order of the field names, where uppercase letters sort before
      // lowercase: mCashLay is looked up before marqueeText.
      id = R.id.asiaBankLay;
      LinearLayout asiaBankLay = ViewBindings.findChildViewById(rootView, id);
      if (asiaBankLay == null) {
        break missingId;
      }

      id = R.id.balanceTv;
      TextView balanceTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceTv == null) {
        break missingId;
      }

      id = R.id.bkashLay;
      LinearLayout bkashLay = ViewBindings.findChildViewById(rootView, id);
      if (bkashLay == null) {
        break missingId;
      }

      id = R.id.bracBankLay;
      LinearLayout bracBankLay = ViewBindings.findChildViewById(rootView, id);
      if (bracBankLay == null) {
        break missingId;
      }

      id = R.id.cardLay;
      LinearLayout cardLay = ViewBindings.findChildViewById(rootView, id);
      if (cardLay == null) {
        break missingId;
      }

      id = R.id.cityBankLay;
      LinearLayout cityBankLay = ViewBindings.findChildViewById(rootView, id);
      if (cityBankLay == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // findChildViewById returns a generic View type, so the expected class is checked only by
      // this assignment's cast; a mismatch throws ClassCastException rather than the missing-view
      // exception.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.dbBankLay;
      LinearLayout dbBankLay = ViewBindings.findChildViewById(rootView, id);
      if (dbBankLay == null) {
        break missingId;
      }

      id = R.id.dhakaBankLay;
      LinearLayout dhakaBankLay = ViewBindings.findChildViewById(rootView, id);
      if (dhakaBankLay == null) {
        break missingId;
      }

      id = R.id.flexiLay;
      LinearLayout flexiLay = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view under rootView carries this id; the break skips the remaining
      // lookups, which are then never attempted.
      if (flexiLay == null) {
        break missingId;
      }

      id = R.id.historyLay;
      LinearLayout historyLay = ViewBindings.findChildViewById(rootView, id);
      if (historyLay == null) {
        break missingId;
      }

      id = R.id.ificBankLay;
      LinearLayout ificBankLay = ViewBindings.findChildViewById(rootView, id);
      if (ificBankLay == null) {
        break missingId;
      }

      id = R.id.islamiBankLay;
      LinearLayout islamiBankLay = ViewBindings.findChildViewById(rootView, id);
      if (islamiBankLay == null) {
        break missingId;
      }

      id = R.id.janataBankLay;
      LinearLayout janataBankLay = ViewBindings.findChildViewById(rootView, id);
      if (janataBankLay == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mCashLay;
      LinearLayout mCashLay = ViewBindings.findChildViewById(rootView, id);
      if (mCashLay == null) {
        break missingId;
      }

      id = R.id.marqueeText;
      TextView marqueeText = ViewBindings.findChildViewById(rootView, id);
      if (marqueeText == null) {
        break missingId;
      }

      id = R.id.mobiCashLay;
      LinearLayout mobiCashLay = ViewBindings.findChildViewById(rootView, id);
      if (mobiCashLay == null) {
        break missingId;
      }

      id = R.id.nagadLay;
      LinearLayout nagadLay = ViewBindings.findChildViewById(rootView, id);
      if (nagadLay == null) {
        break missingId;
      }

      id = R.id.nrbcBankLay;
      LinearLayout nrbcBankLay = ViewBindings.findChildViewById(rootView, id);
      if (nrbcBankLay == null) {
        break missingId;
      }

      // Bound like the rest; if this view is missing while every earlier one exists, the exception
      // reports id/number.
      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.pubaliBankLay;
      LinearLayout pubaliBankLay = ViewBindings.findChildViewById(rootView, id);
      if (pubaliBankLay == null) {
        break missingId;
      }

      id = R.id.reloadLay;
      LinearLayout reloadLay = ViewBindings.findChildViewById(rootView, id);
      if (reloadLay == null) {
        break missingId;
      }

      // The lookups do not depend on each other, so removing any one child from the layout fails
      // binding even if the other 31 are present.
      id = R.id.resellerLay;
      LinearLayout resellerLay = ViewBindings.findChildViewById(rootView, id);
      if (resellerLay == null) {
        break missingId;
      }

      id = R.id.rocketLay;
      LinearLayout rocketLay = ViewBindings.findChildViewById(rootView, id);
      if (rocketLay == null) {
        break missingId;
      }

      id = R.id.rupaliBankLay;
      LinearLayout rupaliBankLay = ViewBindings.findChildViewById(rootView, id);
      if (rupaliBankLay == null) {
        break missingId;
      }

      id = R.id.smsLay;
      LinearLayout smsLay = ViewBindings.findChildViewById(rootView, id);
      if (smsLay == null) {
        break missingId;
      }

      id = R.id.sonaliBankLay;
      LinearLayout sonaliBankLay = ViewBindings.findChildViewById(rootView, id);
      if (sonaliBankLay == null) {
        break missingId;
      }

      id = R.id.sureCashLay;
      LinearLayout sureCashLay = ViewBindings.findChildViewById(rootView, id);
      if (sureCashLay == null) {
        break missingId;
      }

      // After this lookup only uCashLay and username remain, so a layout lacking both reports
      // uCashLay, the first in order.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.uCashLay;
      LinearLayout uCashLay = ViewBindings.findChildViewById(rootView, id);
      if (uCashLay == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The view passed to bind must be the FrameLayout root of fragment_dashboard; a root of
      // another type throws ClassCastException here, even after all lookups have succeeded.
      return new FragmentDashboardBinding((FrameLayout) rootView, asiaBankLay, balanceTv, bkashLay,
          bracBankLay, cardLay, cityBankLay, constraintLayout, dbBankLay, dhakaBankLay, flexiLay,
          historyLay, ificBankLay, islamiBankLay, janataBankLay, linearLayout, mCashLay,
          marqueeText, mobiCashLay, nagadLay, nrbcBankLay, number, pubaliBankLay, reloadLay,
          resellerLay, rocketLay, rupaliBankLay, smsLay, sonaliBankLay, sureCashLay, textView,
          uCashLay, username);
    }
    // getResourceName turns the failing id into its package:id/name form, so the message ends in,
    // say, id/smsLay when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
