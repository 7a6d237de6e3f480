/*
 * Drives the thaiairport main activity: its eight buttons, the airport dialogs that open arrival
 * and departure boards, the about dialog with its update link and mail-a-friend flow, the app wall
 * and the back key. Each test starts a FeedServer so AppConfig points at local feeds, resets
 * thaiairport.emailRecipient and builds the activity through setup(). Every click is followed by
 * idling the main looper so posted work and dialog changes finish before asserting, and
 * ShadowDialog.getLatestDialog() then yields the dialog just shown. Started intents are taken from
 * the activity's shadow one at a time, in the order the clicks started them.
 */
package com.renvenix.thaiairport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    FeedServer feeds;
    thaiairport main;

    @Before public void start() throws Exception {
        feeds = new FeedServer();
        // A static field, so it is reset before each build to keep one test's value out of the
        // next.
        thaiairport.emailRecipient = "";
        main = Robolectric.buildActivity(thaiairport.class).setup().get();
    }

    @After public void stop() { feeds.stop(); }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static void click(Activity a, int id) { a.findViewById(id).performClick(); idle(); }

    /**
     * Returns the latest dialog because a click may show a new dialog in place of the clicked one.
     */
    static Dialog click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    Dialog open(int id) { click(main, id); return ShadowDialog.getLatestDialog(); }

    /**
     * Explicit intents are named by their target class, implicit ones by their action.
     */
    String started() {
        Intent i = shadowOf(main).getNextStartedActivity();
        assertNotNull("nothing started", i);
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction();
    }

    @Test public void mainScreenShowsEightLabelledButtons() {
        int[] ids = {R.id.airport1_button, R.id.airport2_button, R.id.airport3_button, R.id.airport4_button,
                R.id.airport5_button, R.id.airport6_button, R.id.about_button, R.id.btn_more_apps};
        for (int id : ids) {
            Button b = main.findViewById(id);
            assertTrue(b.isShown());
            assertTrue(b.getText().toString().trim().length() > 0);
        }
    }

    @Test public void suvarnabhumiOpensItsBoardsAndCloses() {
        Dialog d = open(R.id.airport1_button);
        assertTrue(d.isShowing());
        click(d, R.id.btn_airport1_arrival);
        assertEquals(arrival.class.getName(), started());
        click(d, R.id.btn_airport1_departure);
        assertEquals(departure.class.getName(), started());
        click(d, R.id.btnClose_airport1);
        assertFalse(d.isShowing());
    }

    /**
     * The buttons share the second airport's dialog ids and screens; button i in this list must
     * set selectedIndex to i and title the dialog airportNames[i], e.g. airport6_button gives 4.
     */
    @Test public void otherAirportsPickTheirIndexAndOpenTheirBoards() {
        int[] ids = {R.id.airport2_button, R.id.airport3_button, R.id.airport4_button,
                R.id.airport5_button, R.id.airport6_button};
        for (int i = ids.length - 1; i >= 0; i--) {
            Dialog d = open(ids[i]);
            assertEquals(i, AppConfig.selectedIndex);
            assertEquals(AppConfig.airportNames[i], shadowOf(d).getTitle().toString());
            click(d, R.id.btn_airport2_arrival);
            assertEquals(donmueang_arrival.class.getName(), started());
            click(d, R.id.btn_airport2_departure);
            assertEquals(donmueang_departure.class.getName(), started());
            click(d, R.id.btnClose_airport2);
            assertFalse(d.isShowing());
        }
    }

    @Test public void aboutUpdatesTellsAFriendAndSends() {
        Dialog about = open(R.id.about_button);
        // Update must start an ACTION_VIEW intent whose address contains the app's own package.
        click(about, R.id.btnUpdate);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("com.renvenix.thai_airport"));

        // Tell opens a separate mail dialog, which must stay open after About is closed.
        Dialog mail = click(about, R.id.btnTell);
        assertNotSame(about, mail);
        assertTrue(mail.isShowing());
        click(about, R.id.btnClose);
        assertFalse(about.isShowing());

        click(mail, R.id.btnTo);
        // The contact pick uses request code 1001, and its result is fed back below.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1001, pick.requestCode);
        // Registered only now, so the provider is in place when the result is handled.
        FeedServer.registerContacts();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertEquals(FeedServer.CONTACT_EMAIL,
                ((EditText) again.findViewById(R.id.invite_email)).getText().toString());

        ((EditText) again.findViewById(R.id.subject_email)).setText("Hi");
        ((EditText) again.findViewById(R.id.message_email)).setText("Try it");
        // Send must close the dialog and start a chooser wrapping ACTION_SEND with the picked
        // address, subject and text.
        click(again, R.id.btnSend);
        assertFalse(again.isShowing());
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(FeedServer.CONTACT_EMAIL, send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hi", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Try it", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test public void tooShortAddressSendsNothing() {
        Dialog mail = click(open(R.id.about_button), R.id.btnTell);
        ((EditText) mail.findViewById(R.id.invite_email)).setText("a");
        click(mail, R.id.btnSend);
        assertTrue(mail.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test public void contactWithoutAddressReopensEmptyAndSaysSo() {
        Dialog mail = click(open(R.id.about_button), R.id.btnTell);
        click(mail, R.id.btnTo);
        // Without registerContacts the contact query fails, so the dialog reopens with an empty
        // address and a toast.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // no contacts provider: the query fails
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertEquals("", ((EditText) again.findViewById(R.id.invite_email)).getText().toString());
        assertEquals("No email found for contact.", ShadowToast.getTextOfLatestToast());
    }

    @Test public void moreAppsShowsTheAppWall() {
        click(main, R.id.btn_more_apps);
        assertEquals(appWall.class.getName(), started());
        appWall wall = Robolectric.buildActivity(appWall.class).setup().get();
        WebView web = wall.findViewById(R.id.webViewAppWall);
        // The wall's WebView must load AppConfig.appWallUrl, which FeedServer has pointed at the
        // local server.
        assertEquals(AppConfig.appWallUrl, shadowOf(web).getLastLoadedUrl());
    }

    @Test public void backFinishesButNotOnKeyRepeat() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // A copy of the key-down with repeat count 1 must be ignored, while the plain key-down
        // returns true and finishes the activity once the looper has run.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent.changeTimeRepeat(down, 0, 1));
        assertFalse(main.isFinishing());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, down));
        idle();
        assertTrue(main.isFinishing());
    }
}
