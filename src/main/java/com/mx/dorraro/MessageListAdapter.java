/*
 * Adapts a message list to single-line rows that show each message's content. For an empty list it
 * reports one row with a fixed placeholder text. Its callers check whether the list is empty
 * before using a tapped position.
 */
package com.mx.dorraro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row per message, showing its text. An empty list shows one row saying so, which the lists'
 * click handlers answer without opening ShowMessage.
 */
public class MessageListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Message> messages;

    public MessageListAdapter(Context context, ArrayList<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // Zero messages give a count of 1, for the placeholder row; three messages give 3.
        return messages.isEmpty() ? 1 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        // The placeholder row has no item, so callers test the list itself rather than this
        // result.
        return messages.isEmpty() ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions; nothing here maps them to database ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView as a TextView relies on every row coming from simple_list_item_1,
        // whose root is a TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(messages.isEmpty() ? "There is no message" : messages.get(position).getContent());
        return row;
    }
}
