/*
 * Main screen activity. onCreate wires the airport, about and more-apps buttons, then starts ads
 * and tracking. The bind methods attach handlers to the update and airport dialogs. The email flow
 * keeps recipient, subject and body in static fields: showEmailDialog fills a fresh dialog, and
 * the To button leads to the contact picker. onActivityResult stores the chosen address and
 * reopens the dialog, and sendEmail hands the fields to a chooser. The lifecycle methods pause,
 * resume and end the tracking session and release the ad.
 */
package com.renvenix.thaiairport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class thaiairport extends Activity {
	
	/**
	 * Static, so the recipient set in onActivityResult is still present when showEmailDialog
	 * builds the next dialog. emailRecipient starts as "" rather than null.
	 */
	static String emailRecipient = "", emailBody, emailSubject;
	
	Button airport1Button, aboutButton;
	Dialog airport1Dialog, airport2Dialog, updateDialog;
	/**
	 * Created in startAdTracking and null before that, hence the null checks in onPause and
	 * onDestroy.
	 */
	private com.alvalor.AdTracker adTracker;
	private Button moreAppsButton;
	
	// update dialog buttons
	final void bindUpdateDialogClose() {
    	// Precondition: updateDialog must already be created with its layout, since each update
    	// binder looks up its button inside it.
    	final Button btnClose = (Button) updateDialog.findViewById(R.id.btnClose); 
    	final DismissAboutListener closeclick = new DismissAboutListener(this);
    	btnClose.setOnClickListener(closeclick);
     }
	final void bindUpdateDialogUpdate() {
    	final Button btnUpdate = (Button) updateDialog.findViewById(R.id.btnUpdate); 
    	final UpdateClickListener updateClick = new UpdateClickListener(this);
    	btnUpdate.setOnClickListener(updateClick);
     }
	final void bindUpdateDialogTell() {
    	final Button btnTell = (Button) updateDialog.findViewById(R.id.btnTell); 
    	final TellClickListener tellClick = new TellClickListener(this);
    	btnTell.setOnClickListener(tellClick);
     }
	
	// airport1 dialog buttons
	final void bindAirport1Close() {
    	// The same precondition holds for airport1Dialog: each airport1 binder finds its button
    	// there and gives the listener this activity.
    	final Button btnClose = (Button) airport1Dialog.findViewById(R.id.btnClose_airport1); 
    	final DismissAirport1Listener closeClick = new DismissAirport1Listener(this);
    	btnClose.setOnClickListener(closeClick);
     }
	final void bindAirport1Arrival() {
    	final Button btnArrival = (Button) airport1Dialog.findViewById(R.id.btn_airport1_arrival); 
    	final ArrivalOpenClickListener arrivalClick = new ArrivalOpenClickListener(this);
    	btnArrival.setOnClickListener(arrivalClick);
     }
	final void bindAirport1Departure() {
    	final Button btnDeparture = (Button) airport1Dialog.findViewById(R.id.btn_airport1_departure); 
    	final  DepartureOpenListener departureClick = new  DepartureOpenListener(this);
    	btnDeparture.setOnClickListener(departureClick);
     }
	
	// airport2 dialog buttons
    final void bindAirport2Close() {
    	// The airport2 binders use airport2Dialog the same way. Its departure button gets
    	// DonmueangDepartureOpenListener, not DepartureOpenListener as in airport1.
    	final Button btnClose = (Button) airport2Dialog.findViewById(R.id.btnClose_airport2); 
    	final  DismissDialogListener closeClick = new  DismissDialogListener(this);
    	btnClose.setOnClickListener(closeClick);
     }
    final void bindAirport2Arrival() {
    	final Button btnArrival = (Button) airport2Dialog.findViewById(R.id.btn_airport2_arrival); 
    	final  ArrivalOpenListener arrivalClick = new  ArrivalOpenListener(this);
    	btnArrival.setOnClickListener(arrivalClick);
     }
    final void bindAirport2Departure() {
    	final Button btnDeparture = (Button) airport2Dialog.findViewById(R.id.btn_airport2_departure); 
    	final  DonmueangDepartureOpenListener departureClick = new  DonmueangDepartureOpenListener(this);
    	btnDeparture.setOnClickListener(departureClick);
     }
    
    final void showEmailDialog() {
		// Each call builds a new cancelable dialog, so the listeners bound below act on this
		// instance only.
		final Dialog emailDialog = new Dialog(this);
		emailDialog.setContentView(R.layout.email_dialog);
		emailDialog.setTitle("Send Email");
		emailDialog.setCancelable(true);
		emailDialog.show();
		
		EditText subjectField;
		final EditText messageField = (EditText) emailDialog.findViewById(R.id.message_email);
		
		// Body and subject are reassigned on every call, so text saved from an earlier dialog is
		// replaced here.
		emailBody = "http://www.androidpit.com/en/android/market/apps/app/com.renvenix.thai_airport/Thai_Airport" + 
		            "\n\nmarket://search?q=com.renvenix.thai_airport";
		emailSubject = "Android App";
		
		messageField.setText(emailBody);
		subjectField = (EditText) emailDialog.findViewById(R.id.subject_email);
		subjectField.setText(emailSubject);
		
		final EditText inviteField = (EditText) emailDialog.findViewById(R.id.invite_email);
		// Shows whatever the static recipient holds, e.g. the address just picked in
		// onActivityResult.
		inviteField.setText(emailRecipient);
		
		final Button btnCancel = (Button) emailDialog.findViewById(R.id.btnCancel);
		final HideDialogListener cancelClick = new HideDialogListener(this, emailDialog);
		btnCancel.setOnClickListener(cancelClick);
		
		final Button btnTo = (Button) emailDialog.findViewById(R.id.btnTo);
		// The To listener receives the dialog and both text fields; the Send listener below also
		// receives the recipient field.
		final InviteContactPickListener toClick = new InviteContactPickListener(this, emailDialog, messageField, subjectField);
		btnTo.setOnClickListener(toClick);
		
		final Button btnSend = (Button) emailDialog.findViewById(R.id.btnSend);
		final InviteSubmitListener sendClick = new InviteSubmitListener(this, messageField, subjectField, inviteField, emailDialog);
		btnSend.setOnClickListener(sendClick);
	}
	
	final void sendEmail() {
		// Reads the three static fields at call time, so callers must store them first. The
		// chooser lets the user pick the app that sends the plain-text message.
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailRecipient,""});
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
		i.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
		i.setType("text/plain");

		startActivity(Intent.createChooser(i, "Send mail..."));
	}
	
	//check if internet is available
	public boolean isNetworkAvailable() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(
	          Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
	    // if no network is available networkInfo will be null otherwise check if we are connected
	    if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	} 
	
	public void startAdTracking(){ 
        // Stored in a field so onPause and onDestroy can call destroyAd on this tracker.
        adTracker = new com.alvalor.AdTracker(this, AppConfig.adSlotIdThree);
        adTracker.loadAd();
 
                 // Start the Tracking code 
         com.alrano.android.track.TrackingSession.start(this,AppConfig.adApiKey);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Cursor c = null;
        String emailAddress = "";
 
        // Only RESULT_OK with request code 1001 (the contact pick) is handled; cancelled picks and
        // other codes do nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch(requestCode){
            case 1001:
 
                try {
 
                    Uri result = data.getData();
                    // The contact id is the last segment of the returned contact URI, e.g. a URI
                    // ending in /42 gives "42". That id selects the contact's email rows.
                    String id = result.getLastPathSegment();
                    c = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", new String[] { id },
                            null);
                    int emailIdx = c.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
 
                    // Only the first email row is used; a contact with none leaves emailAddress as
                    // "".
                    if (c.moveToFirst())
                        emailAddress = c.getString(emailIdx);
 
                } catch (Exception e) {
                    // the contact's email could not be read; the dialog opens with an empty recipient
                } finally {
                    // The finally block runs even if the query threw. It closes the cursor, stores
                    // the address (possibly "") as the recipient, and opens a new email dialog.
                    if (c != null) {
                        c.close();
                    }
                    emailRecipient = emailAddress.toString();
                    showEmailDialog();
                    // The toast comes after the dialog, so an empty result shows the dialog with a
                    // blank recipient along with the notice.
                    if (emailAddress.length() == 0){
                    	Toast.makeText(this, "No email found for contact.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        	}
        }
	
        /**
         * Called when the activity starts. Sets up the airport buttons
         * and the ads.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The layout must be set before the findViewById calls below, which look up views
                // in it.
                setContentView(R.layout.thai_airport);
                
                airport1Button = (Button) findViewById(R.id.airport1_button);
                airport1Button.setOnClickListener(new Airport1ClickListener(this));
        
                Button airport2Button;
                Button airport3Button;
                Button airport4Button;
                Button airport5Button;
                Button airport6Button;
                
                airport2Button = (Button) findViewById(R.id.airport2_button);
                airport3Button = (Button) findViewById(R.id.airport3_button);
                airport4Button = (Button) findViewById(R.id.airport4_button);
                airport5Button = (Button) findViewById(R.id.airport5_button);
                airport6Button = (Button) findViewById(R.id.airport6_button);
                
                // Buttons 2 to 6 share one listener type and differ only by tag. Each gets its
                // index 0 to 4, e.g. airport4Button gets tag 2.
                Button[] airport2Buttons = new Button[]{airport2Button, airport3Button, airport4Button, airport5Button, airport6Button}; 
                
                for (int i = 0 ; i < airport2Buttons.length; i++){
                	Button b = airport2Buttons[i];
                	b.setTag(i);
                	Airport2ClickListener airport2clicklistener = new Airport2ClickListener(this);
                	b.setOnClickListener(airport2clicklistener);
                }
    
                aboutButton = (Button) findViewById(R.id.about_button);
                aboutButton.setOnClickListener(new AboutClickListener(this));
            
                moreAppsButton = (Button) findViewById(R.id.btn_more_apps);
            	moreAppsButton.setOnClickListener(new AppWallClickListener(this));
                
     		   //mopub ad
     		   new com.mopub.mobileads.aq().a(this);
     		   
     		  // Ads and tracking start after all buttons are wired.
     		  startAdTracking();
        }
        
        @Override
        public void onDestroy() {
            super.onDestroy();
            if (adTracker!= null){
            	adTracker.destroyAd();
            }
            com.alrano.android.track.TrackingSession.end(this.getApplicationContext(), true);
       }

	  
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                boolean eventHandler = false;
                // Only the first Back press (repeat count 0) is consumed. Instead of the default
                // handling, it loads an ad in slot four with an AdCloseListener built from this
                // activity. Held repeats and other keys go to the superclass.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                	new com.alvalor.AdTracker(this, AppConfig.adSlotIdFour, new AdCloseListener(this, this)).loadAd();
                	eventHandler = true;
                } else {
                	eventHandler = super.onKeyDown(keyCode, event);
                }
                return eventHandler;
        }
        
        @Override
        protected void onPause() {
                super.onPause();
                // The ad is destroyed on every pause. The tracking session is paused only while
                // the activity is not finishing.
                if (adTracker!= null){
                	adTracker.destroyAd();
                }
                if (!isFinishing()){
                	// Pause the Tracking code 
                   com.alrano.android.track.TrackingSession.pause(this.getApplicationContext());
                }
        }
        
        @Override
        protected void onResume(){
                // Runs on every resume, including the first one after onCreate started the
                // session.
                super.onResume();
                // Start the Tracking code 
               com.alrano.android.track.TrackingSession.resume(this.getApplicationContext());            
        }
}
