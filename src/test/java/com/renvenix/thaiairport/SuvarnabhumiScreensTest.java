/*
 * Launches the arrival and departure boards under Robolectric against a FeedServer that is created
 * before each test and stopped after it. launch clears the recorded dialogs, runs the screen
 * through setup and waits for the feed load, so the row helpers read loaded rows. view picks a
 * control from index-matched ID arrays by screen type. board runs the flow the two boards share:
 * load, search, a search restored on a fresh launch, Refresh against a changed feed, and Menu. The
 * feed URLs are static AppConfig fields that tests overwrite before a launch or Refresh.
 */
package com.renvenix.thaiairport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** Suvarnabhumi arrivals and departures, launched against the FeedServer. */
@RunWith(RobolectricTestRunner.class)
public class SuvarnabhumiScreensTest {

    /**
     * Tests that loop over this array run the same checks on both boards.
     */
    static final Class<?>[] SCREENS = {arrival.class, departure.class};
    // search box, Refresh, Menu, list
    static final int[] ARRIVAL_IDS = {R.id.EditSearch, R.id.ButtonRefresh, R.id.ButtonMenu, R.id.ListView02};
    /**
     * Must keep the same order as ARRIVAL_IDS (0 search, 1 Refresh, 2 Menu, 3 list), because
     * view() indexes either array by position.
     */
    static final int[] DEPARTURE_IDS = {R.id.EditSearch0, R.id.ButtonRefresh0, R.id.ButtonMenu0, R.id.ListView01};
    /**
     * Sets the order of row() results; board reads index 1 as the flight, 3 as the airline and 4
     * as the status.
     */
    static final int[] COLUMNS = {R.id.Col00, R.id.Col01, R.id.Col02, R.id.Col03, R.id.Col04};

    FeedServer feeds;

    @Before public void serve() throws Exception { feeds = new FeedServer(); }
    @After public void stop() { feeds.stop(); }

