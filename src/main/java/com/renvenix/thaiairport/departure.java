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
 * Screen for the departure list, shown before any feed data arrives. The parsed rows live in
 * static arrays so that helper classes built with this activity can read them by class name.
 */
public class departure extends Activity {

  int searchLength = 0;

  EditText searchBox;

  boolean busy = false;
  boolean dataLoaded = false;
  boolean listReady = false;
  boolean active = false;

  private SensorManager sensorManager; 
  float shakeLevel;
  float gravity;
  float lastGravity;

  Timer refreshTimer;

  private Button refreshButton;
  private Button menuButton;

  ProgressDialog loadingDialog;

  MoPubView adView;

  int scrollPosition = 0;
  int tickCount = 0;

  /*
   * BEGIN DATA PARSE SECTION
   */
  static String[] listFlightNos;
  /**
   * These extra columns are sized and reset with the main ones, so every array always holds at
   * least one element.
   */
  static String[] listDestinations;
  static String[] listAirlines;
  static String[] listStatuses;

  /**
   * Static, so every copy of this screen shares it. setupList sets it back to 1 each time the list
   * is built.
   */
  static int rowCount = 1;

  static String emailBody;
  static String emailSubject;
  /**
   * Static and final: the list object itself is never replaced, so anything holding it sees every
   * change.
   */
  static final ArrayList selectedItems = new ArrayList();
  /**
   * Starts empty and is overwritten after every contact pick, even when no address was found.
   */
  static String emailAddress = "";

  /**
   * Built with this activity as its argument, so it lives exactly as long as the screen does.
   */
  final Handler handler = new UpdateHandler(this);

  static String[] times;
  static String[] flightNos;
  static String[] destinations;
  static String[] airlines;
  static String[] statuses;
  static String[] searchKeys;
  static String[] listTimes;

  private final SensorEventListener sensorListener= new DepartureShakeListener(this);


  /**
   * Call this only after searchBox is assigned; it adds a text watcher to it at once.
   */
  private void setupList() {

    // Put the shared mode back to 1 before the adapter first reads the arrays.
    rowCount = 1;

    ListView listView = (ListView) findViewById(R.id.ListView01);

    DepartureAdapter adapter = new DepartureAdapter(departure.this);
    listView.setAdapter(adapter);

    searchBox.addTextChangedListener(new DepartureSearchWatcher(departure.this, listView));

    listView.setOnItemClickListener(new DepartureItemClickListener(departure.this));
  }

