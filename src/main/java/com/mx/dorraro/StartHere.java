/*
 * Home screen with three text labels acting as tabs over a ViewPager filled by TabPagerAdapter.
 * Tapping a label moves the pager to its page, and swiping fires onPageSelected; both give the
 * matching label the list_back_2 background and clear it from the other two, so one label is
 * highlighted at a time. Action-bar tab selection also moves the pager. The back key opens a
 * dialog that exits or opens store pages, and the menu leads to the favourites screen.
 */
package com.mx.dorraro;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class StartHere extends FragmentActivity implements ActionBar.TabListener{

	private ActionBar actionBar;
	private ViewPager viewPager;
	private TabPagerAdapter mAdapter;
	/**
	 * Label order English, Hindi, Shayari matches pager positions 0, 1 and 2 and the tabs array.
	 */
	TextView textViewEnglish,textViewHindi,textViewShayari;

	// Tab titles
	private String[] tabs = { "English", "Hindi","Shayari" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.start);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

		textViewHindi = (TextView)findViewById(R.id.textViewStartHindi);
		textViewEnglish = (TextView)findViewById(R.id.textViewStartEnglish);
		textViewShayari = (TextView)findViewById(R.id.textViewStartShayari);
		// Label texts come from tabs, so onPageSelected's title comparisons stay in step with what
		// is shown.
		textViewEnglish.setText(tabs[0]);
		textViewHindi.setText(tabs[1]);
		textViewShayari.setText(tabs[2]);



		textViewHindi.setTextSize(18);
		textViewEnglish.setTextSize(18);
		textViewShayari.setTextSize(18);

		// English starts highlighted because the pager starts on page 0.
		textViewEnglish.setBackgroundResource(R.drawable.list_back_2);
		viewPager = (ViewPager) findViewById(R.id.pager);
		mAdapter = new TabPagerAdapter(getSupportFragmentManager());

		viewPager.setAdapter(mAdapter);

		textViewHindi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A background resource of 0 removes the highlight from the other labels.
				viewPager.setCurrentItem(1);
				textViewEnglish.setBackgroundResource(0);
				textViewHindi.setBackgroundResource(R.drawable.list_back_2);
				textViewShayari.setBackgroundResource(0);
			}
		});
		textViewEnglish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
				textViewHindi.setBackgroundResource(0);
				textViewEnglish.setBackgroundResource(R.drawable.list_back_2);
				textViewShayari.setBackgroundResource(0);

			}
		});
		textViewShayari.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(2);
				textViewShayari.setBackgroundResource(R.drawable.list_back_2);
				textViewHindi.setBackgroundResource(0);
				textViewEnglish.setBackgroundResource(0);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Matches on the tab title at the selected position, e.g. swiping to position 2
				// finds "Shayari" and highlights that label; only one of the three checks can
				// match.
				if(tabs[position].compareTo("Hindi")==0){
					textViewHindi.setBackgroundResource(R.drawable.list_back_2);
					textViewEnglish.setBackgroundResource(0);
					textViewShayari.setBackgroundResource(0);
				}if(tabs[position].compareTo("English")==0){
					textViewEnglish.setBackgroundResource(R.drawable.list_back_2);
					textViewHindi.setBackgroundResource(0);
					textViewShayari.setBackgroundResource(0);
				}if (tabs[position].compareTo("Shayari")==0) {
					textViewShayari.setBackgroundResource(R.drawable.list_back_2);
					textViewHindi.setBackgroundResource(0);
					textViewEnglish.setBackgroundResource(0);

				}
			}
			@Override public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override public void onPageScrollStateChanged(int arg0) {}
		});
	}
	@Override
	public void onTabReselected(ActionBar.Tab arg0, android.app.FragmentTransaction arg1) {}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onTabSelected(ActionBar.Tab tab, android.app.FragmentTransaction ft) {
		// Keeps the pager in step with the action-bar tab by position.
		viewPager.setCurrentItem(tab.getPosition());

	}

	@Override
	public void onTabUnselected(ActionBar.Tab arg0,android.app.FragmentTransaction arg1) {}


	@Override
	public void onBackPressed() {
		// Back does not close the screen directly; the dialog decides.
		showAlert("Do you want to exit?", "");
	}

	/**
	 * Yes closes the activity. More Apps closes and opens a store search. Rate App opens this
	 * package's store page, then closes. Both show a toast if no store app handles the link.
	 */
	private void showAlert(String message,String action) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(StartHere.this);
		alertbox.setTitle(R.string.app_name);
		alertbox.setMessage(message);
		alertbox.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0,int arg1) {
				finish();
			}
		});
		alertbox.setNeutralButton("More Apps", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// The activity finishes before the store search is launched; the search still
				// starts from it.
				finish();
				try {
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:Sample+Publisher")));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(StartHere.this, " unable to find market app", Toast.LENGTH_LONG).show();
				}
			}
		});


		alertbox.setNegativeButton("Rate App",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) 
					{
						Uri uri = Uri.parse("market://details?id="+getPackageName());
						Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(myAppLinkToMarket);	    
						} catch (ActivityNotFoundException e) {
							Toast.makeText(StartHere.this, " unable to find market app", Toast.LENGTH_LONG).show();
						}
						finish();
					}
				});
		alertbox.show();
	}
	@Override
	public void onResume() {	
		// Only a request to the runtime to collect garbage, made around each lifecycle change; it
		// may be ignored.
		System.gc();
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
		System.gc();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.items, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Same menu handling as the message screen: the favourite item opens Favourite at index 0 and
	 * every item is reported as handled.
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
}
