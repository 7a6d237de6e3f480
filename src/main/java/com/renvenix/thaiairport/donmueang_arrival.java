/*
 * Shows the arrival flights of the airport picked by AppConfig.selectedIndex, read from that
 * airport's XML feed. onCreate fills the shared columns with one "-" row, starts a background load
 * behind a progress dialog and wires the list, search box and buttons; parseFlights then reads the
 * feed into local arrays and swaps them into the static columns on the UI thread. A picked
 * contact's email fills a send-email dialog, which passes subject and body to a mail chooser.
 * Accelerometer events go to a shake listener from onCreate and onResume until onStop, which also
 * saves the search text.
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
import android.net.Uri;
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

/**
 * All flight columns are static, so they are shared by every instance of this screen and outlive
 * it.
 */
public class donmueang_arrival extends Activity {

  int searchLength = 0;

  EditText searchBox;

  boolean busy = false;
  /**
   * Cleared in onCreate and set true only in the UI-thread swap at the end of a parse that found a
   * feed.
   */
  boolean dataLoaded = false;
  boolean listReady = false;
  boolean active = false;

  private SensorManager sensorManager; 
  /**
   * onCreate resets shakeLevel to zero and both gravity readings to standard Earth gravity before
   * any reading is taken.
   */
  float shakeLevel;
  float gravity;
  float lastGravity;


  Timer refreshTimer;

  private Button btnRefresh;
  private Button btnBack;

  ProgressDialog loadingDialog;

  MoPubView adView;

  /**
   * Both counters are reset to zero in onCreate.
   */
  int scrollPosition = 0;
  int tickCount = 0;

  /*
   * BEGIN DATA PARSE SECTION
   */
  static String[] listEtimes;
  static String[] listDates;
  static String[] listBeltNos;
  /**
   * The arrays declared with an extra space here have no placeholder set in onCreate; they stay
   * null until the search watcher fills them after the first successful parse.
   */
  static String[] listTerminals ;

  static String[] listStimes;
  static String[] etimes;
  static String[] statuses;
  static String[] listFlightNos;
  static String[] listFromPlaces;
  static String[] listAirlines;
  static String[] dates;
  static String[] beltNos;
  static String[] listStatuses;

  /**
   * Set back to 1 each time setupList runs.
   */
  static int rowCount = 1;

  static String emailBody;
  static String emailSubject;
  static final ArrayList selectedItems = new ArrayList();
  /**
   * Starts empty; onActivityResult stores the picked contact's address here, and showEmailDialog
   * and sendEmail read it.
   */
  static String emailAddress = "";

  /**
   * Built at construction, bound to this activity.
   */
  final Handler handler = new LoadingHandler(this);

  /**
   * Raw columns indexed by flight, all the same length; onCreate gives most of them one "-"
   * placeholder.
   */
  static String[] stimes;
  static String[] flightNos;
  static String[] fromPlaces;
  static String[] airlines;

  static String[] searchKeys;

  static String[] terminals;


  private final SensorEventListener sensorListener= new DonmueangShakeListener(this);

  /**
   * Needs searchBox already found, since the search watcher is attached to it; onCreate assigns
   * searchBox just before calling this.
   */
  private void setupList() {

    rowCount = 1;

    ListView listView = (ListView) findViewById(R.id.ListView02);
    FlightListAdapter adapter = new FlightListAdapter(donmueang_arrival.this);
    listView.setAdapter(adapter);

    searchBox.addTextChangedListener(new DonmueangSearchWatcher(donmueang_arrival.this, listView));

    listView.setOnItemClickListener(new DonmueangItemClickListener(donmueang_arrival.this));
  }

