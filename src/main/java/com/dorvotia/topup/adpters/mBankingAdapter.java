/*
 * Turns a list of mBanking records into list rows, reusing recycled rows and inflating only when
 * none is offered. Each row shows the method and type, number, amount and a status recolored by
 * its value. An optional remarks line shows either the remarks or, failing that, the TRX and last
 * number. The stored date goes through Helper.convertUtcToBdTime and is reformatted for display,
 * so the row depends on that helper's output pattern.
 */
package com.dorvotia.topup.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dorvotia.topup.R;
import com.dorvotia.topup.models.mBanking;
import com.dorvotia.topup.utils.Helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class mBankingAdapter extends ArrayAdapter<mBanking> {

    public mBankingAdapter(Context context, List<mBanking> mBankings) {
        // The 0 layout resource is never used, because getView inflates its own row.
        super(context, 0, mBankings);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        mBanking mBanking = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bank_items, parent, false);
        }

        TextView titleTv, acNumber, priceTv, statusTv, dateTv, remarksTv;
        titleTv = convertView.findViewById(R.id.titleTv);
        acNumber = convertView.findViewById(R.id.acNumber);
        priceTv = convertView.findViewById(R.id.priceTv);
        statusTv = convertView.findViewById(R.id.statusTv);
        dateTv = convertView.findViewById(R.id.date_tv);
        remarksTv = convertView.findViewById(R.id.remarksTv);

        titleTv.setText(mBanking.getMethod()+" | "+mBanking.getType());
        acNumber.setText(mBanking.getNumber());
        priceTv.setText(mBanking.getAmount());
        // The raw status set here is replaced further down for pending, accepted and rejected.
        statusTv.setText(mBanking.getStatus());

        // Missing values are checked against the literal text "null", not a Java null. Remarks win
        // over the TRX line, and the TRX line needs both the TRX id and the last number to be
        // present.
        if(!mBanking.getRemarks().equals("null")){
            remarksTv.setText(mBanking.getRemarks());
            remarksTv.setVisibility(View.VISIBLE);
        } else if((!mBanking.getLastNumber().equals("null")) && (!mBanking.getTrxID().equals("null"))){
            remarksTv.setText("TRX: "+mBanking.getTrxID()+" Last Number: "+mBanking.getLastNumber());
            remarksTv.setVisibility(View.VISIBLE);
        } else {
            // A recycled row may still show an earlier item's remarks, so the view is hidden
            // explicitly.
            remarksTv.setVisibility(View.GONE);
        }

        // A date that fails conversion or parsing is shown as it came.
        try {
            String bdTime = Helper.convertUtcToBdTime(mBanking.getDate());
            // Helper.convertUtcToBdTime must return this exact pattern, or the parse throws.
            SimpleDateFormat dbDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date createdAt = dbDateFormat.parse(bdTime);

            // Output is the day name, day, month abbreviation, year and 24-hour time, written in
            // the device's default locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd MMM yyyy HH:mm:ss");
            String formattedDate = dateFormat.format(createdAt);

            dateTv.setText(formattedDate);

        } catch (Exception ignored){
            dateTv.setText(mBanking.getDate());
        }

        // Statuses other than these three keep the raw text from setStatus in the layout's grey; a
        // null status passes the first check and then throws on equals.
        String status = mBanking.getStatus();
        // Objects.equals tolerates a null here, but the plain equals calls after it do not.
        if(Objects.equals(status, "pending")){
            statusTv.setText("Pending");
            statusTv.setTextColor(ContextCompat.getColor(getContext(), R.color.p_2));
        }else if(status.equals("accepted")){
            statusTv.setText("Success");
            statusTv.setTextColor(ContextCompat.getColor(getContext(), R.color.g_1));
        } else if (status.equals("rejected")){
            statusTv.setText("Rejected");
            statusTv.setTextColor(ContextCompat.getColor(getContext(), R.color.cool_red));
        } else {
            // The gray is set explicitly because a recycled row may still carry the color of an
            // earlier status.
            statusTv.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        }

        return convertView;
    }


}
