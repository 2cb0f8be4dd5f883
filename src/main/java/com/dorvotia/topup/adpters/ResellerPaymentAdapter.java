/*
 * Turns a list of ResellerPayment items into list rows: getView reuses the recycled row when one
 * is offered and inflates the row layout only when it is not, then fills five text views from the
 * item at that position.
 */
package com.dorvotia.topup.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvotia.topup.R;
import com.dorvotia.topup.models.ResellerPayment;

import java.util.List;

public class ResellerPaymentAdapter extends ArrayAdapter<ResellerPayment> {
    public ResellerPaymentAdapter(Context context, List<ResellerPayment> payments) {
        // Passing 0 as the layout resource works only because getView inflates its own row and
        // never falls back to ArrayAdapter's built-in text view.
        super(context, 0, payments);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ResellerPayment resellerPayment = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.resller_payment_items, parent, false);
        }

        TextView nameTv = convertView.findViewById(R.id.nameTv);
        TextView senderName = convertView.findViewById(R.id.senderName);
        TextView descTv = convertView.findViewById(R.id.descTv);
        TextView methodTv = convertView.findViewById(R.id.methodTv);
        TextView balanceTv = convertView.findViewById(R.id.balanceTv);

        // Ids and getters cross over here: nameTv receives the sender name and the senderName view
        // receives the receiver name.
        nameTv.setText(resellerPayment.getSenderName());
        senderName.setText(resellerPayment.getReceiverName());
        descTv.setText(resellerPayment.getDescription());
        methodTv.setText(resellerPayment.getMethod());
        // BDT is appended with no space, so an amount of 500 shows as 500BDT.
        balanceTv.setText(resellerPayment.getAmount()+"BDT");

        return convertView;
    }
}