  /**
   * Meant for a background thread: it touches the shared columns only through runOnUiThread. If no
   * document is returned, nothing changes and dataLoaded keeps its value.
   */
  final void parseFlights() {

    Document doc = FeedLoader.loadDocument(AppConfig.arrivalUrls[AppConfig.selectedIndex]);

    if (doc != null) {

      // Merges adjacent text so each tag below holds its value in one piece.
      doc.getDocumentElement().normalize();

      NodeList flights = doc.getElementsByTagName("flight");

      // Every raw array gets the flight count as its length, as a local that stands for the shared
      // one until the whole feed is read. The list* columns that the list reads are replaced and
      // filled by the search watcher, on the UI thread.
      String[] stimes = new String[flights.getLength()];

      String[] flightNos = new String[flights.getLength()];

      String[] fromPlaces = new String[flights.getLength()];

      String[] airlines = new String[flights.getLength()];

      String[] dates = new String[flights.getLength()];

      String[] beltNos = new String[flights.getLength()];

      String[] terminals = new String[flights.getLength()];

      String[] etimes = new String[flights.getLength()];

      String[] statuses = new String[flights.getLength()];
      String[] searchKeys = new String[flights.getLength()];

      // The dialog comes from loadData, so loadData must have run before this method.
      loadingDialog.setMax(flights.getLength());

      for (int j = 0; j < flights.getLength(); j++) {

        // Progress runs from 1 to the flight count; with 20 flights the last step sets 20, equal
        // to the max.
        loadingDialog.setProgress(j + 1);

        Element flightElement = (Element) flights.item(j);

        // A missing tag or an empty tag is read as "".
        Element stimeElement   = (Element) flightElement.getElementsByTagName("stime").item(0);
        stimes[j] = FeedLoader.getText(stimeElement);

        Element flightNoElement   = (Element) flightElement.getElementsByTagName("flight_no").item(0);
        flightNos[j] = FeedLoader.getText(flightNoElement);

        // The key holds the flight number both without and with spaces, so "TG 101" matches a
        // search for "tg101" or "tg 101". With origin Tokyo and airline Thai the finished key is
        // "tg101 tg 101 tokyo thai".
        searchKeys[j] = flightNos[j].replace(" ","")+" "+flightNos[j];

        Element fromElement   = (Element) flightElement.getElementsByTagName("from").item(0);
        fromPlaces[j] = FeedLoader.getText(fromElement);

        searchKeys[j] = searchKeys[j] + " " + fromPlaces[j];

        Element airlineElement   = (Element) flightElement.getElementsByTagName("airline").item(0);
        airlines[j] = FeedLoader.getText(airlineElement);

        searchKeys[j] = searchKeys[j] + " " + airlines[j];
        searchKeys[j] = searchKeys[j].toLowerCase();

        Element beltElement     = (Element) flightElement.getElementsByTagName("belt").item(0);
        beltNos[j] = FeedLoader.getText(beltElement);

        Element dateElement   = (Element) flightElement.getElementsByTagName("date").item(0);
        dates[j] = FeedLoader.getText(dateElement);

        Element termElement   = (Element) flightElement.getElementsByTagName("terminal").item(0);
        terminals[j] = FeedLoader.getText(termElement);

        Element etimeElement   = (Element) flightElement.getElementsByTagName("etime").item(0);
        etimes[j] = FeedLoader.getText(etimeElement);

        Element statusElement   = (Element) flightElement.getElementsByTagName("status").item(0);
        // Status is stored alone; date, belt, terminal and estimated time each keep their own
        // column.
        statuses[j] = FeedLoader.getText(statusElement);
      }

      // The new rows replace the shared arrays on the UI thread, all at once, so the list never
      // reads them half made and a screen opened meanwhile can't reset them under this loop.
      runOnUiThread(() -> {
        donmueang_arrival.stimes = stimes;
        donmueang_arrival.flightNos = flightNos;
        donmueang_arrival.fromPlaces = fromPlaces;
        donmueang_arrival.airlines = airlines;
        donmueang_arrival.dates = dates;
        donmueang_arrival.beltNos = beltNos;
        donmueang_arrival.terminals = terminals;
        donmueang_arrival.etimes = etimes;
        donmueang_arrival.statuses = statuses;
        donmueang_arrival.searchKeys = searchKeys;
        dataLoaded = true;
      });
    }
  }

