/*
 * Wraps the history_items layout, a CardView containing a LinearLayout, an ImageView and six
 * TextViews. Both inflate overloads funnel into bind. bind resolves the eight children in a fixed
 * order, throws on the first one missing, and otherwise constructs the binding with all of them.
 * Several ids match those used by history_item_lay, so the two bindings share R.id constants while
 * each searches only its own tree.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvotia.topup.R;

public final class HistoryItemsBinding implements ViewBinding {
  /**
   * Not exposed directly; getRoot returns it as a CardView, which is the view to attach or
   * recycle.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout balanceLay;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView historyNameTv;

  @NonNull
  public final TextView instructionTv;

  /**
   * The only non-text child in this binding; it is bound as ImageView, so the layout must declare
   * a view of that type or a subclass under the logo id.
   */
  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView titleTv;

  private HistoryItemsBinding(@NonNull CardView rootView, @NonNull LinearLayout balanceLay,
      @NonNull TextView dateTv, @NonNull TextView historyNameTv, @NonNull TextView instructionTv,
      @NonNull ImageView logo, @NonNull TextView priceTv, @NonNull TextView statusTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.balanceLay = balanceLay;
    this.dateTv = dateTv;
    this.historyNameTv = historyNameTv;
    this.instructionTv = instructionTv;
    this.logo = logo;
    this.priceTv = priceTv;
    this.statusTv = statusTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, which returns a detached card whose root layout_ attributes have
    // no container to apply to yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done separately from inflation, and calling with attachToParent true but
    // a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.history_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the block can report exactly which view was
    // missing.
    int id;
    missingId: {
      // R.id.balance_lay is the same constant used by HistoryItemLayBinding. The search runs only
      // beneath this rootView, so the two layouts never see each other's views.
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

      id = R.id.historyNameTv;
      TextView historyNameTv = ViewBindings.findChildViewById(rootView, id);
      if (historyNameTv == null) {
        break missingId;
      }

      id = R.id.instructionTv;
      TextView instructionTv = ViewBindings.findChildViewById(rootView, id);
      if (instructionTv == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.priceTv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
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

      // Reached only when all eight lookups returned non-null. The cast then requires the root to
      // be a CardView.
      return new HistoryItemsBinding((CardView) rootView, balanceLay, dateTv, historyNameTv,
          instructionTv, logo, priceTv, statusTv, titleTv);
    }
    // Produces a message such as one ending in id/titleTv when that final lookup is the first to
    // fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
