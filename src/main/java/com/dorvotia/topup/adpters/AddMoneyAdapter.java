package com.dorvotia.topup.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorvotia.topup.R;
import com.dorvotia.topup.models.AddMoneyModel;
import com.dorvotia.topup.utils.Helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Fills the shared bank_items row with one add-money request: name and method, number, amount,
 * remarks, date and a coloured status.
 */
public class AddMoneyAdapter extends ArrayAdapter<AddMoneyModel> {

    public AddMoneyAdapter(Context context, List<AddMoneyModel> models) {
        // Passing 0 as the resource is fine because getView inflates its own layout and never uses
        // the default one.
        super(context, 0, models);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        AddMoneyModel model = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bank_items, parent, false);
        }

        // Lookup view for data population
        TextView tvName = convertView.findViewById(R.id.titleTv);
        TextView tvAmount = convertView.findViewById(R.id.acNumber);
        TextView price = convertView.findViewById(R.id.priceTv);
        TextView status = convertView.findViewById(R.id.statusTv);
        TextView dateTv = convertView.findViewById(R.id.date_tv);
        TextView remarks = convertView.findViewById(R.id.remarksTv);

        // Populate the data into the template view using the data object
        tvName.setText(model.getName() + " | " + model.getMethod());
        tvAmount.setText(model.getNumber());
        price.setText(model.getAmount());
        String st = model.getStatus();
        status.setText(st);
        // The remarks field is compared against the literal text "null", so a Java null here
        // throws instead of hiding the row.
        if (!model.getRemarks().equals("null")) {
            remarks.setText(model.getRemarks());
            remarks.setVisibility(View.VISIBLE);
        } else {
            remarks.setVisibility(View.GONE);
        }

        String data = model.getDate();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The stored value is first converted by Helper and must then match the yyyy-MM-dd
            // HH:mm:ss pattern; on any failure dateTv shows the value as it came.
            Date date = dateFormat.parse(Helper.convertUtcToBdTime(data));
            // For example, 2024-03-05 14:07:09 is shown as "Tue 05 Mar 2024 14:07:09", using the
            // default locale for day and month names.
            dateFormat = new SimpleDateFormat("EEE dd MMM yyyy HH:mm:ss");
            String dateString = dateFormat.format(date);
            dateTv.setText(dateString);
        } catch (Exception e) {
            dateTv.setText(data);
        }
        // Objects.equals copes with a null status, but the later st.equals calls would throw on
        // null; an unknown status keeps its raw text in the layout's grey.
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
