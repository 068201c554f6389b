/*
 * Tests the favourite flow end to end. A tap on the favourite icon in ShowMessage adds the message
 * with no prompt and sets its flag in the English message table. A second tap asks for
 * confirmation before removing it. The Favourite screen lists what was added, and a tap there
 * reopens ShowMessage, where removing also clears the source flag. sourceFlag checks the table
 * directly, and confirm answers the removal dialog.
 */
package com.mx.dorraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    /**
     * Reads the same database the app writes, so assertions check stored state rather than the
     * screen.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    private int sourceFlag(int categoryId, int index) {
        // For example, sourceFlag(1, 1) reads the flag of the second message in English category
        // 1.
        return db.getAllMessageByCategoryId(categoryId, DatabaseHelper.TABLE_MESSAGES_ENGLISH).get(index).getFavourite();
    }

    /**
     * The question text is checked before the positive button is pressed. The looper is then idled
     * so the removal and its toast happen before the test goes on.
     */
    private static void confirm(String question) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addFromACategoryListsItInFavouriteAndRemovingThereClearsIt() {
        // Index 1 is "Quiet confidence says more than a loud crowd.", the row expected in the
        // favourite list below.
        ShowMessage show = AppStart.showFirstCategory(1);
        show.findViewById(R.id.favouriteIcon).performClick();
        assertTrue(show.findViewById(R.id.favouriteIcon).isSelected());
        assertEquals(1, sourceFlag(1, 1));

        shadowOf(show).clickMenuItem(R.id.favourite);
        ActivityController<Favourite> favourite =
                Robolectric.buildActivity(Favourite.class, AppStart.next(show, Favourite.class)).setup();
        ListView list = (ListView) favourite.get().findViewById(R.id.listFavourite);
        assertEquals(Arrays.asList("Quiet confidence says more than a loud crowd."), AppStart.rows(list));

        AppStart.tap(list, 0);
        ShowMessage fromFavourite = Robolectric.buildActivity(ShowMessage.class,
                AppStart.next(favourite.get(), ShowMessage.class)).setup().get();
        fromFavourite.findViewById(R.id.favouriteIcon).performClick();
        confirm("Do you want to remove this from favourite?");
        assertEquals("Removed from favourite", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming makes Favourite reload, as MessageList does, so the now-empty list
        // shows its placeholder row.
        favourite.pause().resume();
        assertEquals(Collections.singletonList("There is no message"), AppStart.rows(list));
        assertEquals(0, sourceFlag(1, 1));
    }

    @Test
    public void secondTapOffersRemovalAndAddsNoDuplicate() {
        ShowMessage show = AppStart.showFirstCategory(0);
        show.findViewById(R.id.favouriteIcon).performClick();
        // The second tap offers removal instead of adding again, so confirming leaves zero
        // favourites.
        show.findViewById(R.id.favouriteIcon).performClick();
        confirm("Do you want to remove this from favourite?");
        assertEquals(0, db.getAllFavourite().size());
        assertEquals(0, sourceFlag(1, 0));

        // A third tap adds the message back once, giving one favourite and flag 1, not a
        // duplicate.
        show.findViewById(R.id.favouriteIcon).performClick();
        assertEquals(1, db.getAllFavourite().size());
        assertEquals(1, sourceFlag(1, 0));
    }

    @Test
    public void tapOnEmptyFavouritesShowsAToast() {
        StartHere home = AppStart.home().get();
        shadowOf(home).clickMenuItem(R.id.favourite);
        Favourite favourite = Robolectric.buildActivity(Favourite.class, AppStart.next(home, Favourite.class)).setup().get();

        // Row 0 is the placeholder; the tap toasts and starts nothing.
        AppStart.tap((ListView) favourite.findViewById(R.id.listFavourite), 0);
        assertEquals("There is no message in favourite", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(favourite).getNextStartedActivity());
    }
}
