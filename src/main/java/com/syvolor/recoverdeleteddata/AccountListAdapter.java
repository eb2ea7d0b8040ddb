/*
 * Backs a list with one row per string in names, each row using the platform's one-line text
 * layout to show that string; an item's id is simply its position.
 */
package com.syvolor.recoverdeleteddata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the name of each account that syncs contacts, one row each.
 */
public class AccountListAdapter extends BaseAdapter {
    private ArrayList<String> names;
    private Context context;

    public AccountListAdapter(ArrayList<String> names, Context context) {
        this.names = names;
        this.context = context;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflates only when the list offers no row to recycle; a recycled row is reused and
            // only its text is reset, so rows never show a stale name.
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(names.get(position));
        return view;
    }
}
