package com.dorvotia.topup.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorvotia.topup.R;
import com.dorvotia.topup.dialog.OptionsDialog;
import com.dorvotia.topup.models.Resellers;

import java.util.List;

/**
 * Lists resellers, and tapping a row opens an OptionsDialog for that reseller.
 */
public class ResellerAdapter extends ArrayAdapter<Resellers> {

    public ResellerAdapter(Context context, List<Resellers> resellers) {
        super(context, 0, resellers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Resellers model = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.reseller_items, parent, false);
        }

        // Lookup view for data population
        TextView name = convertView.findViewById(R.id.nameTv);
        TextView emailTv = convertView.findViewById(R.id.emailTv);
        TextView phoneTv = convertView.findViewById(R.id.phoneTv);
        TextView subBalance = convertView.findViewById(R.id.balanceTv);

        // Populate the data into the template view using the data object
        name.setText(model.getName());
        emailTv.setText(model.getEmail());
        phoneTv.setText(model.getPhone());
        // A null balance shows as the text "null" after the label.
        subBalance.setText("Balance: " + model.getBalance());
        // The listener is replaced on each bind, so a recycled view always opens the item it now
        // shows.
        convertView.setOnClickListener(v -> {
            OptionsDialog dialog = new OptionsDialog(getContext(), model);
            dialog.show();
        });
        // Return the completed view to render on screen
        return convertView;
    }
}
