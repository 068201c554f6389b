/*
 * Stand-in for Google Cloud Messaging (stubs/): Google's push service is not rebuilt. It tells the
 * type of a received push, and register makes a registration id on this machine, kept per sender
 * so that a second registration gives the same id.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        // A new object on every call, where the library hands back one shared instance.
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    /** The push's "message_type" extra; a push without one is a plain message. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? MESSAGE_TYPE_MESSAGE : type;
    }

    public String register(String... senderIds) throws IOException {
        SharedPreferences registrations = context.getSharedPreferences("gcm_registrations", Context.MODE_PRIVATE);
        // Only the first sender id is used; the library registers all given senders under one id.
        String sender = senderIds[0];
        String id = registrations.getString(sender, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            registrations.edit().putString(sender, id).commit();
        }
        return id;
    }
}
