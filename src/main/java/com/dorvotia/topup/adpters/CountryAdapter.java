/*
 * Shows CountryItem entries in a spinner. The closed spinner and its drop-down both go through
 * initView, so they use the same spinner_item row. A row shows the flag image, loaded from the
 * item's flag string through the generated GlideApp, next to the item's currency name.
 */
package com.dorvotia.topup.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvotia.topup.GlideApp;
import com.dorvotia.topup.R;
import com.dorvotia.topup.models.CountryItem;

import java.util.ArrayList;

public class CountryAdapter extends ArrayAdapter<CountryItem> {
    public CountryAdapter(Context context, ArrayList<CountryItem> countries) {
        super(context,0, countries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    private View initView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when the spinner offers no view to reuse.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item, parent,false);
        }
        ImageView imageViewFlag = convertView.findViewById(R.id.image_view_flag);
        TextView textViewName = convertView.findViewById(R.id.text_view_name);

        CountryItem currencyItem = getItem(position);
        // For a null item the row is returned unchanged, so a reused view keeps its earlier flag
        // and name.
        if (currencyItem != null) {
            String flag = currencyItem.getFlag();
            GlideApp.with(getContext()).load(flag).into(imageViewFlag);
            textViewName.setText(currencyItem.getCurrencyName());
        }
        return convertView;
    }
}
