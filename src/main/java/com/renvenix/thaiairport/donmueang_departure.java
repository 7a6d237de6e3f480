/*
 * Activity listing departures for the airport selected in AppConfig. onCreate fills one-row
 * placeholders and, when the network is up, shows a progress dialog, starts the loader thread and
 * wires the search box, buttons and list. LoadData downloads and parses the XML feed and publishes
 * the parsed arrays on the UI thread. The static arrays are shared with the list and search helper
 * classes, and the static email fields carry a flight's text through the email form, the contact
 * picker and the send intent. onStop saves the search text and unregisters the shake listener.
 */
package com.renvenix.thaiairport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.renvenix.AppCheck;
import com.renvenix.FeedLoader;

import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class donmueang_departure extends Activity {

	// values parsed from the feed
	static String time[];
	static String flightNo[];
	static String destinations[];
	static String airline[];
	static String status[];
	static String searchKeys[];
	static String terminal[];
	static String etime[];
	static String date[];
	static String gate[];
	// rows currently shown in the list
	static String listTime[];
	static String listFlightNo[];
	static String listDestination[];
	static String listAirline[];
	static String listStatus[];
	static String listTerminal[];
	static String listEtime[];
	static String listDate[];
	static String listGate[];
	/**
	 * Message and subject read by showEmailDialog and sendEmail; being static, they survive while
	 * the form is closed for the contact picker.
	 */
	static String emailContent;
	static String emailSubject;
	static int size=1;
	@SuppressWarnings("rawtypes")
	static final ArrayList selectedItems = new ArrayList();
	/**
	 * onActivityResult fills this from the picked contact, and sendEmail addresses the intent to
	 * it.
	 */
	static String to="";   //eMail
	private SensorManager mSensorMgr;
	/**
	 * Shake state used by the sensor listener; onCreate resets it, so each new screen starts at
	 * rest.
	 */
	float mAccel;
	float gravityCurrent;
	float gravityPrevious;
	EditText edittext;
	private Button refreshButton;
	private Button closeButton;
	Timer refreshTimer;
	/**
	 * Loading dialog created by startLoading; LoadData sets its progress and dismisses it, and
	 * onDestroy closes it if it is still open.
	 */
	ProgressDialog dialog;
	MoPubView adView;
	int iSearchStrLen=0;
	boolean listed=false;
	/**
	 * dataLoaded turns true only when LoadData publishes a parsed feed, and onCreate resets all of
	 * these flags and counters.
	 */
	boolean dataLoaded=false;
	boolean listReady=false;
	boolean active=false;
	int scrollPosition=0;
	int tickCount=0;
	final Handler h_load = new LoadCompleteHandler(this);
	/**
	 * updateUi posts this same runnable every time instead of making a new object per tick.
	 */
	private Runnable updateUiRunnable = new ListRefreshRunnable(this);
	private final SensorEventListener mSensorListener = new AccelerometerListener(this);

	/**
	 * Gives the list its adapter, the search watcher and the row click listener; it must run after
	 * edittext is assigned, because the watcher is attached to it.
	 */
	private void ListViewCustomized()
	{
		size=1;
		ListView lv = (ListView) findViewById(R.id.ListView02);
		lv.setAdapter(new DonmueangDepartureAdapter(this));
		edittext.addTextChangedListener(new SearchTextWatcher(this, lv));
		lv.setOnItemClickListener(new FlightItemClickListener(this));
	}

	/**
	 * Downloads the departure feed for the selected airport and parses each flight element into
	 * local arrays. Any failure to open or parse leaves the shown data and dataLoaded as they
	 * were. It drives the loading dialog's progress, so startLoading must have created the dialog
	 * first.
	 */
	final void LoadData(){
		Document doc = null;
		try {
			URL u = new URL(AppConfig.departureUrls[AppConfig.selectedIndex]);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(new InputSource(u.openStream()));
		} catch (Exception e) {
			// on failure doc stays null and the placeholder rows are kept
		}

		if(doc!=null){

			doc.getDocumentElement().normalize();
			NodeList NTime = doc.getElementsByTagName("flight"); // ดึงข้อมูลแท็กชื่อ flight มาเก็บไว้ที่ NTime

			// locals that stand for the shared arrays until the whole feed is read
			String[] time = new String[NTime.getLength()];
			String[] flightNo = new String[NTime.getLength()];
			String[] destinations = new String[NTime.getLength()];
			String[] airline = new String[NTime.getLength()];
			String[] date = new String[NTime.getLength()];
			String[] gate = new String[NTime.getLength()];
			String[] terminal = new String[NTime.getLength()];
			String[] etime = new String[NTime.getLength()];
			String[] status = new String[NTime.getLength()];
			String[] searchKeys = new String[NTime.getLength()];

			// Progress counts from 1 up to the flight count, e.g. a feed of 120 flights sets max
			// 120 and ends at 120.
			dialog.setMax(NTime.getLength());

			for (int i = 0; i < NTime.getLength(); i++)
			{
				dialog.setProgress(i+1);
				Element elementParent = (Element) NTime.item(i);
//--------------------------------------------------------------------------
				Element element = (Element) elementParent.getElementsByTagName("stime").item(0);
				time[i] = FeedLoader.getText(element);
//--------------------------------------------------------------------------
				Element element01 = (Element) elementParent.getElementsByTagName("flight_no").item(0);
				flightNo[i] = FeedLoader.getText(element01);
				// search key: flight number with and without spaces, destination and airline, lower case
				searchKeys[i]=flightNo[i].replace(" ", "")+" "+flightNo[i];
//--------------------------------------------------------------------------
				Element element02 = (Element) elementParent.getElementsByTagName("to").item(0);
				destinations[i] = FeedLoader.getText(element02);
				searchKeys[i]=searchKeys[i]+" "+destinations[i];
//--------------------------------------------------------------------------
				Element element03 = (Element) elementParent.getElementsByTagName("airline").item(0);
				airline[i] = FeedLoader.getText(element03);
				searchKeys[i]=searchKeys[i]+" "+airline[i];
				// Lower-casing the finished key means flight 'TG 102' to 'Tokyo' by 'Thai Airways'
				// gives 'tg102 tg 102 tokyo thai airways', so a search for 'tg102' or 'tg 102'
				// finds it.
				searchKeys[i]=searchKeys[i].toLowerCase();
//--------------------------------------------------------------------------
				Element element04 = (Element) elementParent.getElementsByTagName("gate").item(0);
				gate[i] = FeedLoader.getText(element04);
//--------------------------------------------------------------------------
				Element element05 = (Element) elementParent.getElementsByTagName("date").item(0);
				date[i] = FeedLoader.getText(element05);
//--------------------------------------------------------------------------
				Element element06 = (Element) elementParent.getElementsByTagName("terminal").item(0);
				terminal[i] = FeedLoader.getText(element06);
//--------------------------------------------------------------------------
				Element element07 = (Element) elementParent.getElementsByTagName("etime").item(0);
				etime[i] = FeedLoader.getText(element07);
//--------------------------------------------------------------------------
				Element element08 = (Element) elementParent.getElementsByTagName("status").item(0);
				status[i] = FeedLoader.getText(element08);
			}
			dialog.dismiss();
			// The new rows replace the shared arrays on the UI thread, all at once, so the list never
			// reads them half made and a screen opened meanwhile can't reset them under this loop.
			runOnUiThread(() -> {
				donmueang_departure.time = time;
				donmueang_departure.flightNo = flightNo;
				donmueang_departure.destinations = destinations;
				donmueang_departure.airline = airline;
				donmueang_departure.date = date;
				donmueang_departure.gate = gate;
				donmueang_departure.terminal = terminal;
				donmueang_departure.etime = etime;
				donmueang_departure.status = status;
				donmueang_departure.searchKeys = searchKeys;
				// Set in the same UI-thread step as the arrays, so any UI-thread check of
				// dataLoaded sees it true only together with the new data.
				dataLoaded=true;
			});
		}
	}

	/**
	 * Builds the email form from emailContent, emailSubject and to, so it can be reopened after
	 * the contact picker with the text kept. The three buttons get cancel, contact-pick and send
	 * listeners.
	 */
	final void showEmailDialog(){
		Dialog d = new Dialog(this);
		d.setContentView(R.layout.email_dialog);
		d.setTitle("Send Email");
		d.setCancelable(true);
		d.show();
		EditText message_email=(EditText)d.findViewById(R.id.message_email);
		message_email.setText(emailContent);
		EditText subject_email=(EditText)d.findViewById(R.id.subject_email);
		subject_email.setText(emailSubject);
		EditText invite_email=(EditText)d.findViewById(R.id.invite_email);
		invite_email.setText(to);

		((Button)d.findViewById(R.id.btnCancel)).setOnClickListener(new EmailDialogCancelListener(this, d));
		((Button)d.findViewById(R.id.btnTo))
				.setOnClickListener(new DonmueangDepartureContactPickListener(this, d, message_email, subject_email));
		((Button)d.findViewById(R.id.btnSend))
				.setOnClickListener(new SendEmailListener(this, message_email, subject_email, invite_email, d));
	}

	/**
	 * runOnUiThread runs the runnable at once when called on the UI thread and otherwise posts it,
	 * so any thread may call this.
	 */
	final void updateUi(){
		runOnUiThread(updateUiRunnable);
	}

	/**
	 * setCancelable(false) stops the back key from closing the spinner while the loader thread
	 * runs; each call replaces the dialog field.
	 */
	protected void startLoading() {
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("Loading...");
		dialog.setCancelable(false);
		dialog.show();
		new LoadDataThread(this).start();
	}

	/**
	 * Hands the message to the app the user picks from a chooser; EXTRA_EMAIL takes an array, here
	 * the address in to plus an empty entry.
	 */
	protected void sendEmail(){
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {to,""});
		intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
		intent.putExtra(Intent.EXTRA_TEXT, emailContent);
		intent.setType("text/plain");
		startActivity(Intent.createChooser(intent, "Send mail..."));
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		Cursor c=null;
		if (resultCode == Activity.RESULT_OK) {
			switch (reqCode) {
				case (1001) :
					String email="";
					// Any failure, including a missing intent or URI, is caught, and email stays
					// empty.
					try {
						String cId=data.getData().getLastPathSegment();
						c = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,null,ContactsContract.CommonDataKinds.Email.CONTACT_ID+ "=?" ,new String[]{cId}, null);
						int eIdx = c.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1);
						if(c.moveToFirst()) {
							email=c.getString(eIdx);
						}else{
							email="";
						}
					} catch (Exception e) {
						// a failed lookup leaves the address empty
					} finally {
						// The finally block always closes the cursor, stores the address and
						// reopens the form with the kept text, then warns when no address was
						// found.
						if(c!= null)c.close();
						to=email.toString();
						showEmailDialog();
						if(email.length()==0){
							Toast.makeText(this, "No email found for contact.", Toast.LENGTH_LONG).show();
						}
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSensorMgr = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		mSensorMgr.registerListener(mSensorListener,mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL);

		mAccel = 0.00f;
		// Starting both readings at Earth gravity means a phone at rest gives a change near zero
		// from the very first reading.
		gravityCurrent  =SensorManager.GRAVITY_EARTH;
		gravityPrevious =SensorManager.GRAVITY_EARTH;
		dataLoaded=false;
		listReady=false;
		scrollPosition=0;
		tickCount=0;
		active=false;

		setTitle(AppConfig.airportNames[AppConfig.selectedIndex]+" Passenger Departure");
		setContentView(R.layout.donmueang_departure);
		// One-row placeholders: the list shows 'Server Error' and 'Please Try Again' until the
		// shown arrays are replaced, and it stays that way if loading fails.
		time = new String[1];
		flightNo = new String[1];
		destinations = new String[1];
		airline = new String[1];
		status = new String[1];
		date = new String[1];
		gate = new String[1];
		time[0]="-";
		flightNo[0]="-";
		destinations[0]="-";
		airline[0]="-";
		status[0]="-";
		date[0]="-";
		gate[0]="-";
		listTime = new String[1];
		listFlightNo = new String[1];
		listDestination = new String[1];
		listAirline = new String[1];
		listStatus = new String[1];
		listDate = new String[1];
		listGate = new String[1];
		listTime[0]="-";
		listFlightNo[0]="-";
		listDestination[0]="Server Error";
		listAirline[0]="Please Try Again";
		listStatus[0]="-";
		listDate[0]="-";
		listGate[0]="-";

		// Offline, only an alert is shown: edittext and adView stay null, which the null checks in
		// onStop and onDestroy cover.
		if(AppCheck.checkNetworkConnection(getBaseContext())){
			startLoading();
			edittext = (EditText) findViewById(R.id.EditSearch1);
			refreshButton=(Button)findViewById(R.id.ButtonRefresh1);
			DonmueangDepartureRefreshListener refreshListener = new DonmueangDepartureRefreshListener(this);
			refreshButton.setOnClickListener(refreshListener);
			refreshButton.setOnFocusChangeListener(refreshListener);
			closeButton=(Button)findViewById(R.id.ButtonMenu1);
			DonmueangDepartureCloseListener closeListener = new DonmueangDepartureCloseListener(this);
			closeButton.setOnClickListener(closeListener);
			closeButton.setOnFocusChangeListener(closeListener);
			ListViewCustomized();
			adView = (MoPubView) findViewById(R.id.adview);
			// The ad unit id comes from AppConfig.
			adView.setAdUnitId(AppConfig.encodedToken);
		}else {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage("Internet Connection Error or Disconnect");
			alert.setPositiveButton("ok", null);
			alert.show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// active is cleared, and the ad view is destroyed only if it was created, which happens
		// only on the online path of onCreate.
		active=false;
		if (adView != null) {
			adView.destroy();
		}
		// A load still running would otherwise leave its dialog's window behind.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers the shake listener again when the screen returns, since onStop unregisters it.
		mSensorMgr.registerListener(mSensorListener,mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (edittext != null) {
			SharedPreferences settings = getSharedPreferences(AppConfig.prefsName, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// The search text is saved under the airport name plus the departure suffix, and
			// commit writes it before onStop goes on.
			editor.putString(AppConfig.airportNames[AppConfig.selectedIndex]+AppConfig.departureSuffix, edittext.getText().toString());
			editor.commit();
		}
		mSensorMgr.unregisterListener(mSensorListener);
	}
}
