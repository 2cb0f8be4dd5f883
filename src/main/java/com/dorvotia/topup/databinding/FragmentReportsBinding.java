/*
 * Wraps the fragment_reports layout, whose root is a FrameLayout, and holds typed references to
 * thirteen LinearLayout children so callers need no repeated id lookups. Both inflate overloads
 * build the view tree and pass its root to bind. bind resolves every child by id and only then
 * calls the private constructor, and it can also be called directly on a view inflated elsewhere.
 * All fields are final, so a binding reflects the tree as it was when bind ran and is never
 * refreshed.
 */
package com.dorvotia.topup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvotia.topup.R;

public final class FragmentReportsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as FrameLayout rather
   * than as a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field can be read without a null check, because bind throws before construction if
   * any of these lookups fails.
   */
  @NonNull
  public final LinearLayout addMoneyLay;

  @NonNull
  public final LinearLayout asiaBankLay;

  @NonNull
  public final LinearLayout bankingReportsLay;

  @NonNull
  public final LinearLayout cardHistoryLay;

  @NonNull
  public final LinearLayout dailyReportDay;

  @NonNull
  public final LinearLayout islamiBankLay;

  @NonNull
  public final LinearLayout lastMonthLay;

  @NonNull
  public final LinearLayout mBankingLay;

  @NonNull
  public final LinearLayout mobiCashLay;

  @NonNull
  public final LinearLayout smsLay;

  @NonNull
  public final LinearLayout sureCashLay;

  @NonNull
  public final LinearLayout thisMonthLay;

  @NonNull
  public final LinearLayout totalReportLay;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * argument for null.
   */
  private FragmentReportsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout addMoneyLay,
      @NonNull LinearLayout asiaBankLay, @NonNull LinearLayout bankingReportsLay,
      @NonNull LinearLayout cardHistoryLay, @NonNull LinearLayout dailyReportDay,
      @NonNull LinearLayout islamiBankLay, @NonNull LinearLayout lastMonthLay,
      @NonNull LinearLayout mBankingLay, @NonNull LinearLayout mobiCashLay, @NonNull LinearLayout smsLay,
      @NonNull LinearLayout sureCashLay, @NonNull LinearLayout thisMonthLay,
      @NonNull LinearLayout totalReportLay) {
    this.rootView = rootView;
    this.addMoneyLay = addMoneyLay;
    this.asiaBankLay = asiaBankLay;
    this.bankingReportsLay = bankingReportsLay;
    this.cardHistoryLay = cardHistoryLay;
    this.dailyReportDay = dailyReportDay;
    this.islamiBankLay = islamiBankLay;
    this.lastMonthLay = lastMonthLay;
    this.mBankingLay = mBankingLay;
    this.mobiCashLay = mobiCashLay;
    this.smsLay = smsLay;
    this.sureCashLay = sureCashLay;
    this.thisMonthLay = thisMonthLay;
    this.totalReportLay = totalReportLay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not resolved against any container and
    // nothing is attached, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here and
    // the explicit addView below does the attaching. If attachToParent is true and parent is null,
    // that addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after any break, it still holds the id whose
    // lookup just failed.
    int id;
    // Lookups run in the fixed order shown, and the first null breaks out of the block. If both
    // addMoneyLay and smsLay are absent, the error names only addMoneyLay.
    missingId: {
      id = R.id.addMoneyLay;
      // findChildViewById searches the views beneath rootView and does not match rootView itself,
      // so a root carrying one of these ids does not satisfy the lookup.
      LinearLayout addMoneyLay = ViewBindings.findChildViewById(rootView, id);
      if (addMoneyLay == null) {
        break missingId;
      }

      id = R.id.asiaBankLay;
      LinearLayout asiaBankLay = ViewBindings.findChildViewById(rootView, id);
      if (asiaBankLay == null) {
        break missingId;
      }

      id = R.id.bankingReportsLay;
      LinearLayout bankingReportsLay = ViewBindings.findChildViewById(rootView, id);
      if (bankingReportsLay == null) {
        break missingId;
      }

      id = R.id.cardHistoryLay;
      LinearLayout cardHistoryLay = ViewBindings.findChildViewById(rootView, id);
      if (cardHistoryLay == null) {
        break missingId;
      }

      id = R.id.dailyReportDay;
      LinearLayout dailyReportDay = ViewBindings.findChildViewById(rootView, id);
      if (dailyReportDay == null) {
        break missingId;
      }

      id = R.id.islamiBankLay;
      LinearLayout islamiBankLay = ViewBindings.findChildViewById(rootView, id);
      if (islamiBankLay == null) {
        break missingId;
      }

      id = R.id.lastMonthLay;
      LinearLayout lastMonthLay = ViewBindings.findChildViewById(rootView, id);
      if (lastMonthLay == null) {
        break missingId;
      }

      id = R.id.mBankingLay;
      LinearLayout mBankingLay = ViewBindings.findChildViewById(rootView, id);
      if (mBankingLay == null) {
        break missingId;
      }

      id = R.id.mobiCashLay;
      LinearLayout mobiCashLay = ViewBindings.findChildViewById(rootView, id);
      if (mobiCashLay == null) {
        break missingId;
      }

      id = R.id.smsLay;
      LinearLayout smsLay = ViewBindings.findChildViewById(rootView, id);
      if (smsLay == null) {
        break missingId;
      }

      id = R.id.sureCashLay;
      LinearLayout sureCashLay = ViewBindings.findChildViewById(rootView, id);
      if (sureCashLay == null) {
        break missingId;
      }

      id = R.id.thisMonthLay;
      LinearLayout thisMonthLay = ViewBindings.findChildViewById(rootView, id);
      if (thisMonthLay == null) {
        break missingId;
      }

      id = R.id.totalReportLay;
      LinearLayout totalReportLay = ViewBindings.findChildViewById(rootView, id);
      if (totalReportLay == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout. Any other view passed to bind fails here with
      // ClassCastException, even after every lookup has succeeded.
      return new FragmentReportsBinding((FrameLayout) rootView, addMoneyLay, asiaBankLay,
          bankingReportsLay, cardHistoryLay, dailyReportDay, islamiBankLay, lastMonthLay,
          mBankingLay, mobiCashLay, smsLay, sureCashLay, thisMonthLay, totalReportLay);
    }
    // getResourceName turns the numeric id into its package:type/name string, which ends in
    // id/totalReportLay when that last lookup is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
