package com.dorvotia.topup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvotia.topup.R;

/**
 * A progress dialog with a message, on layout loading_layout. The back key and outside taps do
 * not close it; the screen that shows it dismisses it.
 */
public class CustomLoading {
    private final Dialog dialog;
    private final TextView msgTv;

    public CustomLoading(Context context) {
        dialog = new Dialog(context, R.style.CustomLoading);
        // Inflated with no parent, so the layout_* attributes on the root of loading_layout are
        // ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.loading_layout, null);
        msgTv = view.findViewById(R.id.msgTv);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Can be called while the dialog is showing; the text changes in place.
     */
    public void setMessage(String message) {
        msgTv.setText(message);
    }

    public void show() {
        // A second show does nothing, so a single dismiss always closes it.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /** Safe to call when the dialog is not showing. */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
