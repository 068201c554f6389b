/*
 * Turns incoming Google Cloud Messaging pushes into Android notifications. onHandleIntent runs on
 * the IntentService worker thread and reads the message type. For send-error, deleted and normal
 * messages with extras it calls sendNotification, then completes the wakeful intent taken by
 * GcmBroadcastReceiver. sendNotification fills in missing fields, picks a tap action from the
 * integer "type", and either posts a notification or, for type 4, shows a toast through a Handler
 * made on the main thread in onCreate. The static NOTIFICATION_ID counter is shared by every call
 * and keeps request codes and notification ids distinct.
 */
package com.mx.dorraro;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {
    /**
     * Static, so it keeps counting across messages while the process lives; sendNotification
     * raises it twice per call.
     */
    public static int NOTIFICATION_ID=1;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    public static final String TAG="Status";
    TaskStackBuilder stackBuilder;
    String mTitle;

    SharedPreferences pref;
    SharedPreferences.Editor edit;



    /**
     * Created in onCreate, which runs on the main thread, so work posted to it runs there rather
     * than on the worker thread.
     */
    Handler mHandler;

    @Override
    public void onCreate() {

        super.onCreate();
        mHandler = new Handler();
    }

    /**
     * Wraps a toast as a Runnable so it can be posted to mHandler and run on the main thread.
     */
    private class DisplayToast implements Runnable{
        String mText;

        public DisplayToast(String text){
            mText = text;
        }

        public void run(){
            Toast.makeText(GcmIntentService.this, mText, Toast.LENGTH_LONG).show();
        }
    }

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras= intent.getExtras();
        GoogleCloudMessaging gcm =GoogleCloudMessaging.getInstance(this);
        String messageType=gcm.getMessageType(intent);
        // Intents with no extras are skipped but are still completed below.
        if(!extras.isEmpty()){
            if(GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)){
                sendNotification(extras);
            }else if(GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)){
                sendNotification(extras);
            }else if(GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
            {
                sendNotification(extras);
                Log.i(TAG,"Received: "+extras.toString());
            }
        }
        // Lets GcmBroadcastReceiver's wake lock be released; it is reached for every intent that
        // gets this far, whether it was handled or not.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Set only for type 4, to suppress the notification; it is reset at the start of each call.
     */
    boolean is_noty = false;
    private void sendNotification(Bundle msg) {
        is_noty = false;

        // This first increment gives the PendingIntent request code. With the counter at 1, a
        // message uses request code 2 and notification id 3, and the next uses 4 and 5, so
        // FLAG_UPDATE_CURRENT never overwrites an earlier notification's extras.
        NOTIFICATION_ID++;
        Log.e("BUNDLE", msg.toString());
        // Missing text fields default to "-", and a missing "type" (as in send-error and deleted
        // events) to 0. A given "type" must be an integer string, or parseInt throws.
        if(msg.getString("title") == null)
            msg.putString("title", "-");
        if(msg.getString("message") == null)
            msg.putString("message", "-");
        if(msg.getString("link") == null)
            msg.putString("link", "-");
        if(msg.getString("emotion") == null)
            msg.putString("emotion", "-");
        if(msg.getString("type") == null)
            msg.putString("type", "0");


        pref = getSharedPreferences("UPDATE_INSTANCE",Context.MODE_PRIVATE);
        edit = pref.edit();
        PendingIntent contentIntent = null;

        Intent notifyIntent = new Intent(getApplicationContext(),MainActivity.class);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Type 0 gives a notification with no tap action. A number outside 0 to 5 leaves
        // contentIntent null but still posts a notification.
        switch (Integer.parseInt(msg.getString("type"))) {
            case 0:

                break;

            case 1:
                Intent resultIntent = new Intent(getApplicationContext(), NotificationShowMessage.class);
                resultIntent.putExtra("TITLE", msg.getString("title"));
                resultIntent.putExtra("MESSAGE", msg.getString("message"));

                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(resultIntent);
                contentIntent = stackBuilder.getPendingIntent(NOTIFICATION_ID, PendingIntent.FLAG_UPDATE_CURRENT);
                break;

            case 2:
                // Opens the store listing whose package id is taken from the "emotion" field.
                resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + msg.getString("emotion")));
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(resultIntent);
                contentIntent = stackBuilder.getPendingIntent(NOTIFICATION_ID, PendingIntent.FLAG_UPDATE_CURRENT);
                break;

            case 3:
                // Opens the pushed link in whatever app handles its scheme.
                resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.getString("link")));
                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(resultIntent);
                contentIntent = stackBuilder.getPendingIntent(NOTIFICATION_ID, PendingIntent.FLAG_UPDATE_CURRENT);

                break;

            case 4:
                is_noty = true;
                // Posted to the main-thread handler; with is_noty set, no notification is built.
                mHandler.post(new DisplayToast(msg.getString("title")));
                break;

            case 5:
                resultIntent = new Intent(getApplicationContext(),MainActivity.class);
                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(resultIntent);
                contentIntent = stackBuilder.getPendingIntent(NOTIFICATION_ID, PendingIntent.FLAG_UPDATE_CURRENT);
                break;



        }
        if(!is_noty) {
            mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.push_icon)
                    .setContentTitle(msg.getString("title"))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg.getString("message")))
                    .setAutoCancel(true)
                    .setContentText(msg.getString("message"));

            // Type 0 leaves the notification without a tap action.
            if(Integer.parseInt(msg.getString("type"))!=0)
                mBuilder.setContentIntent(contentIntent);

            mBuilder.setDefaults(Notification.DEFAULT_ALL);

            // The pre-increment gives each posted notification its own id, so a new one does not
            // replace an older one.
            mNotificationManager.notify(++NOTIFICATION_ID, mBuilder.build());

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        stopForeground(true);
    }
}
