/*
 * Suvarnabhumi arrivals screen. onCreate seeds the static arrays with one dash row, shows a
 * spinner and starts ArrivalLoaderThread. loadFlights parses the arrival feed into local arrays,
 * then swaps them into the static fields on the UI thread and sets dataLoaded. Filtering, row taps
 * and the email flow are handled by listener classes that read and write this class's static
 * fields, so those fields are state shared across the screen and its listeners. The search text is
 * saved to preferences in onStop. The shake listener is registered in onCreate and onResume and
 * removed in onStop.
 */
package com.renvenix.thaiairport;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.mopub.mobileads.MoPubView;
import com.renvenix.FeedLoader;

import java.util.ArrayList;
import java.util.Timer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class arrival extends Activity {

    /**
     * The email recipient. onActivityResult fills it from a picked contact, showEmailDialog shows
     * it in the invite field, and sendEmail addresses the email to it.
     */
    static String recipientEmail = "";
    /**
     * The body and subject that showEmailDialog prefills and that sendEmail puts into the intent.
     */
    static String detailText;
    static String subjectText;

    /**
     * Raw columns for each flight, in feed order. loadFlights replaces them together, so index i
     * in each array refers to the same flight.
     */
    static String[] times;
    static String[] flightNumbers;
    static String[] airlines;
    /**
     * The list* arrays hold the rows on display. onCreate seeds each with one dash entry.
     */
    static String[] listAirlines;
    static String[] origins;
    static String[] listFlightNumbers;
    static String[] listOrigins;
    static String[] statuses;
    static String[] listStatuses;
    static String[] listTimes;
    /**
     * The row count, reset to 1 in setupListView to match the single placeholder row.
     */
    static int rowCount = 1;
    static final ArrayList filteredList = new ArrayList();
    /**
     * Lowercased search text for each flight. It joins the flight number without spaces, the
     * flight number as given, the origin and the airline, with single spaces between them.
     */
    static String[] searchKeys;

    EditText searchBox;
    ProgressDialog loadingDialog;

    private SensorManager sensorManager;
    /**
     * Shake state. All three start in onCreate, with both magnitudes at standard gravity, so the
     * first reading yields only a small delta.
     */
    float accelMagnitude;
    float gravityPrevious;
    float gravityCurrent;

    int searchLength = 0;
    boolean busy = false;
    /**
     * Set on the UI thread once loadFlights has swapped in the parsed arrays.
     */
    boolean dataLoaded = false;
    boolean listReady = false;
    MoPubView adView;
    Timer refreshTimer;
    boolean timerRunning = false;
    int scrollPosition = 0;
    int timerTicks = 0;

    private Button refreshButton;
    private Button menuButton;

    /**
     * Built while the activity is constructed on the UI thread, so the handler's messages are
     * handled on that thread.
     */
    final Handler loadHandler = new DataLoadHandler(this);

    /**
     * One instance is reused for every post that updateUi makes.
     */
    private Runnable refreshRunnable = new UiRefreshRunnable(this);

    /**
     * The listener is kept in a field so that onStop can unregister this same instance.
     */
    private final SensorEventListener sensorListener = new ShakeListener(this);

    /**
     * Attaches the adapter and wires search and row taps. searchBox must already be found, so
     * onCreate calls this after findViewById.
     */
    private void setupListView() {
        rowCount = 1;
        ListView listView = (ListView) findViewById(R.id.ListView02);
        listView.setAdapter(new ArrivalListAdapter(this));
        searchBox.addTextChangedListener(new ArrivalSearchWatcher(this, listView));
        listView.setOnItemClickListener(new ArrivalItemClickListener(this));
    }

    /**
     * Fetches and parses the arrival feed. A null document leaves every array, and dataLoaded, as
     * they were.
     */
    final void loadFlights() {
        Document doc = FeedLoader.loadDocument(AppConfig.arrivalFeedUrl);
        if (doc != null) {
            // Merges adjacent text nodes, so each element's text reads as a single node.
            doc.getDocumentElement().normalize();
            NodeList items = doc.getElementsByTagName("flight");
            // Only the raw arrays are made here, as locals that stand for the shared ones until the
            // whole feed is read. The list* arrays that the list shows are replaced and filled by the
            // search watcher, on the UI thread.
            String[] times = new String[items.getLength()];
            String[] flightNumbers = new String[items.getLength()];
            String[] origins = new String[items.getLength()];
            String[] airlines = new String[items.getLength()];
            String[] statuses = new String[items.getLength()];
            String[] searchKeys = new String[items.getLength()];
            // Progress counts flights, 1 to 40 for a feed of 40 flights, though the spinner style
            // set in startLoading does not show it.
            loadingDialog.setMax(items.getLength());

            for (int i = 0; i < items.getLength(); ++i) {
                loadingDialog.setProgress(i + 1);
                Element flight = (Element) items.item(i);

                // Each flight has a time, flight_no, from, airline and status element. A missing or
                // empty one is read as "".
                Element timeEl = (Element) flight.getElementsByTagName("time").item(0);
                times[i] = FeedLoader.getText(timeEl);

                Element flightNoEl = (Element) flight.getElementsByTagName("flight_no").item(0);
                flightNumbers[i] = FeedLoader.getText(flightNoEl);

                // The key lets a search match with or without the space. Flight "XX 101" from
                // "Osaka" on "Example Air" gives "xx101 xx 101 osaka example air", so "xx101" and
                // "xx 101" both match it.
                searchKeys[i] = flightNumbers[i].replace(" ", "");
                searchKeys[i] = searchKeys[i] + " " + flightNumbers[i];

                Element fromEl = (Element) flight.getElementsByTagName("from").item(0);
                origins[i] = FeedLoader.getText(fromEl);
                searchKeys[i] = searchKeys[i] + " " + origins[i];

                Element airlineEl = (Element) flight.getElementsByTagName("airline").item(0);
                airlines[i] = FeedLoader.getText(airlineEl);
                searchKeys[i] = searchKeys[i] + " " + airlines[i];
                searchKeys[i] = searchKeys[i].toLowerCase();

                // The status is read but not added to the search key, so it cannot be searched.
                Element statusEl = (Element) flight.getElementsByTagName("status").item(0);
                statuses[i] = FeedLoader.getText(statusEl);
            }

            // The new rows replace the shared arrays on the UI thread, all at once, so the list never
            // reads them half made and a screen opened meanwhile can't reset them under this loop.
            runOnUiThread(() -> {
                arrival.times = times;
                arrival.flightNumbers = flightNumbers;
                arrival.origins = origins;
                arrival.airlines = airlines;
                arrival.statuses = statuses;
                arrival.searchKeys = searchKeys;
                dataLoaded = true;
            });
        }
    }

    /**
     * Builds the email dialog prefilled from the static fields. The cancel, contact and send
     * buttons each get a listener that holds this dialog.
     */
    final void showEmailDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.email_dialog);
        dialog.setTitle("Send Email");
        dialog.setCancelable(true);
        dialog.show();

        EditText message = (EditText) dialog.findViewById(R.id.message_email);
        message.setText(detailText);

        EditText subject = (EditText) dialog.findViewById(R.id.subject_email);
        subject.setText(subjectText);

        EditText invite = (EditText) dialog.findViewById(R.id.invite_email);
        invite.setText(recipientEmail);

        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new HideDialogClickListener(this, dialog));

        Button btnTo = (Button) dialog.findViewById(R.id.btnTo);
        // The message and subject fields are passed in, so their text can be kept before the
        // contacts screen opens.
        btnTo.setOnClickListener(new PickContactClickListener(this, dialog, message, subject));

        Button btnSend = (Button) dialog.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(new SendEmailClickListener(this, message, subject, invite, dialog));
    }

    /**
     * Can be called from a timer thread, because the refresh runnable itself always runs on the UI
     * thread.
     */
    final void updateUi() {
        runOnUiThread(refreshRunnable);
    }

    /**
     * The spinner dialog cannot be cancelled, so the screen waits until the load handler dismisses
     * it.
     */
    protected void startLoading() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // The loader starts after the dialog is shown, so the dialog exists before loadFlights
        // sets its progress.
        new ArrivalLoaderThread(this).start();
    }

    protected void sendEmail() {
        Intent intent = new Intent("android.intent.action.SEND");
        // EXTRA_EMAIL takes an array of addresses. The second entry here is empty.
        intent.putExtra("android.intent.extra.EMAIL", new String[]{recipientEmail, ""});
        intent.putExtra("android.intent.extra.SUBJECT", subjectText);
        intent.putExtra("android.intent.extra.TEXT", detailText);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "Send mail..."));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick does nothing, so the email dialog is not reopened.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    Cursor cursor = null;
                    String email = "";
                    try {
                        // The picked contact's URI ends in its id, which filters the email rows.
                        // "data1" is the address column. A null result or cursor throws, and the
                        // catch handles it.
                        String contactId = data.getData().getLastPathSegment();
                        cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, "contact_id=?", new String[]{contactId}, null);
                        int emailIndex = cursor.getColumnIndex("data1");
                        // Only the first email row is used. A contact with no email leaves the
                        // address empty.
                        if (cursor.moveToFirst()) {
                            email = cursor.getString(emailIndex);
                        }
                    } catch (Exception e) {
                        // the contact could not be read; the dialog is reopened with an empty address
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        // The finally block reopens the email dialog whether the lookup succeeded
                        // or not, with its text taken from the static fields.
                        recipientEmail = email.toString();
                        showEmailDialog();
                        if (email.length() == 0) {
                            Toast.makeText(this, "No email found for contact.", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // "sensor" is the name of the sensor system service.
        this.sensorManager = (SensorManager) this.getSystemService("sensor");
        this.sensorManager.registerListener(sensorListener, this.sensorManager.getDefaultSensor(
                Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

        this.accelMagnitude = 0.0F;
        this.gravityPrevious = SensorManager.GRAVITY_EARTH;
        this.gravityCurrent = SensorManager.GRAVITY_EARTH;
        this.dataLoaded = false;
        this.listReady = false;
        this.scrollPosition = 0;
        this.timerTicks = 0;
        this.timerRunning = false;

        this.setTitle("Suvarnabhumi Passenger Arrival");
        this.setContentView(R.layout.arrival);

        // One placeholder dash row gives the list something to show while the feed loads.
        times = new String[1];
        flightNumbers = new String[1];
        origins = new String[1];
        airlines = new String[1];
        statuses = new String[1];
        times[0] = "-";
        flightNumbers[0] = "-";
        origins[0] = "-";
        airlines[0] = "-";
        statuses[0] = "-";
        listTimes = new String[1];
        listFlightNumbers = new String[1];
        listOrigins = new String[1];
        listAirlines = new String[1];
        listStatuses = new String[1];
        listTimes[0] = "-";
        listFlightNumbers[0] = "-";
        listOrigins[0] = "-";
        listAirlines[0] = "-";
        listStatuses[0] = "-";

        // The load starts before the list is set up. This works because its runOnUiThread swap is
        // queued on this thread and cannot run until onCreate returns.
        this.startLoading();

        this.searchBox = (EditText) this.findViewById(R.id.EditSearch);

        this.refreshButton = (Button) this.findViewById(R.id.ButtonRefresh);
        ArrivalRefreshListener refreshListener = new ArrivalRefreshListener(this);
        this.refreshButton.setOnClickListener(refreshListener);
        this.refreshButton.setOnFocusChangeListener(refreshListener);

        this.menuButton = (Button) this.findViewById(R.id.ButtonMenu);
        FinishClickListener finishListener = new FinishClickListener(this);
        this.menuButton.setOnClickListener(finishListener);
        this.menuButton.setOnFocusChangeListener(finishListener);

        this.setupListView();

        this.adView = (MoPubView) this.findViewById(R.id.adview);
        this.adView.setAdUnitId(AppConfig.encodedToken);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.timerRunning = false;
        this.adView.destroy();
        // A load still running would otherwise leave its dialog's window behind.
        this.loadingDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.sensorManager.registerListener(sensorListener, this.sensorManager.getDefaultSensor(
                Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences prefs = this.getSharedPreferences(AppConfig.prefsName, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The key joins "Suvarnabhumi" with the arrival suffix. commit writes the preferences
        // synchronously.
        editor.putString("Suvarnabhumi" + AppConfig.arrivalSuffix, this.searchBox.getText().toString());
        editor.commit();
        // This is the counterpart of the registration in onResume.
        this.sensorManager.unregisterListener(sensorListener);
    }
}
