/*
 * Displays the TITLE and MESSAGE extras of the intent a type 1 push notification opens, with no
 * database access.
 */
package com.mx.dorraro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Opened from a type 1 push notification: shows the pushed TITLE and MESSAGE.
 */
public class NotificationShowMessage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_show_message);
        ((TextView) findViewById(R.id.textViewNotificationTitle)).setText(getIntent().getStringExtra("TITLE"));
        ((TextView) findViewById(R.id.textViewNotificationMessage)).setText(getIntent().getStringExtra("MESSAGE"));
    }
}
