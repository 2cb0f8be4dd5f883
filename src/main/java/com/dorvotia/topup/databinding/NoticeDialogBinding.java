/*
 * Wraps the notice_dialog layout: a RelativeLayout root containing a CardView and three TextViews
 * for a title, a notice message and an ok button. inflate builds the tree and calls bind. bind
 * resolves the four children in order and constructs the binding only if all are present. Callers
 * can set the text and attach a click handler to okBtn through the final fields.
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

public final class NoticeDialogBinding implements ViewBinding {
  /**
   * The outer RelativeLayout is distinct from cardView; getRoot returns this outer view, so it is
   * what a dialog or container should host.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView noticeTv;

  /**
   * Bound as a TextView rather than a Button, so any click handling goes on a plain TextView.
   */
  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView title;

  private NoticeDialogBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull TextView noticeTv, @NonNull TextView okBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.noticeTv = noticeTv;
    this.okBtn = okBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and the root's layout_ attributes have no container to
    // apply against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument is used only for layout params; attaching is the explicit addView below.
    View root = inflater.inflate(R.layout.notice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block on the first null skips construction. id is left set to the
    // failed lookup, e.g. R.id.okBtn when cardView and noticeTv were found but okBtn was not.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.noticeTv;
      TextView noticeTv = ViewBindings.findChildViewById(rootView, id);
      if (noticeTv == null) {
        break missingId;
      }

      id = R.id.okBtn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, the type getRoot promises.
      return new NoticeDialogBinding((RelativeLayout) rootView, cardView, noticeTv, okBtn, title);
    }
    // Reports the missing view by resource name, so removing or renaming any of the four ids shows
    // up as soon as bind runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