  /**
   * Runs on the loader thread. The arrays are only replaced when a document comes back, so on
   * failure the old rows stay and dataLoaded is left as it was.
   */
  final void parseFlights() {

    Document doc = FeedLoader.loadDocument(AppConfig.departureFeedUrl);

    if (doc != null) {

      // Merges adjacent text nodes, so each tag below holds its text in one piece.
      doc.getDocumentElement().normalize();

      NodeList flights = doc.getElementsByTagName("flight");

      // All raw arrays get the flight count as their length, so one index j picks the same flight
      // in every one. A feed with no flights leaves them all empty. They are locals that stand for
      // the shared arrays until the whole feed is read. The display arrays that the list reads are
      // replaced by the search watcher, on the UI thread.
      String[] times = new String[flights.getLength()];
      String[] flightNos = new String[flights.getLength()];

      String[] destinations = new String[flights.getLength()];
      String[] airlines = new String[flights.getLength()];
      String[] statuses = new String[flights.getLength()];
      String[] searchKeys = new String[flights.getLength()];

      // The maximum is set before the loop, so progress runs from 1 up to the flight count.
      loadingDialog.setMax(flights.getLength());

      for (int j = 0; j < flights.getLength(); j++) {

        loadingDialog.setProgress(j + 1);

        Element flightElement = (Element) flights.item(j);

        // Each child tag is read as its text. A missing tag or an empty tag is read as "".
        Element timeElement   = (Element) flightElement.getElementsByTagName("time").item(0);
        times[j] = FeedLoader.getText(timeElement);

        Element flightNoElement   = (Element) flightElement.getElementsByTagName("flight_no").item(0);
        flightNos[j] = FeedLoader.getText(flightNoElement);

        // The search key holds the flight number twice, once with spaces removed and once as
        // given, so both typed forms match. For example, "TG 123" gives "tg123 tg 123" before the
        // destination and airline are added.
        searchKeys[j] = flightNos[j].replace(" ","")+" "+flightNos[j];

        Element toElement   = (Element) flightElement.getElementsByTagName("to").item(0);
        destinations[j] = FeedLoader.getText(toElement);

        searchKeys[j] = searchKeys[j] + " " + destinations[j];

        Element airlineElement   = (Element) flightElement.getElementsByTagName("airline").item(0);
        airlines[j] = FeedLoader.getText(airlineElement);

        searchKeys[j] = searchKeys[j] + " " + airlines[j];
        // The key is lowercased only after all its parts are added, so the filter must compare it
        // with lowercased input.
        searchKeys[j] = searchKeys[j].toLowerCase();

        Element gateElement     = (Element) flightElement.getElementsByTagName("gate").item(0);
        statuses[j] = FeedLoader.getText(gateElement);

        Element statusElement   = (Element) flightElement.getElementsByTagName("status").item(0);
        // The gate text and the status text are joined by a space into one display string.
        statuses[j] = statuses[j] + " " + FeedLoader.getText(statusElement);
      }

      // The new rows replace the shared arrays on the UI thread, all at once, so the list never
      // reads them half made and a screen opened meanwhile can't reset them under this loop.
      runOnUiThread(() -> {
        departure.times = times;
        departure.flightNos = flightNos;
        departure.destinations = destinations;
        departure.airlines = airlines;
        departure.statuses = statuses;
        departure.searchKeys = searchKeys;
        // Set only after every flight has been parsed, so the other code never sees this flag
        // during a partial load.
        dataLoaded = true;
      });
    }
  }

  /**
   * Build and show the email dialog, filled from the static email fields. Call it only on the UI
   * thread.
   */
  final void showEmailDialog() {

    final Dialog dlg = new Dialog(this);
    dlg.setContentView(R.layout.email_dialog);
    dlg.setTitle("Send Email");
    dlg.setCancelable(true); // so press Back-Button will close the dialog

    // Show the dialog!
    dlg.show();
    final EditText settingsMessage = (EditText) dlg.findViewById(R.id.message_email);
    settingsMessage.setText(departure.emailBody);

    final EditText settingsSubject = (EditText) dlg.findViewById(R.id.subject_email);
    settingsSubject.setText(departure.emailSubject);

    final EditText invite = (EditText) dlg.findViewById(R.id.invite_email);
    invite.setText(departure.emailAddress);

    final Button closeButton = (Button) dlg.findViewById(R.id.btnCancel);
    closeButton.setOnClickListener(new DismissDialogClickListener(departure.this, dlg));

    final Button invite_contact = (Button) dlg.findViewById(R.id.btnTo);
    // Passes the message and subject fields along so their edits can be kept when a contact is
    // picked.
    invite_contact.setOnClickListener(new DepartureContactPickListener(departure.this, dlg, settingsMessage, settingsSubject));

    final Button sendEmailButton = (Button) dlg.findViewById(R.id.btnSend);
    sendEmailButton.setOnClickListener(new DepartureSendEmailListener(departure.this, settingsMessage, settingsSubject, invite, dlg));
  }

  final void updateUi() {

    // The loader thread calls this, and the list update must run on the UI thread.
    runOnUiThread(updateRunnable);
  }

  private Runnable updateRunnable = new DepartureListUpdater(departure.this);

  /**
   * Shows a dialog that cannot be cancelled, then starts the loader, so the user can't touch the
   * list during the first load.
   */
  protected void loadData() {
    // show progress dialog
    loadingDialog = new ProgressDialog(this);
    loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    loadingDialog.setMessage("Loading...");
    loadingDialog.setCancelable(false);
    loadingDialog.show();

    // start loading in the background
    Thread loaderThread = new DataLoadThread(departure.this);
    loaderThread.start();
  }

