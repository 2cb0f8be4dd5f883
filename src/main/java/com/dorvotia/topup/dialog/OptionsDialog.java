/*
 * Offers two actions for one reseller, adding a payment or viewing its payment history, in a
 * non-cancelable menu titled with the reseller's name. Each action first dismisses this menu and
 * then opens ResellerPaymentDialog or PaymentDialog with the same context and reseller. The OK
 * button just closes the menu.
 */
package com.dorvotia.topup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorvotia.topup.R;
import com.dorvotia.topup.models.Resellers;

public class OptionsDialog extends Dialog {
    private final Resellers reseller;

    public OptionsDialog(Context context, Resellers reseller) {
        super(context);
        this.reseller = reseller;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.option_lay);
        TextView addPaymentTv = findViewById(R.id.addPaymentDialog);
        TextView paymentHistory = findViewById(R.id.paymentHistory);
        TextView userNameTv = findViewById(R.id.userNameTv);
        // The reseller must be non-null, since its name is read here when the dialog is created.
        userNameTv.setText(reseller.getName());
        TextView okBtn = findViewById(R.id.okBtn);
        okBtn.setOnClickListener(view -> {
            dismiss();
        });
        addPaymentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before opening the next dialog keeps this menu from staying stacked
                // beneath it.
                dismiss();
                ResellerPaymentDialog dialog = new ResellerPaymentDialog(getContext(),reseller);
                dialog.show();
            }
        });
        paymentHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                PaymentDialog dialog = new PaymentDialog(getContext(),reseller);
                dialog.show();
            }
        });
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        setCancelable(false);
    }
}