    @SuppressWarnings("unchecked")
    ActivityController<Activity> launch(Class<?> screen) throws Exception {
        // Clears old dialogs so that ShadowDialog.getLatestDialog() only returns dialogs from this
        // launch.
        ShadowDialog.reset();
        // The cast is unchecked, so callers must pass Activity subclasses; setup() takes the
        // screen through create, start and resume.
        ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) screen).setup();
        // Without this wait the list could still hold rows from before the load.
        FeedServer.awaitLoad();
        return c;
    }

    static View view(Activity a, int which) {
        // Any screen that is not an arrival gets the departure IDs.
        return a.findViewById((a instanceof arrival ? ARRIVAL_IDS : DEPARTURE_IDS)[which]);
    }

    static TextView search(Activity a) { return (TextView) view(a, 0); }

    static int rows(Activity a) { return ((ListView) view(a, 3)).getAdapter().getCount(); }

    /** The texts of the row view's columns Col00..Col04, as the list's adapter draws them. */
    static String[] row(Activity a, int position) {
        ListView list = (ListView) view(a, 3);
        // Passing a null convertView makes the adapter build a new row, so each call reads the
        // texts for that position alone.
        View row = list.getAdapter().getView(position, null, list);
        String[] texts = new String[COLUMNS.length];
        for (int i = 0; i < texts.length; i++) texts[i] = text(row, COLUMNS[i]);
        return texts;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Load, search, saved search restored, Refresh, Menu. */
    void board(Class<?> screen, String feed, String refreshedStatus, String... firstRow) throws Exception {
        ActivityController<Activity> first = launch(screen);
        Activity a = first.get();
        assertEquals(3, rows(a));
        assertArrayEquals(firstRow, row(a, 0));

        String flight = firstRow[1]; // e.g. "TG 661"
        // "TG 661" becomes "tg661", and it must still match one row, so the search ignores case
        // and spaces.
        search(a).setText(flight.replace(" ", "").toLowerCase());
        assertEquals(1, rows(a));
        assertEquals(flight, row(a, 0)[1]);
        // "TG 661(" matches nothing, so the bracket is matched as a plain character.
        search(a).setText(flight + "("); // taken as typed, so no row has it
        assertEquals(0, rows(a));
        // The first character stays as it is and the rest is lowered: "T" + "g 661" gives "Tg
        // 661".
        String typed = flight.charAt(0) + flight.substring(1).toLowerCase(); // "Tg 661"
        search(a).setText(typed);
        assertEquals(1, rows(a));
        assertEquals(flight, row(a, 0)[1]);
        // Full teardown, so the next launch is a new instance and the search text can only come
        // back through what the app saved.
        first.pause().stop().destroy();

        Activity b = launch(screen).get();
        assertEquals(typed, search(b).getText().toString());
        assertEquals(1, rows(b));
        assertEquals(flight, row(b, 0)[1]);

        // Refresh fetches the feed again: here a changed copy of it, with another airline name, and
        // the first flight's gate empty (departures) or its status missing (arrivals).
        AppConfig.arrivalFeedUrl = AppConfig.departureFeedUrl = feeds.serveChanged(feed, f -> f
                .replace("Thai Airways", "Thai Smile").replace("<gate>C2</gate>", "<gate/>").replace("<status>Landed</status>", ""));
        ShadowDialog.reset();
        view(b, 1).performClick();
        FeedServer.awaitLoad();
        // The restored "Tg 661" filter still applies to the refreshed rows.
        assertEquals(1, rows(b));
        assertEquals("Thai Smile", row(b, 0)[3]);
        // Arrivals expect "" because the status is removed. Departures expect " Departed" because
        // column 4 is the gate, a space and the status, and the gate is now empty.
        assertEquals(refreshedStatus, row(b, 0)[4]);

        view(b, 2).performClick();
        // Menu finishes the screen.
        assertTrue(b.isFinishing());
    }

    @Test public void arrivalsLoadSearchRestoreRefreshAndClose() throws Exception {
        board(arrival.class, "arrival.xml", "", "06:05", "TG 661", "Tokyo", "Thai Airways", "Landed");
    }

    @Test public void departuresShowGateAndStatusTogether() throws Exception {
        // Column 4 of a departure row joins the gate and the status: "C2" + " " + "Departed".
        board(departure.class, "departure.xml", " Departed", "06:30", "TG 600", "Hong Kong", "Thai Airways", "C2 Departed");
    }

    /** Row, detail dialog, Email, To (contact pick), Send (mail chooser). */
    @Test public void rowOpensDetailsThatCanBeMailedToAContact() throws Exception {
        // Registers the contact that the pick result below points to.
        FeedServer.registerContacts();
        for (Class<?> screen : SCREENS) {
            Activity a = launch(screen).get();
            ListView list = (ListView) view(a, 3);
            String flight = row(a, 1)[1];
            // Clicks the second row (position 1, id 1), so the details must follow the clicked row
            // and not the first one.
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            Dialog detail = ShadowDialog.getLatestDialog();
            assertTrue(detail.isShowing());
            assertEquals(a instanceof arrival ? "Arrival Information" : "Departure Information",
                    shadowOf(detail).getTitle().toString());
            String details = text(detail.getWindow().getDecorView(), R.id.stTextView);
            // The details are passed as the assertion message so that a failure shows the text.
            assertTrue(details, details.startsWith("Flight: " + flight + "\n"));

            detail.findViewById(R.id.btnEmail).performClick();
            // The Email button closes the detail dialog and opens an email dialog that carries the
            // same details.
            assertFalse(detail.isShowing());
            Dialog email = ShadowDialog.getLatestDialog();
            assertEquals(details, text(email.getWindow().getDecorView(), R.id.message_email));
            ((TextView) email.findViewById(R.id.subject_email)).setText("My flight");

            email.findViewById(R.id.btnTo).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
            // 1001 is the request code the screen uses for its contact pick.
            assertEquals(1001, pick.requestCode);
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // Returns contact 7 as the picked contact; the screen then opens a new email dialog
            // that holds that contact's address and keeps the subject typed before the pick.
            shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
            Dialog reopened = ShadowDialog.getLatestDialog();
            assertTrue(reopened != email && reopened.isShowing());
            assertEquals(FeedServer.CONTACT_EMAIL, text(reopened.getWindow().getDecorView(), R.id.invite_email));
            assertEquals("My flight", text(reopened.getWindow().getDecorView(), R.id.subject_email));

            reopened.findViewById(R.id.btnSend).performClick();
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(FeedServer.CONTACT_EMAIL, send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
            assertEquals("My flight", send.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(details, send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    /** A shake clears the search box; the steady pull of gravity does not. */
    @Test public void shakeClearsTheSearch() throws Exception {
        for (Class<?> screen : SCREENS) {
            Activity a = launch(screen).get();
            search(a).setText("tg");
            SensorManager sensors = a.getSystemService(SensorManager.class);
            Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            // The text is checked before each event, so a reading of 9.81 (gravity alone) must
            // leave "tg", while 30 must clear it.
            for (float z : new float[]{9.81f, 30f}) {
                assertEquals("tg", search(a).getText().toString());
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(accelerometer).setValues(new float[]{0, 0, z}).build());
            }
            assertEquals("", search(a).getText().toString());
        }
    }

    /** A feed that can't be read (404) leaves the single "-" placeholder row. */
    @Test public void unreadableFeedLeavesThePlaceholderRow() throws Exception {
        for (Class<?> screen : SCREENS) {
            // This path is not served, so the screen gets a 404.
            AppConfig.arrivalFeedUrl = AppConfig.departureFeedUrl = feeds.base + "missing.xml";
            Activity a = launch(screen).get();
            assertEquals(1, rows(a));
            assertArrayEquals(new String[]{"-", "-", "-", "-", "-"}, row(a, 0));
        }
    }
}
