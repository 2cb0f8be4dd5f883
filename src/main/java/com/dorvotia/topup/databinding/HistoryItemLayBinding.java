/*
 * Wraps the history_item_lay layout: a CardView root holding a LinearLayout, a RelativeLayout and
 * six TextViews. inflate builds the tree and delegates to bind, which looks up each required child
 * by id and stops at the first absent one. When all eight are found, bind hands them to the
 * private constructor, and the result lets callers set text directly through final fields without
 * further lookups.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvotia.topup.R;

public final class HistoryItemLayBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as CardView. Attaching the item to a container must use this view,
   * not one of the child fields.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout balanceLay;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView historyType;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final RelativeLayout secondLay;

  @NonNull
  public final TextView statusTv;

  private HistoryItemLayBinding(@NonNull CardView rootView, @NonNull LinearLayout balanceLay,
      @NonNull TextView dateTv, @NonNull TextView details, @NonNull TextView historyType,
      @NonNull TextView orderId, @NonNull TextView priceTv, @NonNull RelativeLayout secondLay,
      @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.balanceLay = balanceLay;
    this.dateTv = dateTv;
    this.details = details;
    this.historyType = historyType;
    this.orderId = orderId;
    this.priceTv = priceTv;
    this.secondLay = secondLay;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemLayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card's own layout_width and layout_height are not applied until it is
    // added to a container that supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the card take layout params from that parent
    // while the caller decides whether the addView below runs.
    View root = inflater.inflate(R.layout.history_item_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemLayBinding bind(@NonNull View rootView) {
    // Left set to whichever id was being looked up when the block exits. For example, it is
    // R.id.order_id if date_tv, details and history_type were found but order_id was not.
    int id;
    missingId: {
      // The snake_case XML ids map to camelCase fields, so renaming an id in the layout changes
      // which R.id constant this line needs.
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

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.history_type;
      TextView historyType = ViewBindings.findChildViewById(rootView, id);
      if (historyType == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.priceTv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.secondLay;
      RelativeLayout secondLay = ViewBindings.findChildViewById(rootView, id);
      if (secondLay == null) {
        break missingId;
      }

      id = R.id.statusTv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      // Requires the inflated root to be a CardView; any other root type throws ClassCastException
      // here.
      return new HistoryItemLayBinding((CardView) rootView, balanceLay, dateTv, details,
          historyType, orderId, priceTv, secondLay, statusTv);
    }
    // A layout edit that removes or renames any of the eight ids therefore fails at bind time with
    // the id's name, instead of as a later null access on a field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
