package com.dorvotia.topup.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorvotia.topup.R;
import com.dorvotia.topup.models.BankModel;
import com.dorvotia.topup.utils.Helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Fills the shared bank_items row with a bank deposit record; it uses the same layout and status
 * rules as AddMoneyAdapter.
 */
public class BankingAdapter extends ArrayAdapter<BankModel> {

    public BankingAdapter(Context context, List<BankModel> models) {
        super(context, 0, models);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        BankModel model = getItem(position);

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
        tvName.setText(model.getBankName());
        tvAmount.setText(model.getAcNumber());
        price.setText(model.getAmount());
        String st = model.getStatus();
        status.setText(st);
        // Remarks equal to the string "null" hide the view; other remarks show it again on a
        // reused row.
        if (!model.getRemarks().equals("null")) {
            remarks.setText(model.getRemarks());
            remarks.setVisibility(View.VISIBLE);
        } else {
            remarks.setVisibility(View.GONE);
        }
        String data = model.getDate();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // On a parse error the date is shown as it came, not the old text of a recycled view.
            Date date = dateFormat.parse(Helper.convertUtcToBdTime(data));
            // Output looks like "Tue 05 Mar 2024 14:07:09" for 2024-03-05 14:07:09.
            dateFormat = new SimpleDateFormat("EEE dd MMM yyyy HH:mm:ss");
            String dateString = dateFormat.format(date);
            dateTv.setText(dateString);
        } catch (Exception e) {
            dateTv.setText(data);
        }
        // Only pending, accepted and rejected get a label and colour, others the layout's grey; a
        // null status throws on the later equals calls.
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
