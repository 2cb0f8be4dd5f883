/*
 * Supplies the two ViewPager2 pages, the dashboard first and the reports second. getTabTitle gives
 * a title for each page from tabName by the same position.
 */
package com.dorvotia.topup.adpters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dorvotia.topup.fragments.DashboardFragment;
import com.dorvotia.topup.fragments.ReportsFragment;

public class DashboardAdapter extends FragmentStateAdapter {
    private final String[] tabName = {"Dashboard", "Reports"};
    public DashboardAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0: return new DashboardFragment();
            case 1: return new ReportsFragment();
            // With getItemCount fixed at 2, ViewPager2 asks only for positions 0 and 1. Any other
            // position falls back to a dashboard page.
            default: return new DashboardFragment();
        }
    }
    public String getTabTitle(int position) {
        // Indexes tabName directly, so a position outside 0..1 throws
        // ArrayIndexOutOfBoundsException.
        return tabName[position];
    }
    @Override
    public int getItemCount() {
        // This count must match both tabName's length and the cases in createFragment.
        return 2;
    }
}
