/*
 * Builds the Shayari page of StartHere's pager. onCreateView loads the categories from the Shayari
 * category table, counting messages in the Shayari message table, and binds them with
 * CategoryAdapter. A tap sends the category's name, its id and the Shayari message table to
 * MessageList. The fragment keeps the loaded list in a field so the click handler can index it by
 * position.
 */
package com.mx.dorraro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists Shayari categories. A tap opens MessageList for that category.
 */
public class ShayariCategory extends Fragment {

    ListView shayariCategoryList;
    ArrayList<Category> shayariCategoryListItems;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public ShayariCategory() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View shayariView = inflater.inflate(R.layout.shayari_category, container, false);

        shayariCategoryList = (ListView) shayariView.findViewById(R.id.shayari_list);
        // Counts come from the Shayari message table.
        shayariCategoryListItems = (ArrayList) new DatabaseHelper(getActivity()).getAllCategory(DatabaseHelper.TABLE_CATEGORY_SHAYARI, "Shayari");
        shayariCategoryList.setAdapter(new CategoryAdapter(getActivity(), shayariCategoryListItems));

        shayariCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MessageList.class);
                // The position indexes the same list the adapter shows, one row per category.
                intent.putExtra("HEADING", shayariCategoryListItems.get(position).getName());
                intent.putExtra("CATEGORYID", shayariCategoryListItems.get(position).getId());
                // The message table is sent with the category id, so MessageList queries Shayari
                // messages rather than messages from another language.
                intent.putExtra("TABLENAME", DatabaseHelper.TABLE_MESSAGES_SHAYARI);
                startActivity(intent);
            }
        });
        return shayariView;
    }
}