  /**
   * The three fields start from the static body, subject and address, so a dialog reopened after a
   * contact pick keeps what was there before. The cancel, contact and send listeners each get this
   * dialog and the fields they need.
   */
  final void showEmailDialog() {

    final Dialog dlg = new Dialog(this);
    dlg.setContentView(R.layout.email_dialog);
    dlg.setTitle("Send Email");
    dlg.setCancelable(true); // so press Back-Button will close the dialog

    // Show the dialog!
    dlg.show();
    final EditText settingsMessage = (EditText) dlg.findViewById(R.id.message_email);
    settingsMessage.setText(donmueang_arrival.emailBody);

    final EditText settingsSubject = (EditText) dlg.findViewById(R.id.subject_email);
    settingsSubject.setText(donmueang_arrival.emailSubject);

    final EditText invite = (EditText) dlg.findViewById(R.id.invite_email);
    invite.setText(donmueang_arrival.emailAddress);

    final Button closeButton = (Button) dlg.findViewById(R.id.btnCancel);
    closeButton.setOnClickListener(new DialogDismissListener(donmueang_arrival.this, dlg));

    final Button invite_contact = (Button) dlg.findViewById(R.id.btnTo);
    invite_contact.setOnClickListener(new ContactPickListener(donmueang_arrival.this, dlg, settingsMessage, settingsSubject));

    final Button sendEmailButton = (Button) dlg.findViewById(R.id.btnSend);
    sendEmailButton.setOnClickListener(new DonmueangSendEmailListener(donmueang_arrival.this, settingsMessage, settingsSubject, invite, dlg));
  }

  /**
   * Safe to call from the loader thread; each call posts the same updater instance to the UI
   * thread.
   */
  final void updateUi() {

    runOnUiThread(updateRunnable);
  }

  /**
   * Created with the activity, before onCreate, and reused by every updateUi call.
   */
  private Runnable updateRunnable = new DonmueangListUpdater(donmueang_arrival.this);

  /**
   * Builds a new dialog on every call and shows it before the thread starts, so parseFlights
   * always finds it in place. It can't be cancelled with Back.
   */
  protected void loadData() {

    // show progress dialog
    loadingDialog = new ProgressDialog(this);
    loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    loadingDialog.setMessage("Loading...");
    loadingDialog.setCancelable(false);
    loadingDialog.show();

    // start loading in the background
    Thread loaderThread = new DonmueangLoaderThread(donmueang_arrival.this);
    loaderThread.start();
  }

  /**
   * Reads the static address, subject and body at send time, not the dialog's fields.
   */
  protected void sendEmail() {

    // Sending with subject and message defined, no attachment
    Intent intentSend = 
      new Intent(android.content.Intent.ACTION_SEND);
    intentSend.putExtra(
      android.content.Intent.EXTRA_EMAIL, 
      new String[] 
          {donmueang_arrival. emailAddress, ""});
    intentSend.putExtra(
      android.content.Intent.EXTRA_SUBJECT, 
      donmueang_arrival. emailSubject);
    intentSend.putExtra(
      android.content.Intent.EXTRA_TEXT, 
      donmueang_arrival. emailBody);
    intentSend.setType("text/plain");// Format to send
        
    donmueang_arrival.this.startActivity(
      Intent.createChooser(
        intentSend, 
        "Send mail..."));
  }

