/*
 * Tests the donmueang_arrival and donmueang_departure screens when AppConfig.selectedIndex picks
 * one of the other airports, with feeds served by FeedServer. launch sets the index, clears the
 * dialog record and waits for the loading dialog to close; checkBoard walks one board through its
 * columns, search, the search saved per airport across launches, Refresh against a changed feed,
 * and Menu. Other tests cover a second launch while the first loader is mid-parse, the
 * row-detail-to-email chain, clearing the search by shaking, and start-up without a network.
 * FeedServer.hold and CountDownLatch objects pause the server and the loader so the threads meet
 * in a fixed order.
 */
package com.renvenix.thaiairport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** The arrival and departure screens of the airports picked on the main screen (AppConfig.selectedIndex). */
@RunWith(RobolectricTestRunner.class)
public class OtherAirportScreensTest {

    /**
     * Indexes into AppConfig's per-airport arrays such as airportNames, arrivalUrls and
     * departureUrls.
     */
    static final int PHUKET = 2, CHIANG_RAI = 4;

    FeedServer feeds;

    @Before public void serve() throws Exception { feeds = new FeedServer(); }

    @After public void stop() { feeds.stop(); }

    /** Picks the airport as the main screen's button does, launches the screen and lets its feed load. */
    <A extends Activity> ActivityController<A> launch(Class<A> screen, int airport) throws Exception {
        AppConfig.selectedIndex = airport;
        // Cleared before the build so awaitLoad sees this launch's loading dialog and not one left
        // from earlier.
        ShadowDialog.reset();
        ActivityController<A> c = Robolectric.buildActivity(screen).setup();
        FeedServer.awaitLoad();
        return c;
    }

