/*
 * Wraps the loading_layout layout, a RelativeLayout holding a TextView message and a SpinKitView
 * progress indicator. inflate creates the tree and bind looks up both children by id, throwing
 * with the name of the first one missing. The binding then gives direct typed access to the
 * message text and the spinner.
 */
package com.dorvotia.topup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dorvotia.topup.R;

public final class LoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView msgTv;

  /**
   * Typed as SpinKitView from the SpinKit library, so the layout's progressBar id must belong to
   * that view type.
   */
  @NonNull
  public final SpinKitView progressBar;

  private LoadingLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView msgTv,
      @NonNull SpinKitView progressBar) {
    this.rootView = rootView;
    this.msgTv = msgTv;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params; attachment happens below, and only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run msgTv first and then progressBar. If both are missing, only msgTv is reported.
    missingId: {
      id = R.id.msgTv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SpinKitView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new LoadingLayoutBinding((RelativeLayout) rootView, msgTv, progressBar);
    }
    // getResourceName gives a readable package:type/name string for the failing id instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