  /**
   * Only request code 1001 is handled; any other code, or a result other than RESULT_OK, is
   * ignored.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // check that we got back a result from an activity we launched
    if (resultCode == Activity.RESULT_OK) {

      switch (requestCode) {

      case 1001:

        Cursor c = null;
        // Starts empty, so any failure below leaves the address empty.
        String email = "";
        try {

          // A null intent or URI throws here and lands in the catch, leaving the address empty.
          Uri contactData = data.getData();

          // get contact id
          String id = 
            contactData.getLastPathSegment();

          // get cursor to contact's email data
          c = getContentResolver().query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI, 
            null, 
            ContactsContract.CommonDataKinds.Email.CONTACT_ID +"=?", 
            new String[] 
                {id}, 
            null);

          // get columns
          final int EMAIL = c.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);

          // extract info
          if (c.moveToFirst()) {
            // If the contact has several addresses, only the first row is taken.
            email = c.getString(EMAIL);
          }
        }

        catch (Exception e) {
          // the address stays empty
        }

        finally {

          // Runs on success and on failure alike: the cursor is closed, the address stored and the
          // dialog reopened, with a toast added when no address was found.
          if (c != null) {
            c.close();
          }

          donmueang_arrival.emailAddress = email.toString();
          showEmailDialog();
          if (email.length()== 0)
            Toast.makeText(
              this, 
              "No email found for contact.", 
              Toast.LENGTH_LONG).show();
        }
        break;
      }

    }
  }

  /**
   * Order matters: the layout is set before any view lookup, the placeholders exist before the
   * adapter is built, and searchBox is found before setupList adds its watcher.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    sensorManager = (SensorManager) getSystemService( SENSOR_SERVICE );
    sensorManager.registerListener(
      sensorListener,
      sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
      SensorManager.SENSOR_DELAY_NORMAL);


    shakeLevel = 0.00f;
    gravity = SensorManager.GRAVITY_EARTH;
    lastGravity = SensorManager.GRAVITY_EARTH;


    dataLoaded = false;
    listReady = false;

    scrollPosition = 0;
    tickCount = 0;

    active = false;

    // Setup main view
    this.setTitle(AppConfig.airportNames[AppConfig.selectedIndex] + " Passenger Arrival");
    // The title uses the same selectedIndex as the feed URL, so title and data name the same
    // airport.
    setContentView(R.layout.donmueang_arrival);

    // One "-" row in each column lets the list show a single dash row until the first load is
    // swapped in.
    stimes = new String[1];
    flightNos = new String[1];
    fromPlaces = new String[1];
    airlines = new String[1];
    statuses = new String[1]; 
    dates = new String[1];
    beltNos = new String[1];

    stimes[0] = "-";
    flightNos[0] = "-";
    fromPlaces[0] = "-";
    airlines[0] = "-";
    statuses[0] = "-";
    dates[0] = "-";
    beltNos[0] = "-";

    listStimes = new String[1];
    listFlightNos = new String[1];
    listFromPlaces = new String[1];
    listAirlines = new String[1];
    listStatuses = new String[1];
    listDates = new String[1];
    listBeltNos = new String[1];

    listStimes[0] = "-";
    listFlightNos[0] = "-";
    listFromPlaces[0] = "-";
    listAirlines[0] = "-";
    listStatuses[0] = "-";
    listDates[0] = "-";
    listBeltNos[0] = "-";

    // Load data
    loadData();

    // UI interactivity
    searchBox = (EditText) findViewById(R.id.EditSearch2);

    btnRefresh = (Button) findViewById(R.id.ButtonRefresh2);

    RefreshClickListener refreshListener = new RefreshClickListener(donmueang_arrival.this);

    btnRefresh.setOnClickListener(refreshListener);
    btnRefresh.setOnFocusChangeListener(refreshListener);

    btnBack = (Button) findViewById(R.id.ButtonMenu2);

    BackClickListener closeListener = new BackClickListener(donmueang_arrival.this);

    btnBack.setOnClickListener(closeListener);
    btnBack.setOnFocusChangeListener(closeListener);

    // Setup the list
    setupList();

    adView = (MoPubView)findViewById(R.id.adview);
    adView.setAdUnitId(AppConfig.encodedToken);

  }

  /**
   * Clears active, frees the ad view and closes the loading dialog when the screen goes away.
   */
  @Override
  public void onDestroy() {

    super.onDestroy();
    active = false;
    adView.destroy();
    // A load still running would otherwise leave its dialog's window behind.
    loadingDialog.dismiss();
  }

  /**
   * Registers the shake listener again after each onStop, which removes it.
   */
  @Override
  protected void onResume() { 
    super.onResume();
    sensorManager.registerListener(
      sensorListener,
      sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
      SensorManager.SENSOR_DELAY_NORMAL);
  }

  @Override
  protected void onStop() {

    super.onStop();
    SharedPreferences settings = getSharedPreferences(AppConfig.prefsName, MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    // The key is the airport name plus the arrival suffix, so each airport keeps its own saved
    // search text.
    editor.putString(AppConfig.airportNames[AppConfig.selectedIndex]+AppConfig.arrivalSuffix, searchBox.getText().toString());

    // Don't forget to commit your edits!!!
    editor.commit();
    // Accelerometer updates stop while the screen is not visible.
    sensorManager.unregisterListener(sensorListener);
  }

}
