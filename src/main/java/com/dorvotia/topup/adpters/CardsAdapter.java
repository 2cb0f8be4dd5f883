package com.dorvotia.topup.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorvotia.topup.R;
import com.dorvotia.topup.models.CardModel;
import com.dorvotia.topup.utils.Helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Shows card transactions in bank_items, with the key in the title row and the card number in the
 * acNumber row.
 */
public class CardsAdapter extends ArrayAdapter<CardModel> {
    public CardsAdapter(Context context, List<CardModel> models) {
        super(context, 0, models);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        CardModel model = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bank_items, parent, false);
        }

        // Lookup view for data population
        TextView cardKey = convertView.findViewById(R.id.titleTv);
        TextView cardNumber = convertView.findViewById(R.id.acNumber);
        TextView price = convertView.findViewById(R.id.priceTv);
        TextView status = convertView.findViewById(R.id.statusTv);
        TextView dateTv = convertView.findViewById(R.id.date_tv);
        TextView remarks = convertView.findViewById(R.id.remarksTv);

        // Populate the data into the template view using the data object
        cardKey.setText(model.getNumber());
        price.setText(model.getAmount());
        String st = model.getStatus();
        status.setText(st);
        // The string "null" stands for no value, so a real null would throw here.
        if (!model.getRemarks().equals("null")) {
            remarks.setText(model.getRemarks());
            remarks.setVisibility(View.VISIBLE);
        } else {
            remarks.setVisibility(View.GONE);
        }
        // The card number row is hidden when it holds "null", and shown again for a number.
        if (!model.getCard_number().equals("null")) {
            cardNumber.setText("Card Number: "+model.getCard_number());
            cardNumber.setVisibility(View.VISIBLE);
        } else {
            cardNumber.setVisibility(View.GONE);
        }
        String data = model.getDate();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Times pass through Helper before the display format is applied; any exception leaves
            // the date text unchanged.
            Date date = dateFormat.parse(Helper.convertUtcToBdTime(data));
            dateFormat = new SimpleDateFormat("EEE dd MMM yyyy HH:mm:ss");
            String dateString = dateFormat.format(date);
            dateTv.setText(dateString);
        } catch (Exception e) {
            dateTv.setText(data);
        }
        // Accepted is shown as "Success"; other statuses keep the raw text in the layout's grey.
        if (Objects.equals(st, "pending")) {
            status.setText("Pending");
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.p_2));
        } else if (st.equals("accepted")) {
            status.setText("Success");
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.g_1));
        } else if (st.equals("rejected")) {
            status.setText("Rejected");
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.cool_red));
        } else {
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        }
        // Return the completed view to render on screen
        return convertView;
    }
}
