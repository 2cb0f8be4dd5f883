/*
 * Wraps a non-cancelable AlertDialog whose inflated layout shows an image, a title, a message and
 * one button. The constructor builds the dialog and binds the views once. Callers then fill it
 * with setData, choose what the button does with setOk or exitOk, and call show. The button has no
 * click listener until one of those two methods is called. Back presses and outside touches do not
 * cancel the dialog, so it closes only through dismiss.
 */
package com.dorvotia.topup.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvotia.topup.R;

public class CustomAlertDialog {
    private Activity activity;
    private AlertDialog alertDialog;
    private AlertDialog.Builder builder;
    private TextView ok, message,title;
    private ImageView imageView;

    public CustomAlertDialog(Activity activity) {
        this.activity = activity;
        builder = new AlertDialog.Builder(activity, R.style.CustomLoading);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.response_dialog_s_e, null);
        builder.setView(dialogView);
        ok = dialogView.findViewById(R.id.okBtn);
        message = dialogView.findViewById(R.id.text_2);
        title = dialogView.findViewById(R.id.text_1);
        imageView = dialogView.findViewById(R.id.imageView);
        alertDialog = builder.create();

        Window window = alertDialog.getWindow();
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        window.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    public void setData(int img,String head, String msg) {
        message.setText(msg);
        title.setText(head);
        Glide.with(activity).load(img).into(imageView);
    }

    public void setOk() {
        ok.setOnClickListener(view -> {
            alertDialog.dismiss();
        });
    }

    public void exitOk() {
        ok.setOnClickListener(view -> {
            dismiss();
            activity.finish();
        });
    }

    public void show() {
        alertDialog.show();
    }

    public void dismiss() {
        alertDialog.dismiss();
    }
}