    /** The columns of a list row in screen order: time, flight, place, airline, belt/gate, date, status. */
    static String[] row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row each time, so the values read are
        // for this position only.
        View v = list.getAdapter().getView(position, null, list);
        String[] cols = new String[7];
        // Matches the column order in the Javadoc: index 1 is the flight and index 4 the belt or
        // gate.
        int[] ids = {R.id.Col00, R.id.Col01, R.id.Col02, R.id.Col03, R.id.Col04, R.id.date0, R.id.Col05};
        for (int i = 0; i < ids.length; i++) cols[i] = ((TextView) v.findViewById(ids[i])).getText().toString();
        return cols;
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** Title, every column, search, search kept per airport across launches, Refresh, Menu. */
    <A extends Activity> void checkBoard(Class<A> screen, int airport, String title,
            int searchId, int refreshId, int menuId, String suffix, String[] first, String query, String queried)
            throws Exception {
        ActivityController<A> c = launch(screen, airport);
        A a = c.get();
        assertEquals(title, a.getTitle().toString());
        ListView list = a.findViewById(R.id.ListView02);
        // The sample feeds hold two flights for each airport used here.
        assertEquals(2, list.getAdapter().getCount());
        assertArrayEquals(first, row(list, 0));
        EditText search = a.findViewById(searchId);
        search.setText(query + "("); // taken as typed, so no row has it
        assertEquals(0, list.getAdapter().getCount());
        // The arrival query "pg3202" keeps only flight "PG 3202", so matching ignores case and the
        // space; the departure query matches a row by its airline, not its flight.
        search.setText(query);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(queried, row(list, 0)[1]);
        // By the time the screen is stopped, the query must be saved under airportNames[airport]
        // plus the screen's suffix.
        c.pause().stop();
        assertEquals(query, a.getSharedPreferences(AppConfig.prefsName, 0)
                .getString(AppConfig.airportNames[airport] + suffix, null));
        c.destroy();

        // The second launch must restore the saved query into the box and filter the list with it
        // straight away.
        a = launch(screen, airport).get();
        list = a.findViewById(R.id.ListView02);
        assertEquals(query, ((EditText) a.findViewById(searchId)).getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(queried, row(list, 0)[1]);

        // Refresh fetches the feed again: here a changed copy of it, with each belt or gate empty.
        String[] urls = screen == donmueang_arrival.class ? AppConfig.arrivalUrls : AppConfig.departureUrls;
        // The pattern empties each belt and gate element, e.g. "<belt>3</belt>" becomes "<belt/>",
        // and the screen's address is switched to that copy.
        urls[airport] = feeds.serveChanged(urls[airport], f -> f.replaceAll("<(belt|gate)>[^<]*</\\1>", "<$1/>"));
        // Cleared so awaitLoad waits for the loading dialog Refresh shows, not the one already
        // dismissed.
        ShadowDialog.reset();
        a.findViewById(refreshId).performClick();
        FeedServer.awaitLoad(); // fails unless Refresh ran a new load
        assertEquals(queried, row(list, 0)[1]);
        // An empty belt/gate column shows the rows now come from the changed copy while the saved
        // filter still applies.
        assertEquals("", row(list, 0)[4]);

        a.findViewById(menuId).performClick();
        assertTrue(a.isFinishing());
    }

    @Test public void arrivalsOfPickedAirport() throws Exception {
        checkBoard(donmueang_arrival.class, PHUKET, "Phuket Passenger Arrival",
                R.id.EditSearch2, R.id.ButtonRefresh2, R.id.ButtonMenu2, AppConfig.arrivalSuffix,
                new String[]{"07:12", "PG 3201", "Bangkok", "Thai AirAsia", "3", "12 Dec", "Landed"},
                "pg3202", "PG 3202");
    }

    @Test public void departuresOfPickedAirport() throws Exception {
        checkBoard(donmueang_departure.class, CHIANG_RAI, "Chiang Rai Passenger Departure",
                R.id.EditSearch1, R.id.ButtonRefresh1, R.id.ButtonMenu1, AppConfig.departureSuffix,
                new String[]{"08:14", "VZ 3403", "Bangkok", "Thai AirAsia", "5", "12 Dec", "Departed"},
                "nok air", "VZ 3404");
    }

    /** The screen opened again, as on a rotation, while the first one's loader parses: both loads end. */
    @Test public void arrivalsOpenedAgainWhileLoadingBothLoad() throws Exception {
        AppConfig.selectedIndex = PHUKET;
        // The loader's feed request stalls in the server until this latch opens, leaving time to
        // swap its dialog.
        feeds.hold = new CountDownLatch(1);
        donmueang_arrival first = Robolectric.buildActivity(donmueang_arrival.class).setup().get();
        // While its loader waits for the feed, its loading dialog becomes one that stops the loader
        // at the second flight.
        CountDownLatch parsing = new CountDownLatch(1), resume = new CountDownLatch(1);
        // The real dialog is dismissed first so only the replacement is left showing.
        first.loadingDialog.dismiss();
        first.loadingDialog = new ProgressDialog(first) {
            @Override public void setProgress(int value) {
                // Reaching progress 2 means the loader is mid-parse; it signals the test and then
                // blocks there until resume opens.
                if (value == 2) try { parsing.countDown(); resume.await(); } catch (InterruptedException e) { }
                super.setProgress(value);
            }
        };
        first.loadingDialog.show();
        feeds.hold.countDown();
        // Waits up to ten seconds for the first loader to reach that point.
        assertTrue(parsing.await(10, TimeUnit.SECONDS));
        feeds.hold = new CountDownLatch(1); // the second screen's feed waits until the first is loaded
        donmueang_arrival second = Robolectric.buildActivity(donmueang_arrival.class).setup().get();
        // The first loader resumes only after the second screen exists, so both loads are in
        // flight together.
        resume.countDown();
        assertLoaded(first);
        feeds.hold.countDown();
        assertLoaded(second);
    }

    /**
     * Polls up to 500 times at 20 ms each, about ten seconds, idling the main looper so the
     * loader's result can close the dialog, then expects both sample rows.
     */
    static void assertLoaded(donmueang_arrival a) throws InterruptedException {
        for (int i = 0; i < 500 && a.loadingDialog.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse("the loader did not finish", a.loadingDialog.isShowing());
        assertEquals(2, ((ListView) a.findViewById(R.id.ListView02)).getAdapter().getCount());
    }

    /** Row -> detail naming the airport -> Email -> To (contact pick) -> Send (mail chooser). */
    static void detailToEmail(Activity a, String title, String airportLine, String flight) {
        ((ListView) a.findViewById(R.id.ListView02)).performItemClick(null, 0, 0);
        idle();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals(title, shadowOf(detail).getTitle().toString());
        String text = ((TextView) detail.findViewById(R.id.stTextView)).getText().toString();
        assertTrue(text, text.contains(airportLine) && text.contains(flight));

        detail.findViewById(R.id.btnEmail).performClick();
        idle();
        Dialog email = ShadowDialog.getLatestDialog();
        assertTrue(email.isShowing());
        // Email must copy the detail text into the message field.
        assertEquals(text, ((EditText) email.findViewById(R.id.message_email)).getText().toString());

        email.findViewById(R.id.btnTo).performClick();
        idle();
        // The email dialog is hidden while the contact is picked and shown again once the result
        // arrives.
        assertFalse(email.isShowing());
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        Intent pick = started.intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Registered only after the pick starts, so the provider answers the query when the result
        // is handled.
        FeedServer.registerContacts();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertEquals(FeedServer.CONTACT_EMAIL, ((EditText) again.findViewById(R.id.invite_email)).getText().toString());
        assertEquals(text, ((EditText) again.findViewById(R.id.message_email)).getText().toString());

        // Send must start a chooser wrapping a mail to the picked address with the detail text as
        // its body.
        again.findViewById(R.id.btnSend).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FeedServer.CONTACT_EMAIL, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Arrival details name the airport after "To:", departure details after "From:".
     */
    @Test public void arrivalRowDetailEmailsToPickedContact() throws Exception {
        detailToEmail(launch(donmueang_arrival.class, PHUKET).get(),
                "Arrival Information", "To: Phuket Airport", "PG 3201");
    }

    @Test public void departureRowDetailEmailsToPickedContact() throws Exception {
        detailToEmail(launch(donmueang_departure.class, CHIANG_RAI).get(),
                "Departure Information", "From: Chiang Rai Airport", "VZ 3403");
    }

    /** A reading at rest keeps the search, a jolt clears it. */
    static void shakeClears(Activity a, int searchId) {
        EditText search = a.findViewById(searchId);
        search.setText("bangkok");
        SensorManager sensors = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The values 0, 0, 9.81 have magnitude 9.81, gravity at rest, so the search must stay; the
        // next reading has magnitude √688, about 26.2, close to 2.7 g, and must clear it.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, 9.81f}).build());
        assertEquals("bangkok", search.getText().toString());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{12f, 12f, 20f}).build());
        assertEquals("", search.getText().toString());
    }

    @Test public void shakeClearsArrivalSearch() throws Exception {
        shakeClears(launch(donmueang_arrival.class, PHUKET).get(), R.id.EditSearch2);
    }

    @Test public void shakeClearsDepartureSearch() throws Exception {
        shakeClears(launch(donmueang_departure.class, CHIANG_RAI).get(), R.id.EditSearch1);
    }

    @Test public void departuresWithoutNetworkAlertAndLoadNothing() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // A context with a longer path than "/" wins for that address, so any feed request for
        // this airport is counted here and answered 404.
        feeds.server.createContext("/chiangrai_departure.xml", x -> { requests.incrementAndGet(); x.sendResponseHeaders(404, -1); x.close(); });
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppConfig.selectedIndex = CHIANG_RAI;
        donmueang_departure d = Robolectric.buildActivity(donmueang_departure.class).setup().get();
        assertEquals("Internet Connection Error or Disconnect",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The sleep gives a loader that should not exist time to reach the server before the count
        // is read.
        Thread.sleep(300); // time enough for a wrongly started loader to reach the server
        idle();
        assertEquals(0, requests.get());
        // No message with code 0 may be waiting on h_load, and the list must have no adapter, so
        // nothing was loaded.
        assertFalse(d.h_load.hasMessages(0));
        assertNull(((ListView) d.findViewById(R.id.ListView02)).getAdapter());
    }
}
