/*
 * Forwards GCM's RECEIVE broadcast to GcmIntentService under a wake lock, retargeting the same
 * intent so the push's extras arrive intact.
 */
package com.mx.dorraro;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Takes GCM's RECEIVE broadcast and hands it, under a wake lock, to GcmIntentService, which
 * releases the lock with completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Pointing the incoming intent at the service instead of building a new one keeps every
        // extra, such as type, title and message, for the service to read.
        ComponentName service = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
        startWakefulService(context, intent.setComponent(service));
    }
}
