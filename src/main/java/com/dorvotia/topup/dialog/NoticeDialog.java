/*
 * Shows a fixed notice text in a non-cancelable dialog whose only exit is its OK button. The text
 * is taken in the constructor and written into the layout during onCreate, so it appears when the
 * dialog is first shown.
 */
package com.dorvotia.topup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.dorvotia.topup.R;

public class NoticeDialog extends Dialog {

    private final String noticeText;
    public NoticeDialog(Context context, String noticeText) {
        super(context);
        this.noticeText = noticeText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_dialog);
        TextView noticeTextTv = findViewById(R.id.noticeTv);
        noticeTextTv.setText(noticeText);
        TextView okBtn = findViewById(R.id.okBtn);
        okBtn.setOnClickListener(view -> {
            this.dismiss();
        });

            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        // Because of this, a back press does not close the dialog and the OK button is the way
        // out.
        setCancelable(false);
    }
}
