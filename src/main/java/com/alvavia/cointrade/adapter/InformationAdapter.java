/*
 * BaseAdapter showing a list of InformationMsg, one itemview_information row each, with the title
 * in tv_title and the time in tv_time as given. The list passed in is kept by reference, so the
 * count and rows follow later changes to it.
 */
package com.alvavia.cointrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.bean.InformationMsg;

import java.util.List;

/**
 * Local news: title and time.
 */
public class InformationAdapter extends BaseAdapter {
    private final List<InformationMsg> messages;
    private final Context context;

    public InformationAdapter(List<InformationMsg> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when the list view offers none to recycle; a reused row just has
        // both texts overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.itemview_information, parent, false);
        }
        InformationMsg message = messages.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(message.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(message.getTime());
        return convertView;
    }
}
