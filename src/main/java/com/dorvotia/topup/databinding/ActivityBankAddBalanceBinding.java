/*
 * Holds typed references to the views of the bank add-balance screen: a toolbar with a back
 * button, a RecyclerView for items and a no-data text view. Either inflate overload inflates the
 * layout and passes the root to bind. bind looks up each child by id and returns the binding only
 * when all are present. Otherwise it throws, naming the first missing id.
 */
package com.dorvotia.topup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvotia.topup.R;

public final class ActivityBankAddBalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * Only the view reference is held here; the caller must still supply the layout manager and
   * adapter.
   */
  @NonNull
  public final RecyclerView itemRecyclerView;

  @NonNull
  public final ConstraintLayout main;

  /**
   * This field comes from the layout id no_data, mapped to camel case.
   */
  @NonNull
  public final TextView noData;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBankAddBalanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull RecyclerView itemRecyclerView,
      @NonNull ConstraintLayout main, @NonNull TextView noData, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.itemRecyclerView = itemRecyclerView;
    this.main = main;
    this.noData = noData;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankAddBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent, so attachToParent must stay false to avoid the addView
    // call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankAddBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind sees the layout's own root, and it is added to the
    // parent only on request.
    View root = inflater.inflate(R.layout.activity_bank_add_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankAddBalanceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in 'id'.
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.itemRecyclerView;
      RecyclerView itemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerView == null) {
        break missingId;
      }

      // The root itself becomes main with no lookup, and the cast fails if the layout root is not
      // a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is reached only after all four child lookups succeed, so no field is ever null.
      return new ActivityBankAddBalanceBinding((ConstraintLayout) rootView, backBtn,
          itemRecyclerView, main, noData, toolbar);
    }
    // Here id still holds the first lookup that failed, and getResourceName gives its
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
