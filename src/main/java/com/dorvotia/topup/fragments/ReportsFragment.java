/*
 * Shows the reports menu: it inflates the layout, binds eight rows and makes each row open a
 * history or report screen. The four period rows all open `ReportsActivity` and differ only in the
 * "reports" extra they send.
 */
package com.dorvotia.topup.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dorvotia.topup.R;
import com.dorvotia.topup.activities.AddMonneyHistoryActivity;
import com.dorvotia.topup.activities.CardHistoryActivity;
import com.dorvotia.topup.activities.HistoriesActivity;
import com.dorvotia.topup.activities.MbankingHistoryActivity;
import com.dorvotia.topup.activities.ReportsActivity;

public class ReportsFragment extends Fragment {
    /**
     * Bound in `initViews`; none of these rows check permissions.
     */
    private LinearLayout bankingReportsLay, mBankingLay, cardHistoryLay, dailyReportsLay, thisMonthLay, lastMonthLay, totalReportsLay, addMoneyLay;

    public ReportsFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reports, container, false);
        initViews(view);
        return view;
    }

    /**
     * The daily row's view id is dailyReportDay while the field is `dailyReportsLay`. Listeners
     * are attached only after all rows are found.
     */
    private void initViews(View view) {
        bankingReportsLay = view.findViewById(R.id.bankingReportsLay);
        mBankingLay = view.findViewById(R.id.mBankingLay);
        cardHistoryLay = view.findViewById(R.id.cardHistoryLay);
        dailyReportsLay = view.findViewById(R.id.dailyReportDay);
        thisMonthLay = view.findViewById(R.id.thisMonthLay);
        lastMonthLay = view.findViewById(R.id.lastMonthLay);
        totalReportsLay = view.findViewById(R.id.totalReportLay);
        addMoneyLay = view.findViewById(R.id.addMoneyLay);
        initClick();
    }

    /**
     * Four rows open their own history activities without extras.
     */
    private void initClick() {
        bankingReportsLay.setOnClickListener(view -> startActivity(new Intent(getContext(), HistoriesActivity.class)));
        mBankingLay.setOnClickListener(view -> startActivity(new Intent(getContext(), MbankingHistoryActivity.class)));
        cardHistoryLay.setOnClickListener(view -> startActivity(new Intent(getContext(), CardHistoryActivity.class)));
        addMoneyLay.setOnClickListener(view -> startActivity(new Intent(getContext(), AddMonneyHistoryActivity.class)));
        // `ReportsActivity` reads "reports" as one of "daily", "thisMonth", "lastMonth" or "total"
        // to choose the period.
        dailyReportsLay.setOnClickListener(view -> startActivity(new Intent(getContext(), ReportsActivity.class).putExtra("reports", "daily")));
        thisMonthLay.setOnClickListener(view -> startActivity(new Intent(getContext(), ReportsActivity.class).putExtra("reports", "thisMonth")));
        lastMonthLay.setOnClickListener(view -> startActivity(new Intent(getContext(), ReportsActivity.class).putExtra("reports", "lastMonth")));
        totalReportsLay.setOnClickListener(view -> startActivity(new Intent(getContext(), ReportsActivity.class).putExtra("reports", "total")));
    }
}
