/*
 * Shows HistoryItem records as RecyclerView rows. Each row gets the history type, the amount with
 * a currency suffix, the status, the creation time as stored, and a details block built from the
 * item's key/value map. The status text is coloured by a case-insensitive match against a fixed
 * set of words. Any other status gets a default colour, so a recycled row never keeps the previous
 * row's colour.
 */
package com.dorvotia.topup.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvotia.topup.R;
import com.dorvotia.topup.models.HistoryItem;

import java.util.ArrayList;
import java.util.Map;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<HistoryItem> list;

    public HistoryAdapter(Context context, ArrayList<HistoryItem> list) {

        this.context = context;
        this.list = list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are package-private, and onBindViewHolder writes to them directly.
         */
        TextView historyType, orderId, priceTv, statusTv, dateTv, details;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            historyType = itemView.findViewById(R.id.history_type);
            orderId = itemView.findViewById(R.id.order_id);
            priceTv = itemView.findViewById(R.id.priceTv);
            statusTv = itemView.findViewById(R.id.statusTv);
            dateTv = itemView.findViewById(R.id.date_tv);
            details = itemView.findViewById(R.id.details);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context, while the colours in onBindViewHolder come from the
        // constructor's context.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item_lay, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HistoryItem item = list.get(position);
        holder.historyType.setText(item.getHistoryType());
        holder.priceTv.setText(item.getAmount() + " BDT");
        holder.statusTv.setText(item.getStatus());
        holder.dateTv.setText(item.getCreatedAt());
        StringBuilder detailsBuilder = new StringBuilder();
        // Each map entry becomes one "key: value" line, in the order the map iterates. For
        // example, entries a=1 and b=2 build "a: 1\nb: 2\n".
        for (Map.Entry<String, String> entry : item.getDetails().entrySet()) {
            detailsBuilder.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
        }
        // trim drops the trailing newline, which turns the example into "a: 1\nb: 2". It also
        // strips spaces at the start of the first key and the end of the last value.
        holder.details.setText(detailsBuilder.toString().trim());
        // Calling equalsIgnoreCase on the literal means a null status matches nothing and falls
        // through to the default colour.
        if ("success".equalsIgnoreCase(item.getStatus())) {
            // success, accepted and approved all share the green colour.
            holder.statusTv.setTextColor(context.getResources().getColor(R.color.green));
        } else if ("accepted".equalsIgnoreCase(item.getStatus())) {
            holder.statusTv.setTextColor(context.getResources().getColor(R.color.green));
        } else if ("approved".equalsIgnoreCase(item.getStatus())) {
            holder.statusTv.setTextColor(context.getResources().getColor(R.color.green));
        }else if ("pending".equalsIgnoreCase(item.getStatus())) {
            holder.statusTv.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if ("cancelled".equalsIgnoreCase(item.getStatus())) {
            holder.statusTv.setTextColor(context.getResources().getColor(R.color.red));
        } else if ("rejected".equalsIgnoreCase(item.getStatus())) {
            holder.statusTv.setTextColor(context.getResources().getColor(R.color.dark_yellow));
        } else {
            // Any status not listed, null included, gets login_text_color.
            holder.statusTv.setTextColor(context.getResources().getColor(R.color.login_text_color));
        }

    }

    @Override
    public int getItemCount() {

        return list.size();
    }
}
