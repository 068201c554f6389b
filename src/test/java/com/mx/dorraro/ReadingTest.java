/*
 * Tests the reading flow through the real screens. It covers switching pages by header tap or
 * swipe and the matching header highlight. It checks the Hindi and Shayari category counts,
 * opening a category and a message, paging with Next and Previous and their end-of-category
 * toasts, and sharing and copying. It also covers the exit dialog on Back, both answers, and
 * rebuilding StartHere after re-creation. The English data assumed is three messages in category 1
 * and two in the Friendship category.
 */
package com.mx.dorraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /**
     * Exactly one header may carry a background, the one built from list_back_2. The other two
     * must have none.
     */
    private static void assertHighlighted(StartHere home, int selected) {
        for (int id : new int[]{R.id.textViewStartEnglish, R.id.textViewStartHindi, R.id.textViewStartShayari}) {
            TextView header = (TextView) home.findViewById(id);
            if (id == selected) {
                assertEquals(R.drawable.list_back_2, shadowOf(header.getBackground()).getCreatedFromResId());
            } else {
                assertNull(header.getBackground());
            }
        }
    }

    @Test
    public void headerTapAndSwipeChangePageAndHighlight() {
        StartHere home = AppStart.home().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertHighlighted(home, R.id.textViewStartEnglish);

        // A header tap moves the pager straight to its page, here index 2.
        home.findViewById(R.id.textViewStartShayari).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertHighlighted(home, R.id.textViewStartShayari);

        pager.setCurrentItem(1, true); // what a swipe does once it settles
        // Idling lets the page-change callback run and move the highlight.
        shadowOf(Looper.getMainLooper()).idle();
        assertHighlighted(home, R.id.textViewStartHindi);
    }

    @Test
    public void hindiAndShayariPagesListTheirCategoriesWithCounts() {
        StartHere home = AppStart.home().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);

        // The counts follow CategoryAdapter's "N messages" format, with no plural handling for 1.
        assertEquals(Arrays.asList("प्यार | 3 messages", "दोस्ती | 1 messages"),
                AppStart.rows((ListView) home.findViewById(R.id.hindi_list)));
        // The Shayari page is two positions from page 0, beyond the pager's default of one
        // neighbouring page, so it is selected first for its list to exist.
        pager.setCurrentItem(2);
        assertEquals(Arrays.asList("ज़िंदगी | 2 messages", "यादें | 1 messages"),
                AppStart.rows((ListView) home.findViewById(R.id.shayari_list)));
    }

    @Test
    public void categoryOpensItsMessagesAndAMessageOpensShowMessage() {
        StartHere home = AppStart.home().get();
        // Row 1 of the English list is the Friendship category.
        AppStart.tap((ListView) home.findViewById(R.id.english_list), 1);
        Intent messages = AppStart.next(home, MessageList.class);
        assertEquals(DatabaseHelper.TABLE_MESSAGES_ENGLISH, messages.getStringExtra("TABLENAME"));

        MessageList list = Robolectric.buildActivity(MessageList.class, messages).setup().get();
        assertEquals("Friendship", AppStart.text(list, R.id.messageListTextViewHeading));
        ListView listView = (ListView) list.findViewById(R.id.messageList);
        assertEquals(Arrays.asList("A good friend remembers the song you forgot.",
                "Tea tastes better when the chat lasts longer."), AppStart.rows(listView));

        AppStart.tap(listView, 1);
        ShowMessage show = Robolectric.buildActivity(ShowMessage.class, AppStart.next(list, ShowMessage.class)).setup().get();
        assertEquals("Tea tastes better when the chat lasts longer.", AppStart.text(show, R.id.textViewMessage));
        assertEquals("Friendship", AppStart.text(show, R.id.messageListTextViewHeading));
        // The counter is shown as the one-based index over the list size, so the second of two
        // reads "2/2".
        assertEquals("2/2", AppStart.text(show, R.id.textViewCounter));
    }

    @Test
    public void nextAndPreviousMoveAndStopWithAToastAtEitherEnd() {
        ShowMessage show = AppStart.showFirstCategory(0);
        assertEquals("1/3", AppStart.text(show, R.id.textViewCounter));

        // Previous on the first message toasts and leaves the counter at "1/3".
        show.findViewById(R.id.buttonPrevious).performClick();
        assertEquals("You are at start of the category!", ShadowToast.getTextOfLatestToast());
        assertEquals("1/3", AppStart.text(show, R.id.textViewCounter));

        show.findViewById(R.id.buttonNext).performClick();
        show.findViewById(R.id.buttonNext).performClick();
        assertEquals("3/3", AppStart.text(show, R.id.textViewCounter));
        assertEquals("Some days I bloom, some days I rest; both are growth.", AppStart.text(show, R.id.textViewMessage));
        // Next past the third message toasts and stays at "3/3".
        show.findViewById(R.id.buttonNext).performClick();
        assertEquals("You are at the end of this category!", ShadowToast.getTextOfLatestToast());
        assertEquals("3/3", AppStart.text(show, R.id.textViewCounter));

        show.findViewById(R.id.buttonPrevious).performClick();
        assertEquals("2/3", AppStart.text(show, R.id.textViewCounter));
        assertEquals("Quiet confidence says more than a loud crowd.", AppStart.text(show, R.id.textViewMessage));
    }

    @Test
    public void shareOffersTheTextAsPlainText() {
        ShowMessage show = AppStart.showFirstCategory(1);
        show.findViewById(R.id.buttonShare).performClick();

        Intent chooser = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The plain-text send intent is wrapped in a chooser, so it is read from EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Quiet confidence says more than a loud crowd.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        ShowMessage show = AppStart.showFirstCategory(2);
        show.findViewById(R.id.buttonCopy).performClick();

        ClipboardManager clipboard = (ClipboardManager) show.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Some days I bloom, some days I rest; both are growth.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        StartHere home = AppStart.home().get();
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());

        // With activity checking on, an intent that no installed app can handle fails. The
        // Negative path therefore hits the market-app failure and shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        StartHere again = AppStart.home().get();
        again.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        // The screen still finishes after the toast.
        assertTrue(again.isFinishing());
    }

    @Test
    public void homeSurvivesARecreate() {
        ActivityController<StartHere> controller = AppStart.home();
        // After re-creation, the Hindi list must still show its two categories.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, AppStart.rows((ListView) controller.get().findViewById(R.id.hindi_list)).size());
    }
}
