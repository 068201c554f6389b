/*
 * Tests push handling from the GCM broadcast to the notification it produces. push sends the
 * broadcast with key-value extras and checks that GcmBroadcastReceiver handed it to
 * GcmIntentService. It then runs the service on that intent and returns the notifications now
 * shown. tapAction reads back the intent a notification would open. The tests cover each type: 0
 * has no tap action, 1 opens NotificationShowMessage, 2 the market page and 3 a link. Type 4 only
 * toasts, an unknown type opens MainActivity, and deleted_messages arrives without a type.
 */
package com.mx.dorraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The service is built only once per test, so it handles every later push there, as
     * typeFourOnlyToastsAndLaterPushesAreNotified needs.
     */
    private GcmIntentService service;

    /** Sends GCM's broadcast with the given extras, lets one GcmIntentService handle what reaches it and returns what it shows. */
    private List<Notification> push(String... keysAndValues) {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Earlier pushes' notifications are cleared, so the result holds only this push's.
        notifications.cancelAll();
        Intent broadcast = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        // Arguments are read in key-value pairs; an odd count would index past the end.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            broadcast.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        app.sendBroadcast(broadcast);
        // Idling delivers the broadcast to the receiver, which starts the service.
        shadowOf(Looper.getMainLooper()).idle();

        Intent handedOn = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), handedOn.getComponent().getClassName());
        if (service == null) {
            service = Robolectric.buildService(GcmIntentService.class, handedOn).create().get();
        }
        // onHandleIntent is called directly, so the push is handled synchronously before the
        // notifications are read.
        service.onHandleIntent(handedOn);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(notifications).getAllNotifications();
    }

    /** The intent a tap on the notification opens, or null when it opens none. */
    private static Intent tapAction(Notification notification) {
        if (notification.contentIntent == null) {
            return null;
        }
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        // The last saved intent is the one a tap brings to the front.
        return intents[intents.length - 1];
    }

    @Test
    public void pushReachesTheServiceThroughTheReceiverAndIsNotified() {
        List<Notification> shown = push("type", "0", "title", "Good news", "message", "A new batch of status messages");
        assertEquals(1, shown.size());
        assertEquals("Good news", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("A new batch of status messages", shadowOf(shown.get(0)).getContentText().toString());
        assertNull(tapAction(shown.get(0)));
    }

    @Test
    public void eachTypeOpensItsOwnTarget() {
        // The type 1 title and message travel into NotificationShowMessage's extras and are shown
        // there.
        Intent message = tapAction(push("type", "1", "title", "Hello", "message", "Read me").get(0));
        assertEquals(NotificationShowMessage.class.getName(), message.getComponent().getClassName());
        NotificationShowMessage screen = Robolectric.buildActivity(NotificationShowMessage.class, message).setup().get();
        assertEquals("Hello", AppStart.text(screen, R.id.textViewNotificationTitle));
        assertEquals("Read me", AppStart.text(screen, R.id.textViewNotificationMessage));

        // For type 2, the emotion value is used as the package id in a market details URI.
        Intent store = tapAction(push("type", "2", "emotion", "com.example.other").get(0));
        assertEquals(Uri.parse("market://details?id=com.example.other"), store.getData());

        Intent link = tapAction(push("type", "3", "link", "https://example.org/news").get(0));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://example.org/news"), link.getData());

        // An unrecognised type opens MainActivity, and a missing title or message shows as "-".
        Notification withoutText = push("type", "5").get(0);
        assertEquals(MainActivity.class.getName(), tapAction(withoutText).getComponent().getClassName());
        assertEquals("-", shadowOf(withoutText).getContentTitle().toString());
        assertEquals("-", shadowOf(withoutText).getContentText().toString());
    }

    @Test
    public void typeFourOnlyToastsAndLaterPushesAreNotified() {
        // Type 4 produces a toast and no notification; the next push with type 0 is still
        // notified.
        assertTrue(push("type", "4", "title", "Just so you know").isEmpty());
        assertEquals("Just so you know", ShadowToast.getTextOfLatestToast());
        assertEquals(1, push("type", "0", "title", "After the toast").size());
    }

    @Test
    public void deletedMessagesEventWithoutTypeIsNotifiedWithoutTapAction() {
        List<Notification> shown = push("message_type", "deleted_messages", "total_deleted", "3");
        assertEquals(1, shown.size());
        assertNull(tapAction(shown.get(0)));
    }
}
