/*
 * Wraps the log_entry_item layout, a LinearLayout root with three TextViews for country,
 * ip_address and isp. inflate creates the views and passes the root to bind. bind finds each child
 * by id in that order and builds the binding only when all three exist; otherwise it throws with
 * the first missing id's name.
 */
package com.dorvotia.topup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvotia.topup.R;

public final class LogEntryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView country;

  /**
   * The field is named ipAddress but is looked up by the snake_case id ip_address, so renaming
   * either side means updating bind.
   */
  @NonNull
  public final TextView ipAddress;

  @NonNull
  public final TextView isp;

  private LogEntryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView country,
      @NonNull TextView ipAddress, @NonNull TextView isp) {
    this.rootView = rootView;
    this.country = country;
    this.ipAddress = ipAddress;
    this.isp = isp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogEntryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached row, and the caller decides where to add getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogEntryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attachToParent is true, so a null parent combined with
    // true fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.log_entry_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogEntryItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps past the constructor call to the error path, with id still naming
    // that lookup.
    missingId: {
      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.ip_address;
      TextView ipAddress = ViewBindings.findChildViewById(rootView, id);
      if (ipAddress == null) {
        break missingId;
      }

      id = R.id.isp;
      TextView isp = ViewBindings.findChildViewById(rootView, id);
      if (isp == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, matching getRoot's return type; a root of another type
      // throws here.
      return new LogEntryItemBinding((LinearLayout) rootView, country, ipAddress, isp);
    }
    // Turns, for example, R.id.isp into its full resource name so the exception message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
