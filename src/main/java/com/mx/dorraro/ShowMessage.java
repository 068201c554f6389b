/*
 * Shows one message from a list handed over in the launching intent and lets the user step through
 * that list, mark or unmark the current message as a favourite in the database, share it or copy
 * it. INDEX and favouriteVal are shared state: previous and next move INDEX and reload
 * favouriteVal from the message at that position, so the favourite icon's click handler always
 * acts on the message on screen. The favourite branch taken depends on that value (0 adds, 1 and 2
 * remove in different ways). Share, copy and every tenth forward step request an interstitial ad,
 * which displayInterstitial shows once it has loaded.
 */
package com.mx.dorraro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ShowMessage extends Activity{
	
	String messageReceived;
	FrameLayout showMessageRelativeLayout;
	TextView messageTextView;
	TextView headingTextView;
	ArrayList<Message> messageListItems;
	/**
	 * Position in messageListItems of the message on screen; both the counter text and every
	 * action read it.
	 */
	int	INDEX;
	TextView textViewInfo;
	int infoVisibility=0;
	/**
	 * Counts forward steps since the last ad request made by next; it is reset to 0 when it
	 * reaches 10.
	 */
	int ads_display=0;
	String tableName;
	/**
	 * Copy of the current message's favourite flag, refreshed on every navigation and updated
	 * locally after a successful database change.
	 */
	int favouriteVal;
	ImageView favoriteIcon;
	private InterstitialAd interstitial;
	TextView txtViewCounter ;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_message);
		messageTextView=(TextView)findViewById(R.id.textViewMessage);
		messageReceived=getIntent().getStringExtra("MESSAGE");
		favoriteIcon=(ImageView)findViewById(R.id.favouriteIcon);
		headingTextView= (TextView) findViewById(R.id.messageListTextViewHeading);
		headingTextView.setText(getIntent().getStringExtra("HEADING"));
		txtViewCounter= (TextView)findViewById(R.id.textViewCounter);
		// The list, INDEX and TABLENAME come from the intent; the list must be non-null and INDEX
		// must be a valid position, or the get calls below throw.
		messageListItems=(ArrayList<Message>) getIntent().getSerializableExtra("MESSAGELISTSERIALISABLE");
		INDEX = getIntent().getIntExtra("INDEX",0);
			tableName = getIntent().getStringExtra("TABLENAME");
			messageReceived=messageListItems.get(INDEX).getContent();
			favouriteVal=messageListItems.get(INDEX).getFavourite();
			if(favouriteVal==0)
				favoriteIcon.setSelected(false);
			else
				favoriteIcon.setSelected(true);

		// Falls back to placeholder text when the selected message has no content.
		if(messageReceived==null)
			messageReceived = "no data from list";
		messageTextView.setText(messageReceived);
		favoriteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Flag 1: after confirmation, clears the flag in the source table and removes the
				// entry from the favourites.
				if(favouriteVal==1){
					new AlertDialog.Builder(ShowMessage.this)
					.setMessage("Do you want to remove this from favourite?")
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ContentValues insertValues = new ContentValues();
							insertValues.put("cat_id",messageListItems.get(INDEX).getId());
							insertValues.put("status_id",messageListItems.get(INDEX).getHeading());
							insertValues.put("favourite", 0);  
							try{  
								DatabaseHelper db = new DatabaseHelper(ShowMessage.this);
								Log.e("messageListItems.get(INDEX).getTableName()", " :: "+ messageListItems.get(INDEX).getTableName());
								// The message's own table name is preferred; the table name from
								// the intent is used only when the message carries none.
								if(messageListItems.get(INDEX).getTableName() != null)
									db.updateTable(messageListItems.get(INDEX).getTableName(), insertValues);
								else
									db.updateTable(tableName, insertValues);
								db.removefromFavourite(insertValues);  
								Toast.makeText(getApplicationContext(),"Removed from favourite", Toast.LENGTH_SHORT).show();
								// The in-memory message is updated too, so navigating away and
								// back shows the new state without reloading.
								messageListItems.get(INDEX).setFavourite(0);
								favouriteVal=0;
								favoriteIcon.setSelected(false);
							}catch(Exception e){
								e.printStackTrace();  
							}
						}})
					.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// do nothing
						}
					})
					.setIcon(android.R.drawable.ic_dialog_alert)
					.show();
				}else if(favouriteVal==2){

					// Flag 2 takes a separate path: cat_id is sent empty and only
					// removefromFavourite runs, with no update of a source table.
					new AlertDialog.Builder(ShowMessage.this)
					.setMessage("Do you want to remove this from favourite?")
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ContentValues insertValues = new ContentValues();
							insertValues.put("cat_id","");
							insertValues.put("status_id",messageListItems.get(INDEX).getHeading());
							insertValues.put("favourite", 0);  
							try{  
								DatabaseHelper db = new DatabaseHelper(ShowMessage.this);
								Log.e("messageListItems.get(INDEX).getTableName()", " :: "+ messageListItems.get(INDEX).getTableName());
								db.removefromFavourite(insertValues);  
								Toast.makeText(getApplicationContext(),"Removed from favourite", Toast.LENGTH_SHORT).show();
								messageListItems.get(INDEX).setFavourite(0);
								favouriteVal=0;
								favoriteIcon.setSelected(false);
							}catch(Exception e){
								e.printStackTrace();  
							}
						}})
					.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// do nothing
						}
					})
					.setIcon(android.R.drawable.ic_dialog_alert)
					.show();		
					
				}else{
				// Any other flag value (normally 0) adds the message as a favourite, with no
				// confirmation dialog.
				try{  
					 DatabaseHelper db = new DatabaseHelper(ShowMessage.this);
					 ContentValues insertValues = new ContentValues();
					 insertValues.put("cat_id",messageListItems.get(INDEX).getId());
					 insertValues.put("status_id",messageListItems.get(INDEX).getHeading());
					 insertValues.put("status",messageListItems.get(INDEX).getContent());
					 insertValues.put("favourite", 1);
					 // The source table is updated before tableName is added to the values, so
					 // only the favourites insert receives the tableName column.
					 db.updateTable(tableName, insertValues);
					 insertValues.put("tableName", tableName);
					 boolean returnBoolean= db.insertIntoTable(DatabaseHelper.TABLE_MESSAGES_FAVOURITE, insertValues);
					 // Local state flips to 1 only when the insert reports success; otherwise the
					 // icon is left unselected.
					 if(returnBoolean){
					 Toast.makeText(getApplicationContext(),"Added to avourite ", Toast.LENGTH_SHORT).show();
					 messageListItems.get(INDEX).setFavourite(1);
					 favouriteVal=1;
					 favoriteIcon.setSelected(true);}else{
					 	favoriteIcon.setSelected(false);
					 }
					 }catch(Exception e){
						 
						 e.printStackTrace();
					 }	
				}
			}
		});	

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Counter is 1-based, e.g. INDEX 0 in a list of 5 shows "1/5".
		txtViewCounter.setText((INDEX + 1)+"/"+messageListItems.size());
	}
	/**
	 * At the first message, INDEX stays at 0 and a toast is shown, but the view is still refreshed
	 * below.
	 */
	public void previous(View view){
		if(INDEX>0)
			INDEX--;
		else
			Toast.makeText(getApplicationContext(),"You are at start of the category!",Toast.LENGTH_SHORT).show();
		
		favouriteVal=messageListItems.get(INDEX).getFavourite();
		if(favouriteVal==0)
			favoriteIcon.setSelected(false);
		else
			favoriteIcon.setSelected(true);

		messageTextView.setText(messageListItems.get(INDEX).getContent());
		txtViewCounter.setText((INDEX + 1)+"/"+messageListItems.size());
		
	}
	public void next(View view){
		// Only a real step forward counts toward the ad; pressing next on the last message shows a
		// toast and leaves ads_display unchanged.
		if(INDEX < messageListItems.size()-1){
			INDEX++;
			ads_display++;
			// show an interstitial every tenth message
			if(ads_display >= 10) {
				ads_display = 0;

				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial = new InterstitialAd(ShowMessage.this);
				interstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));
				interstitial.loadAd(adRequest);
				// The listener shows the ad as soon as it finishes loading; the share chooser or
				// clipboard action does not wait for it.
				interstitial.setAdListener(new AdListener() {
					public void onAdLoaded() {
						displayInterstitial();
					}
				});
			}
		}
		else
			Toast.makeText(getApplicationContext(),"You are at the end of this category!",Toast.LENGTH_SHORT).show();
		favouriteVal=messageListItems.get(INDEX).getFavourite();
		if(favouriteVal==0)
			favoriteIcon.setSelected(false);
		else
			favoriteIcon.setSelected(true);

		messageTextView.setText(messageListItems.get(INDEX).getContent());
		txtViewCounter.setText((INDEX + 1)+"/"+messageListItems.size());
	}
	public  void share(View view) {
		AdRequest adRequest = new AdRequest.Builder().build();

		interstitial = new InterstitialAd(ShowMessage.this);
		interstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() 
			{
				displayInterstitial();
			}
		});
		// Sends the current message's content as plain text through the system share chooser.
		String shareBody = messageListItems.get(INDEX).getContent();
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Select to Share"));
		Toast.makeText(getApplicationContext(), "Message Copied for Paste",Toast.LENGTH_LONG).show();
	}

	public void copy(View view){
		AdRequest adRequest = new AdRequest.Builder().build();

		interstitial = new InterstitialAd(ShowMessage.this);
		interstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() 
			{
				displayInterstitial();
			}
		});
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip uses the message heading as its label and the content as its text.
		ClipData clipdata = ClipData.newPlainText(messageListItems.get(INDEX).getHeading(), messageListItems.get(INDEX).getContent());
		clipboard.setPrimaryClip(clipdata);
		Toast.makeText(getApplicationContext(),"Message Copied for Paste", Toast.LENGTH_SHORT).show();
	}

	public void showInfo(View view){
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.items, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The favourite menu item opens the favourites screen at index 0; every item is reported as
	 * handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.favourite:
			Intent intent = new Intent();
			intent.setClass(this, Favourite.class);
			intent.putExtra("INDEX",0);
			startActivity(intent);
			break;
		}
		return true;
	}
	/**
	 * Checks the instance currently held in the field, which a later request in share, copy or
	 * next replaces.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
