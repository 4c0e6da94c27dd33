/*
 * BaseAdapter showing a list of RubbishRecover, one itemview_rubbishrecover row each. It holds the
 * caller's list, not a copy, and getItemId is the position, so ids shift when items are added or
 * removed.
 */
package com.alvavia.cointrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.bean.RubbishRecover;

import java.util.List;

/**
 * Rubbish search results: every field of an item.
 */
public class RubbishRecoverAdapter extends BaseAdapter {
    private final List<RubbishRecover> items;
    private final Context context;

    public RubbishRecoverAdapter(List<RubbishRecover> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation happens only when no recycled row is offered.
            convertView = LayoutInflater.from(context).inflate(R.layout.itemview_rubbishrecover, parent, false);
        }
        // Each getter goes into one text view: name into tv_fileName, type as its decimal text
        // into tv_fileSize, contain into tv_modifiedTime, explain into tv_filePath and
        // fileExtension into tv_fileExtension; a type never set shows as 0.
        RubbishRecover item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_fileName)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_fileSize)).setText(String.valueOf(item.getType()));
        ((TextView) convertView.findViewById(R.id.tv_modifiedTime)).setText(item.getContain());
        ((TextView) convertView.findViewById(R.id.tv_filePath)).setText(item.getExplain());
        ((TextView) convertView.findViewById(R.id.tv_fileExtension)).setText(item.getFileExtension());
        return convertView;
    }
}
