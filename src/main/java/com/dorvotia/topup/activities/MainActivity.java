/*
 * Hosts the signed-in home. A ViewPager2 is filled by DashboardAdapter, with tabs named by the
 * adapter. A toolbar menu opens the add-money, bank, change, logs and logout actions. The PIN
 * prompt shows while the stored PIN flag is false.
 */
package com.dorvotia.topup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dorvotia.topup.R;
import com.dorvotia.topup.adpters.DashboardAdapter;
import com.dorvotia.topup.dialog.PinInputDialog;
import com.dorvotia.topup.utils.SharePreferenceManager;

/**
 * The signed-in home: Dashboard and Reports tabs, the toolbar menu, and the PIN prompt that stays
 * until the PIN is entered in this start.
 */
public class MainActivity extends AppCompatActivity {
    private SharePreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        ViewPager2 viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        DashboardAdapter adapter = new DashboardAdapter(this);
        viewPager.setAdapter(adapter);
        // The mediator names each tab from the adapter's title for that position and keeps the
        // tabs and pages in step.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(adapter.getTabTitle(position))).attach();

        preferenceManager = new SharePreferenceManager(this);
        // Logout sets this flag back to false, so the next sign-in asks for the PIN again.
        if (!preferenceManager.getPinDialog()) {
            new PinInputDialog(this).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.addBalance) {
            startActivity(new Intent(this, AddMoneyActivity.class));
        } else if (id == R.id.addBalanceBank) {
            startActivity(new Intent(this, BankAddBalanceActivity.class));
        } else if (id == R.id.changePin) {
            // Both change items open the same screen, and the "change" extra tells it whether to
            // change the PIN or the password.
            startActivity(new Intent(this, ChangeActivity.class).putExtra("change", "pin"));
        } else if (id == R.id.changePass) {
            startActivity(new Intent(this, ChangeActivity.class).putExtra("change", "password"));
        } else if (id == R.id.logs) {
            startActivity(new Intent(this, LogsActivity.class));
        } else if (id == R.id.logout) {
            // Clears the token and the PIN flag before leaving, so the sign-in screen starts from
            // a signed-out state.
            preferenceManager.storeToken(null);
            preferenceManager.setPinDialog(false);
            // NEW_TASK together with CLEAR_TASK drops every screen of the current task, so Back
            // cannot return to signed-in screens.
            startActivity(new Intent(this, CurrencyWithLoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else {
            // Ids not listed here go to the default handling, and every listed item returns true
            // as handled.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
