/*
 * Binds Category objects to Android's two-line list rows, with the name on the first line and the
 * message count on the second. ShayariCategory builds it over the list it loads, and its click
 * handler indexes that same list by position, so rows and items match one to one.
 */
package com.mx.dorraro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row per category: its name, and below it the number of messages it holds.
 */
public class CategoryAdapter extends ArrayAdapter<Category> {

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        // Naming text1 as the field lets ArrayAdapter's own binding find a TextView in the
        // two-line layout; getView then overwrites that text.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, categories);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass reuses convertView or inflates simple_list_item_2 and writes toString()
        // into text1, which the name replaces below.
        View row = super.getView(position, convertView, parent);
        Category category = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(category.getName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(category.getTotal() + " messages");
        return row;
    }
}
