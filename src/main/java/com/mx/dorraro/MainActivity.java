/*
 * Runs once at launch and never shows its own screen. onCreate copies the bundled database, starts
 * GCM registration on a separate thread, opens StartHere and finishes, in that order. The thread
 * registers with GCM under GCM_Config.SENDER_ID, then POSTs the id to the push server as a form
 * body. Any IOException, including a non-200 answer, ends up in the log.
 */
package com.mx.dorraro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The launcher: copies the prebuilt database from assets, starts the push registration in the
 * background, opens StartHere and finishes.
 */
public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Runs before StartHere opens, so the category and message queries there find the
            // copied database; a failed copy is only logged.
            new DatabaseHelper(this).createDatabase();
        } catch (IOException e) {
            Log.e(TAG, "Could not create the database", e);
        }
        // The application context is passed because this activity finishes right away while the
        // thread keeps running.
        registerInBackground(getApplicationContext());
        startActivity(new Intent(this, StartHere.class));
        // Finishing removes this screen from the back stack, so Back from StartHere does not
        // return to it.
        finish();
    }

    /**
     * Registers with GCM under the sender id and hands the registration id to the push server.
     * A failure is logged and the app goes on.
     */
    private static void registerInBackground(final Context context) {
        // register and the HTTP POST block on the network, so they run on their own thread, off
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String registrationId = GoogleCloudMessaging.getInstance(context).register(GCM_Config.SENDER_ID);
                    // Runs only after register has returned an id; if register throws, the server
                    // is never contacted.
                    sendRegistrationToServer(registrationId);
                } catch (IOException e) {
                    Log.e(TAG, "Push registration failed", e);
                }
            }
        }).start();
    }

    private static void sendRegistrationToServer(String registrationId) throws IOException {
        // Both values are URL-encoded, so an id containing "+" is sent as "%2B" rather than being
        // read as a space.
        String body = "regId=" + URLEncoder.encode(registrationId, "UTF-8")
                + "&app_type=" + URLEncoder.encode(GCM_Config.APP_TYPE, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(GCM_Config.BASE_URL + GCM_Config.REGISTRATION_URL).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Needed so that getOutputStream below is allowed to write a request body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // The request is sent and the status read here; any status other than 200, even
            // another 2xx, is thrown as a failure.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Push server answered " + status);
            }
        } finally {
            // Runs on both the success and the failure path, so the connection is released even
            // when a status or write error is thrown.
            connection.disconnect();
        }
    }
}
