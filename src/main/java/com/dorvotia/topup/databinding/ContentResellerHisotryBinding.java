/*
 * Wraps the ConstraintLayout root of the content_reseller_hisotry layout without binding any child
 * views, so getRoot is the only view it exposes; inflate builds the tree and passes its root to
 * bind.
 */
package com.dorvotia.topup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorvotia.topup.R;

public final class ContentResellerHisotryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentResellerHisotryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentResellerHisotryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentResellerHisotryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_reseller_hisotry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentResellerHisotryBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is rejected here with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
    return new ContentResellerHisotryBinding((ConstraintLayout) rootView);
  }
}
