/*
 * Lists the user's favourite statuses and opens the tapped one in ShowMessage. An interstitial ad
 * is requested once when the activity is created and shown when it loads. The list is read again
 * from the favourite table on every onResume, so changes made while another screen was open appear
 * on return. The click handler reads messageListItems, which onResume replaces together with the
 * adapter.
 */
package com.mx.dorraro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class Favourite extends Activity {

    ListView listFavourite;
    ArrayList<Message> messageListItems;
    private InterstitialAd interstitial;
    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourite);

        // Create ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);


        interstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));

        // Load ads into Interstitial Ads
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                displayInterstitial();
            }

        });

        listFavourite=(ListView)findViewById(R.id.listFavourite);
        messageListItems=new ArrayList<Message>();
        listFavourite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The empty case shows a toast instead of opening ShowMessage with nothing to
                // show.
                if(messageListItems.size()==0)
                {
                    Toast.makeText(getApplicationContext(), "There is no message in favourite", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent=new Intent();
                    intent.setClass(Favourite.this,ShowMessage.class);
                    intent.putExtra("INDEX",position);
                    // ShowMessage gets the whole list and the tapped index rather than a single
                    // message.
                    intent.putExtra("MESSAGELISTSERIALISABLE",messageListItems);
                    // The favourite table name is passed here, where the category screens pass a
                    // status table.
                    intent.putExtra("TABLENAME",DatabaseHelper.TABLE_MESSAGES_FAVOURITE);
                    intent.putExtra("HEADING","Favourite");
                    startActivity(intent);
                }
            }
        });

    }

    protected void onResume(){
        super.onResume();
        DatabaseHelper db=new DatabaseHelper(this);
        // A new helper is made on each resume, and the list is replaced rather than merged.
        messageListItems  =(ArrayList)db.getAllFavourite();
        listFavourite.setAdapter(new MessageListAdapter(Favourite.this, messageListItems));
    }

    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
