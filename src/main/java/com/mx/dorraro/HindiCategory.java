/*
 * Shows the Hindi status categories with their counts and opens the tapped one in MessageList, in
 * the same way as the English screen but with the Hindi tables. The list from
 * DatabaseHelper.getAllCategory backs both CategoryAdapter and the click listener, which looks up
 * the tapped row by position. Each tap requests a fresh interstitial ad that shows itself once
 * loaded, and MessageList is launched immediately without waiting for the ad.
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

public class HindiCategory extends Fragment {

    ListView hindiCategoryList;
    ArrayList<Category> hindiCategoryListItems;
    private InterstitialAd interstitial;
    String TAG=getClass().getSimpleName();
    public HindiCategory(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View hindiView=inflater.inflate(R.layout.hindi_category,container,false);

        hindiCategoryList=(ListView)hindiView.findViewById(R.id.hindi_list);
        hindiCategoryListItems=new ArrayList<Category>();
        // Replaces the empty list made just above with the query result; the raw cast relies on
        // getAllCategory returning an ArrayList.
        hindiCategoryListItems=(ArrayList)new DatabaseHelper(getActivity()).getAllCategory(DatabaseHelper.TABLE_CATEGORY_HINDI,"Hindi");

        CategoryAdapter ca = new CategoryAdapter(getActivity(),hindiCategoryListItems);
        hindiCategoryList.setAdapter(ca);


        hindiCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AdRequest adRequest = new AdRequest.Builder().build();
                // A new ad object is made on each tap and stored in the field, so
                // displayInterstitial checks the latest one.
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
                intent.putExtra("HEADING", hindiCategoryListItems.get(position).getName());
                intent.putExtra("CATEGORYID", hindiCategoryListItems.get(position).getId());
                // Sends the Hindi status table, so MessageList reads that table's rows for the
                // tapped category id.
                intent.putExtra("TABLENAME",DatabaseHelper.TABLE_MESSAGES_HINDI);
                startActivity(intent);
            }
        });
        return hindiView;
    }

    public void displayInterstitial() {
        // Shows the ad only once loading has finished; it is called from onAdLoaded.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
