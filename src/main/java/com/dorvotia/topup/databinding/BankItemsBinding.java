/*
 * Binds the bank_items layout: the inflate methods build its view tree and pass the root to bind,
 * which looks up the seven required children of a RelativeLayout root by id and stores them in
 * public final fields. The private constructor is called only from bind, so an instance exists
 * only when all seven views were found, and getRoot returns the same root each time.
 */
package com.dorvotia.topup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvotia.topup.R;

public final class BankItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Assigned once in the constructor and never null, since bind returns an instance only after
   * every lookup succeeds.
   */
  @NonNull
  public final TextView acNumber;

  @NonNull
  public final LinearLayout balanceLay;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView remarksTv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView titleTv;

  private BankItemsBinding(@NonNull RelativeLayout rootView, @NonNull TextView acNumber,
      @NonNull LinearLayout balanceLay, @NonNull TextView dateTv, @NonNull TextView priceTv,
      @NonNull TextView remarksTv, @NonNull TextView statusTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.acNumber = acNumber;
    this.balanceLay = balanceLay;
    this.dateTv = dateTv;
    this.priceTv = priceTv;
    this.remarksTv = remarksTv;
    this.statusTv = statusTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root that bind needs; parent
    // only shapes layout params, and attaching below requires a non-null parent.
    View root = inflater.inflate(R.layout.bank_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.acNumber;
      // A view found with this id that is not a TextView makes this assignment throw
      // ClassCastException instead of taking the missing-view path.
      TextView acNumber = ViewBindings.findChildViewById(rootView, id);
      if (acNumber == null) {
        break missingId;
      }

      id = R.id.balance_lay;
      LinearLayout balanceLay = ViewBindings.findChildViewById(rootView, id);
      if (balanceLay == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.priceTv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.remarksTv;
      TextView remarksTv = ViewBindings.findChildViewById(rootView, id);
      if (remarksTv == null) {
        break missingId;
      }

      id = R.id.statusTv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, as the root of bank_items is, or this cast throws
      // ClassCastException.
      return new BankItemsBinding((RelativeLayout) rootView, acNumber, balanceLay, dateTv,
          priceTv, remarksTv, statusTv, titleTv);
    }
    // getResourceName gives the package:id/name form, so if only the price view is missing the
    // message ends in id/priceTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
