/*
 * Shows Recharge records as RecyclerView rows. The title is the recharge string resource followed
 * by the type. The number, the amount with a taka sign, a reformatted date, a status label with
 * its colour and an operator logo fill the rest. The stored date goes through
 * Helper.convertUtcToBdTime before it is parsed and formatted again. The logo is chosen by
 * operator name, and one type/operator pairing then replaces it.
 */
package com.dorvotia.topup.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvotia.topup.R;
import com.dorvotia.topup.models.Recharge;
import com.dorvotia.topup.utils.Helper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class RechargeHistoryAdapter extends RecyclerView.Adapter<RechargeHistoryAdapter.ViewHolder> {
    private ArrayList<Recharge> list;
    private Context context;

    public RechargeHistoryAdapter(Context context, ArrayList<Recharge> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RechargeHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context. attachToRoot is false because RecyclerView
        // attaches the row itself.
        View itemLay = LayoutInflater.from(context).inflate(R.layout.history_items, parent, false);
        return new ViewHolder(itemLay);
    }

    @Override
    public void onBindViewHolder(RechargeHistoryAdapter.ViewHolder holder, int position) {
        holder.titleTv.setText(context.getString(R.string.recharge) + " " + list.get(position).getType());
        holder.historyNameTv.setText(list.get(position).getNumber());
        // Colour and background are set on every bind, so recycled rows always get the same price
        // styling.
        holder.priceTv.setTextColor(ContextCompat.getColor(context, R.color.g_1));
        holder.priceTv.setBackgroundResource(R.drawable.text_bg);
        // The amount is appended as stored, so "50" shows as "৳ 50".
        holder.priceTv.setText("৳ " + list.get(position).getAmount());
        String data = list.get(position).getCreated_at();

        try {
            // The converted string must match this pattern exactly to be parsed.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Unparseable dates are shown as they came, not the earlier text of the recycled row.
            Date date = dateFormat.parse(Helper.convertUtcToBdTime(data));
            // Renders the weekday and month as abbreviations, using the default locale of
            // SimpleDateFormat.
            dateFormat = new SimpleDateFormat("EEE dd MMM yyyy HH:mm:ss");
            String dateString = dateFormat.format(date);
            holder.dateTv.setText(dateString);
        } catch (Exception e) {
            holder.dateTv.setText(data);
        }
        // Only pending, success and rejected are styled; others, accepted among them unlike the
        // bank adapters, show their raw text in the layout's grey.
        String status = list.get(position).getStatus();
        if (Objects.equals(status, "pending")) {
            holder.statusTv.setText("Pending");
            holder.statusTv.setTextColor(ContextCompat.getColor(context, R.color.p_2));
        } else if (status.equals("success")) {
            holder.statusTv.setText("Success");
            holder.statusTv.setTextColor(ContextCompat.getColor(context, R.color.g_1));
        } else if (status.equals("rejected")) {
            holder.statusTv.setText("Rejected");
            holder.statusTv.setTextColor(ContextCompat.getColor(context, R.color.cool_red));
        } else {
            // The raw status is set explicitly here, because the branches above write only their
            // own labels and a recycled row would otherwise keep an old one.
            holder.statusTv.setText(status);
            holder.statusTv.setTextColor(ContextCompat.getColor(context, R.color.gray));
        }
        // Operator names are matched exactly and case-sensitively against five names, each of
        // which picks its own drawable.
        switch (list.get(position).getOperator()) {
            case "Robi":
                Glide.with(context).load(R.drawable.robi).into(holder.logo);
                break;
            case "Grameenphone":
                Glide.with(context).load(R.drawable.grameenphone).into(holder.logo);
                break;
            case "Banglalink":
                Glide.with(context).load(R.drawable.banglalink).into(holder.logo);
                break;
            case "Airtel":
                Glide.with(context).load(R.drawable.airtel).into(holder.logo);
                break;
            case "Teletalk":
                Glide.with(context).load(R.drawable.teletalk).into(holder.logo);
                break;
        }
        // This check runs after the switch, so a match replaces the logo the switch chose. The
        // type comparison is case-sensitive, while the operator comparison ignores case.
        if (list.get(position).getType().equals("Skitto") && list.get(position).getOperator().equalsIgnoreCase("Grameenphone")) {
            Glide.with(context).load(R.drawable.skitto).into(holder.logo);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are private but readable by the enclosing adapter, which sets them directly
         * in onBindViewHolder.
         */
        private TextView titleTv, dateTv, statusTv, historyNameTv, priceTv;
        private ImageView logo;

        public ViewHolder(View itemView) {
            super(itemView);
            historyNameTv = itemView.findViewById(R.id.historyNameTv);
            titleTv = itemView.findViewById(R.id.titleTv);
            statusTv = itemView.findViewById(R.id.statusTv);
            priceTv = itemView.findViewById(R.id.priceTv);
            dateTv = itemView.findViewById(R.id.date_tv);
            logo = itemView.findViewById(R.id.logo);
        }
    }
}
