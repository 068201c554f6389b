/*
 * Robolectric tests of start-up. Opening home must leave nwpstatus.sqlite on disk and an English
 * list pairing each category with its message count. DatabaseHelper, after createDatabase and then
 * openDataBase, must answer a filtered, ordered query. Start-up must post this device's GCM
 * registration id and app type to a PushServer on port 80.
 */
package com.mx.dorraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.widget.ListView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import pushserver.PushServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherCopiesDatabaseAndOpensHomeWithEnglishCategories() {
        StartHere home = AppStart.home().get();

        assertTrue(app.getDatabasePath("nwpstatus.sqlite").exists());
        assertEquals(Arrays.asList("Attitude | 3 messages", "Friendship | 2 messages", "Morning | 1 messages"),
                AppStart.rows((ListView) home.findViewById(R.id.english_list)));
    }

    @Test
    public void queryReadsTheGivenTableOnTheOpenedDatabase() throws Exception {
        DatabaseHelper db = new DatabaseHelper(app);
        db.createDatabase();
        db.openDataBase();

        Cursor cursor = db.query(DatabaseHelper.TABLE_MESSAGES_ENGLISH, new String[]{"status"},
                "cat_id=?", new String[]{"2"}, null, null, "status_id DESC");

        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Tea tastes better when the chat lasts longer.", cursor.getString(0));
        cursor.close();
        db.close();
    }

    @Test
    public void startSendsTheRegistrationToThePushServer() throws Exception {
        PushServer server = new PushServer(80);
        try {
            AppStart.home();
            // The stub keeps one id per sender in the application's shared preferences, so this
            // returns the id the app's own registration got, provided it used the same sender.
            String registrationId = GoogleCloudMessaging.getInstance(app).register(GCM_Config.SENDER_ID);

            Map<String, String> registration;
            // Registrations carrying another id are skipped; after 20 seconds with none,
            // registration is null and the next line throws a NullPointerException.
            do {
                registration = server.nextRegistration(20);
            } while (registration != null && !registrationId.equals(registration.get("regId")));
            assertEquals(registrationId, registration.get("regId"));
            assertEquals(GCM_Config.APP_TYPE, registration.get("app_type"));
        } finally {
            server.stop();
        }
    }
}
