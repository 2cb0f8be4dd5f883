/*
 * Wraps the option_lay layout: a RelativeLayout root with a CardView and four TextViews named
 * addPaymentDialog, okBtn, paymentHistory and userNameTv. inflate creates the tree and hands it to
 * bind. bind looks up the five children in a fixed order and throws naming the first one missing.
 * When all are present it builds the binding, whose fields let callers set the user name text and
 * attach click handlers to the three remaining text views.
 */
package com.dorvotia.topup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvotia.topup.R;

public final class OptionLayBinding implements ViewBinding {
  /**
   * Private and final; the only accessor is getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Despite its name, this is bound as a TextView, since bind looks it up with that type.
   */
  @NonNull
  public final TextView addPaymentDialog;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView paymentHistory;

  @NonNull
  public final TextView userNameTv;

  private OptionLayBinding(@NonNull RelativeLayout rootView, @NonNull TextView addPaymentDialog,
      @NonNull CardView cardView, @NonNull TextView okBtn, @NonNull TextView paymentHistory,
      @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.addPaymentDialog = addPaymentDialog;
    this.cardView = cardView;
    this.okBtn = okBtn;
    this.paymentHistory = paymentHistory;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionLayBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached tree with no parent, so the caller must attach getRoot to a window or
    // container before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds only when attachToParent is true. Passing true with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.option_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionLayBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path knows which id was not found.
    int id;
    missingId: {
      id = R.id.addPaymentDialog;
      TextView addPaymentDialog = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentDialog == null) {
        break missingId;
      }

      // R.id.cardView and R.id.okBtn are the same constants NoticeDialogBinding uses, but each
      // binding searches only beneath its own root.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.okBtn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.paymentHistory;
      TextView paymentHistory = ViewBindings.findChildViewById(rootView, id);
      if (paymentHistory == null) {
        break missingId;
      }

      id = R.id.userNameTv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. A root that is not a RelativeLayout fails the
      // cast with ClassCastException.
      return new OptionLayBinding((RelativeLayout) rootView, addPaymentDialog, cardView, okBtn,
          paymentHistory, userNameTv);
    }
    // Builds the message from the resource name of the failed id, such as one ending in
    // id/paymentHistory.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
