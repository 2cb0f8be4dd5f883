/*
 * Shows a list of bank gateway records as RecyclerView rows. Each row gets the bank's name, the
 * account holder, the account number, the IBN, the branch, the country and a logo loaded through
 * Glide. Tapping a row hands that row's BankGateway to the OnGatewayClickListener passed to the
 * constructor, so the caller decides what selection does. The adapter keeps the caller's list
 * itself rather than a copy, so changes to that list show only after the caller notifies the
 * adapter.
 */
package com.dorvotia.topup.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvotia.topup.R;
import com.dorvotia.topup.models.BankGateway;

import java.util.ArrayList;

public class BankGatewayAdapter extends RecyclerView.Adapter<BankGatewayAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<BankGateway> list;
    /**
     * Receives the tapped gateway. It is called from the click listener that each bind sets.
     */
    private final OnGatewayClickListener gatewayClickListener;

    public BankGatewayAdapter(Context context, ArrayList<BankGateway> list, OnGatewayClickListener gatewayClickListener) {
        this.context = context;
        this.list = list;
        this.gatewayClickListener = gatewayClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the row's layout params.
        View itemLay = LayoutInflater.from(context).inflate(R.layout.bank_item_layout, parent, false);
        return new ViewHolder(itemLay);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BankGateway bankGateway = list.get(position);
        holder.bankNameTv.setText(bankGateway.getName());
        // Each field gets a fixed label prefix. String concatenation turns a null value into the
        // text "null", for example "Branch: null".
        holder.holderName.setText("A/C Name: " + bankGateway.getHolder_name());
        holder.accountNo.setText("A/C No: " + bankGateway.getHolder_number());
        holder.ibnNo.setText("IBN No: " + bankGateway.getIbn());
        holder.branchName.setText("Branch: " +bankGateway.getBranch());
        holder.countryName.setText("Country: " + bankGateway.getCountry());
        // Glide is handed the logo value as given. Rebinding a recycled holder starts a new load
        // into the same ImageView.
        Glide.with(context).load(bankGateway.getLogo()).into(holder.bankLogo);
        // A new listener is set on every bind and captures this position's item, so a recycled row
        // reports the gateway it now shows.
        holder.itemView.setOnClickListener(v -> {
            gatewayClickListener.bankGateway(bankGateway);
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size at the moment RecyclerView asks.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView branchName;
        private final TextView holderName;
        private final TextView accountNo;
        private final TextView ibnNo;
        private final TextView countryName;
        private final TextView bankNameTv;
        private final ImageView bankLogo;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            branchName = itemView.findViewById(R.id.branchTv);
            holderName = itemView.findViewById(R.id.holderNameTv);
            accountNo = itemView.findViewById(R.id.accountTv);
            ibnNo = itemView.findViewById(R.id.ibnTv);
            countryName = itemView.findViewById(R.id.countryTv);
            bankLogo = itemView.findViewById(R.id.bankLogo);
            bankNameTv = itemView.findViewById(R.id.nameTv);
        }
    }

    public interface OnGatewayClickListener {
        void bankGateway(BankGateway bankGateway);
    }
}
