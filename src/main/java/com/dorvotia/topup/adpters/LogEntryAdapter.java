/*
 * Builds one list row per LogEntry, showing its IP address, country and ISP. The log_entry_item
 * layout is inflated only when no view is passed in for reuse.
 */
package com.dorvotia.topup.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorvotia.topup.R;
import com.dorvotia.topup.models.LogEntry;

import java.util.List;

public class LogEntryAdapter extends ArrayAdapter<LogEntry> {
    public LogEntryAdapter(Context context, List<LogEntry> logEntries) {
        super(context, 0, logEntries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogEntry logEntry = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.log_entry_item, parent, false);
        }

        // No view holder is kept, so the three views are found again on every call.
        TextView ipAddressTextView = convertView.findViewById(R.id.ip_address);
        TextView countryTextView = convertView.findViewById(R.id.country);
        TextView ispTextView = convertView.findViewById(R.id.isp);

        // All three fields are overwritten on every call, so a reused row shows only this entry's
        // values.
        ipAddressTextView.setText(logEntry.getIpAddress());
        countryTextView.setText(logEntry.getCountry());
        ispTextView.setText(logEntry.getIsp());

        return convertView;
    }
}