  protected void sendEmail() {
    // Sending with subject and message defined, no attachment
    Intent intentSend = 
      new Intent(android.content.Intent.ACTION_SEND);
    intentSend.putExtra(
      android.content.Intent.EXTRA_EMAIL, 
      new String[] 
        {departure. emailAddress, ""});
    intentSend.putExtra(
      android.content.Intent.EXTRA_SUBJECT, 
      departure. emailSubject);
    intentSend.putExtra(
      android.content.Intent.EXTRA_TEXT, 
      departure. emailBody);
    intentSend.setType("text/plain");// Format to send
    
    departure.this.startActivity(
      Intent.createChooser(
        intentSend, 
        "Send mail..."));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // check that we got back a result from an activity we launched
    if (resultCode == Activity.RESULT_OK) {

      switch (requestCode) {

      // Result of the contact picker. The code asks only for the first email row of the picked
      // contact.
      case 1001:

        Cursor c = null;
        String email = "";
        // Any failure, such as missing intent data or a null cursor, leaves the address as "".
        try {

          Uri contactData = data.getData();

          // get contact id
          String id = contactData.getLastPathSegment();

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
            email = c.getString(EMAIL);
          }
        }

        catch (Exception e) {
          // the address stays empty
        }

        finally {

          if (c != null) {
            c.close();
          }

          departure.emailAddress = email.toString();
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

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    sensorManager = (SensorManager) getSystemService( SENSOR_SERVICE );
    // The shake listener is registered here and again in onResume; onStop unregisters it.
    sensorManager.registerListener(
      sensorListener,
      sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
      SensorManager.SENSOR_DELAY_NORMAL);


    // Starting gravity at standard gravity means the first reading gives almost no change in
    // acceleration.
    shakeLevel = 0.00f;
    gravity = SensorManager.GRAVITY_EARTH;
    lastGravity = SensorManager.GRAVITY_EARTH;

    dataLoaded = false;
    listReady = false;

    scrollPosition = 0;
    tickCount = 0;

    active = false;

    // Setup main view
    this.setTitle("Suvarnabhumi Passenger Departure");
    setContentView(R.layout.departure);

    // One "-" row is put in each array, so the adapter has something to show before the first load
    // ends.
    times = new String[1];
    flightNos = new String[1];
    destinations = new String[1];
    airlines = new String[1];
    statuses = new String[1]; 

    times[0] = "-";
    flightNos[0] = "-";
    destinations[0] = "-";
    airlines[0] = "-";
    statuses[0] = "-";

    listTimes = new String[1];
    listFlightNos = new String[1];
    listDestinations = new String[1];
    listAirlines = new String[1];
    listStatuses = new String[1];

    listTimes[0] = "-";
    listFlightNos[0] = "-";
    listDestinations[0] = "-";
    listAirlines[0] = "-";
    listStatuses[0] = "-";

    // Load data
    loadData();

    // UI interactivity
    searchBox = (EditText) findViewById(R.id.EditSearch0);

    refreshButton = (Button) findViewById(R.id.ButtonRefresh0);

    DepartureRefreshListener refreshListener = new DepartureRefreshListener(this);

    refreshButton.setOnClickListener(refreshListener);
    refreshButton.setOnFocusChangeListener(refreshListener);

    menuButton = (Button) findViewById(R.id.ButtonMenu0);

    DepartureCloseListener closeListener = new DepartureCloseListener(this);

    menuButton.setOnClickListener(closeListener);
    menuButton.setOnFocusChangeListener(closeListener);

    // Setup the list
    setupList();

    adView = (MoPubView)findViewById(R.id.adview);
    // The ad unit id comes straight from configuration.
    adView.setAdUnitId(AppConfig.encodedToken);

  }

  @Override
  public void onDestroy() {

    super.onDestroy();
    // Cleared so the background work can see that the screen is gone.
    active = false;
    adView.destroy();
    // A load still running would otherwise leave its dialog's window behind.
    loadingDialog.dismiss();
  }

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

    // Save user preferences.  We need an Editor object to
    // make changes.
    SharedPreferences settings = getSharedPreferences(AppConfig.prefsName, MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString("Suvarnabhumi"+AppConfig.departureSuffix, searchBox.getText().toString());

    // Don't forget to commit your edits!!!
    editor.commit();
    sensorManager.unregisterListener(sensorListener);
  }

}
