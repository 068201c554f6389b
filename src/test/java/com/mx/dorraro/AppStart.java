/*
 * Drives the app from the test side the way a user would. home launches MainActivity and rebuilds
 * the StartHere it started, and next checks each started intent's class. rows reads list rows as
 * text, and tap clicks them. showFirstCategory chains home, a tap on English category 0 and a
 * message tap into a ready ShowMessage.
 */
package com.mx.dorraro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Test helper: starts the app from its launcher intent, and reads what lists and screens show. */
final class AppStart {

    private AppStart() {
    }

    /** Starts MainActivity from the launcher intent and returns the StartHere it opens. */
    static ActivityController<StartHere> home() {
        // The package's launch intent is used so the test also proves that MainActivity is the
        // launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mx.dorraro");
        // Only onCreate runs, because MainActivity opens StartHere and finishes inside it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).create().get();
        // setup carries the activity through create, start and resume, so its pager and lists
        // exist on return.
        return Robolectric.buildActivity(StartHere.class, next(main, StartHere.class)).setup();
    }

    /** The activity that the given one started last, checked to be of the expected class. */
    static Intent next(Activity from, Class<? extends Activity> expected) {
        // Reading the next started activity consumes it, so successive calls see successive
        // starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The text of every row of a list, a row's text views joined by " | ". */
    static List<String> rows(ListView list) {
        // Idling the main looper first runs any posted work, such as fragment creation, before the
        // rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Single-line rows have no text2, so message rows read as plain text and category rows
            // as "Love | 3 messages".
            TextView second = (TextView) row.findViewById(android.R.id.text2);
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText()
                    + (second == null ? "" : " | " + second.getText()));
        }
        return rows;
    }

    /** Taps row i of a list as the user would. */
    static void tap(ListView list, int i) {
        // A freshly built row stands in as the clicked view; the handlers use only the position.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ShowMessage on the first English category (three messages), as a tap there opens it. */
    static ShowMessage showFirstCategory(int index) {
        // index picks one of the first English category's three messages: 0, 1 or 2.
        StartHere home = home().get();
        tap((ListView) home.findViewById(R.id.english_list), 0);
        MessageList list = Robolectric.buildActivity(MessageList.class, next(home, MessageList.class)).setup().get();
        tap((ListView) list.findViewById(R.id.messageList), index);
        return Robolectric.buildActivity(ShowMessage.class, next(list, ShowMessage.class)).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
