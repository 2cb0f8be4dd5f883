/*
 * Wraps the payment_history_dialog layout: a ConstraintLayout root holding an ImageView close
 * control, a ListView and a CardView. inflate produces the view tree and passes it to bind. bind
 * locates closeBtn, list_view and mainLay in that order and returns a binding only if all three
 * are found, throwing on the first one missing.
 */
package com.dorvotia.topup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvotia.topup.R;

public final class PaymentHistoryDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  /**
   * A ListView gets its rows from an adapter that the caller sets; the binding only holds the
   * reference.
   */
  @NonNull
  public final ListView listView;

  @NonNull
  public final CardView mainLay;

  /**
   * Takes the ConstraintLayout root separately from mainLay; getRoot returns the root, not the
   * inner card.
   */
  private PaymentHistoryDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull ListView listView, @NonNull CardView mainLay) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.listView = listView;
    this.mainLay = mainLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentHistoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, returning a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentHistoryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only, and the add below runs just when attachToParent is
    // true and requires a non-null parent.
    View root = inflater.inflate(R.layout.payment_history_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentHistoryDialogBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups share one exit. If closeBtn is found but list_view is not, the block exits
    // with id equal to R.id.list_view.
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // The XML id is list_view while the field is listView, so renaming either side requires
      // changing this lookup.
      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mainLay;
      CardView mainLay = ViewBindings.findChildViewById(rootView, id);
      if (mainLay == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; any other root type throws ClassCastException here.
      return new PaymentHistoryDialogBinding((ConstraintLayout) rootView, closeBtn, listView,
          mainLay);
    }
    // Converts the failed id into its resource name for the exception text, so the missing view
    // can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
