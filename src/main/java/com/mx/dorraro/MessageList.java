/*
 * Shows the messages of the category named by the HEADING, CATEGORYID and TABLENAME extras.
 * onCreate reads those extras and installs the click handler. onResume loads the messages and sets
 * a fresh adapter, so the list always reflects the database on return. A tap hands the loaded
 * list, the row index, the table and the heading to ShowMessage.
 */
package com.mx.dorraro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Lists one category's messages. A tap opens ShowMessage with the whole list and the tapped index.
 */
public class MessageList extends Activity {

    ListView messageList;
    ArrayList<Message> messageListItems;
    String heading;
    String tableName;
    int categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_list);

        heading = getIntent().getStringExtra("HEADING");
        // A missing extra gives category 0.
        categoryId = getIntent().getIntExtra("CATEGORYID", 0);
        tableName = getIntent().getStringExtra("TABLENAME");
        ((TextView) findViewById(R.id.messageListTextViewHeading)).setText(heading);

        messageList = (ListView) findViewById(R.id.messageList);
        // The list stays empty until onResume runs. The click handler reads this field at click
        // time, so it always sees the last reload.
        messageListItems = new ArrayList<Message>();
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty category shows one "no message" row, which opens nothing.
                if (messageListItems.size() == 0) {
                    Toast.makeText(getApplicationContext(), "There is no message in this category", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MessageList.this, ShowMessage.class);
                    // The position indexes messageListItems directly, because the adapter shows
                    // one row per message whenever the list is not empty.
                    intent.putExtra("INDEX", position);
                    // ShowMessage pages through this list. Changes it makes reach this screen only
                    // through onResume's reload.
                    intent.putExtra("MESSAGELISTSERIALISABLE", messageListItems);
                    intent.putExtra("TABLENAME", tableName);
                    intent.putExtra("HEADING", heading);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reloaded on every resume, so a favourite changed in ShowMessage shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume queries again and replaces both the list and the adapter. The handler and
        // the adapter therefore always use the same list.
        messageListItems = (ArrayList) new DatabaseHelper(this).getAllMessageByCategoryId(categoryId, tableName);
        messageList.setAdapter(new MessageListAdapter(this, messageListItems));
    }
}
