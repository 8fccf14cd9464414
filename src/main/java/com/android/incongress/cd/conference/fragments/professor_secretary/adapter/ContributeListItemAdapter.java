/*
 * Supplies the rows of a list widget from plain strings. getCount sizes the list, and getView
 * fills one TextView per position, reusing a recycled row when one is offered instead of inflating
 * again.
 */
package com.android.incongress.cd.conference.fragments.professor_secretary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;

import java.util.List;

/**
 * The items under one contribution result heading, one text row each.
 */
public class ContributeListItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mItems;

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list reach the rows.
     */
    public ContributeListItemAdapter(Context ctx, List<String> items) {
        this.mContext = ctx;
        this.mItems = items;
    }

    @Override
    public int getCount() {
        // A result without "content" has no items.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the list supplies the layout
            // params. The layout root must be a TextView.
            textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.contribute_result_item, parent, false);
        } else {
            // A recycled row is a TextView made by this adapter, so only its text needs replacing.
            textView = (TextView) convertView;
        }
        textView.setText(mItems.get(position));
        return textView;
    }
}
