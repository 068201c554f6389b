/*
 * Shows the English status categories, each with its message count, in a list, and opens the
 * chosen category's messages. Categories are loaded on each view creation through
 * DatabaseHelper.getAllCategory and handed to CategoryAdapter, and the click listener indexes the
 * same list by position. Each tap starts loading an interstitial ad that shows itself once loaded.
 * MessageList is started at once with the category name, its id and the English status table.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class EnglishCategory extends Fragment {

    ListView englishCategoryList;
    ArrayList<Category> englishCategoryListItems;
    private InterstitialAd interstitial;
    public EnglishCategory() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View englishView=inflater.inflate(R.layout.english_category,container,false);

        englishCategoryList=(ListView)englishView.findViewById(R.id.english_list);
        englishCategoryListItems=new ArrayList<Category>();
        // Replaces the empty list made just above with the query result; the raw cast relies on
        // getAllCategory returning an ArrayList.
        englishCategoryListItems=(ArrayList)new DatabaseHelper(getActivity()).getAllCategory(DatabaseHelper.TABLE_CATEGORY_ENGLISH,"English");

        englishCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AdRequest adRequest = new AdRequest.Builder().build();
                // A new ad object is made on each tap and stored in the field, so
                // displayInterstitial always checks the most recent one.
                interstitial = new InterstitialAd(getActivity());


                interstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));

                // Load ads into Interstitial Ads
                interstitial.loadAd(adRequest);

                interstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        displayInterstitial();
                    }

                });

                Intent intent = new Intent();
                intent.setClass(getActivity(), MessageList.class);
                intent.putExtra("HEADING", englishCategoryListItems.get(position).getName());
                intent.putExtra("CATEGORYID", englishCategoryListItems.get(position).getId());
                // MessageList is told which table to read, so the same screen serves the Hindi
                // list as well.
                intent.putExtra("TABLENAME",DatabaseHelper.TABLE_MESSAGES_ENGLISH);
                startActivity(intent);
            }
        });
        
        CategoryAdapter ca = new CategoryAdapter(getActivity(),englishCategoryListItems);
        englishCategoryList.setAdapter(ca);
        return englishView;
    }

    public void displayInterstitial() {
        // Shows the ad only if loading has finished; it is called from onAdLoaded.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
