/*
 * Builds a JSON payload of device info plus either one event or a supplied batch, encodes it into
 * a form field, and posts it on a background thread to each base URL in Endpoints until one
 * answers 200. Arguments to execute carry the URL suffix, event type and event fields in fixed
 * positions. onPostExecute reports the outcome through the optional DataCallback: 0 for success, 1
 * when offline or no endpoint succeeded, and 2 for a blank suffix.
 */
package com.alrano.android.pixel;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.alrano.android.callback.DataCallback;
import com.alrano.android.track.ConnectivityChecker;
import com.alrano.android.util.DeviceIds;
import com.alrano.android.util.Endpoints;
import com.alrano.android.util.Logger;
import com.alrano.android.util.PayloadEncoder;

/**
 * Sends the fire Pixels.
 */
class PixelTask extends AsyncTask<String, Integer, Integer> {

	/**
	 * Each task keeps the context and events it was constructed with.
	 */
	private Context context;
	/**
	 * Read only in onResult, so it must be set before the task completes for the outcome to be
	 * reported.
	 */
	private DataCallback callback;
	/**
	 * Sent as the e array when no event name is given; the one-argument constructor leaves it
	 * null.
	 */
	private JSONArray events;

	public PixelTask(Context context) {
		this.context = context;
	}
	
	public PixelTask(Context context, JSONArray events) {
		this.context = context;
		this.events = events;
	}

	/**
	 * Build Payload
	 */
	private JSONObject buildPayload(String name, String version,
			String cv, String group, String category, String ct, String r, String tso, String tsl, String sid) {
		JSONObject payload = new JSONObject();

		try {
			payload.put("d", DeviceIds.getDeviceInfo(context));
		} catch (JSONException e) {
		}

		
		// A non-null name selects a single-event payload; otherwise the batch from the constructor
		// is sent unchanged.
		if(name != null) {
			JSONObject event = new JSONObject();
			try {
				event.put("n", name);
				event.put("v", version);
				event.put("cv", cv);
				event.put("g", group);
				event.put("c", category);
				event.put("ct", ct);
				event.put("r", r);
				// Seconds since the epoch, taken when the payload is built and cast to int.
				event.put("ts", (int)(Calendar.getInstance().getTimeInMillis() / 1000));
				event.put("tso", tso);
				event.put("tsl", tsl);
	
				event.put("sid", sid);
	
				Logger.debug("PixelTracker", "Event = " + event.toString());
	
				JSONArray eventsJsonArr = new JSONArray();
				eventsJsonArr.put(event);
				payload.put("e", eventsJsonArr);
	
			} catch (Exception de) {
				
			}
		} else {
			Logger.debug("PixelTracker", "Events = " + events.toString());
			try {
				payload.put("e", events);
			} catch (Exception de) {
				
			}
		}

		return payload;
	}

	/**
	 * Fire Pixel
	 */
	protected Integer firePixel(String... uri) {

		// Positions 0 to 2 are required; positions 3 to 12 are optional event fields in the order
		// sid, name, cv, g, v, r, c, ct, tso, tsl.
		String suffix = uri[0];
		String eventType = uri[1];
		String type = uri[2];
		String sid = null, name = null, v = null, cv = null, g = null, c = null, ct = null, r = null, 
				tso = null, tsl = null;
		
		// A shorter array throws at the first missing index, leaving that field and all later ones
		// null; for example, four arguments set only sid, so the batch path is used.
		try {
			sid = uri[3];
			name = uri[4];
			cv = uri[5];
			g = uri[6];
			v = uri[7];
			r = uri[8];
			c = uri[9];
			ct = uri[10];
			tso = uri[11];
			tsl = uri[12];
		} catch(Exception e) {
			
		}
		
		Logger.debug("PixelTracker", "going to fire pixel for " + type + " - " + suffix);

		if (!ConnectivityChecker.isOnline(context)) {
			Logger.debug("PixelTracker", "No Internet");
			return 1;
		}

		if (suffix == null || suffix.equals("")) {
			Logger.debug("PixelTracker", "URL blank");
			return 2;
		}

		JSONObject jsonStr = new JSONObject();

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

		try {
			JSONObject jsonObj = buildPayload(name, v, cv, g, c, ct, r, tso, tsl, sid);

			Logger.info("PixelTracker", "Ref Values - " + jsonObj.toString());

			// The JSON text is encoded by PayloadEncoder and sent as the single ref form field; if
			// building or encoding fails, the request still goes out with an empty form.
			nameValuePairs.add(new BasicNameValuePair("ref", PayloadEncoder
					.encode(jsonObj.toString())));
		} catch (Exception e) {
			Logger.logException("PixelTracker", e);
		}

		HttpParams httpParameters = new BasicHttpParams();
		httpParameters.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);
		// Connection attempts time out after 3000 ms and reads after 5000 ms.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		HttpConnectionParams.setSoTimeout(httpParameters, 5000);

		Logger.debug("PixelTracker", "Going to make request now");

		// Stays 1 unless some endpoint returns 200, so a failed send reports the same code as
		// being offline.
		int resultCode = 1;

		boolean isExecuted = false;

		for (String baseURL : Endpoints.urls) {

			String urldisplay = baseURL + eventType
					+ "/" + suffix;
			Logger.debug("PixelTracker", "URL - " + urldisplay);
			HttpPost httppost = new HttpPost(urldisplay);
			int retries = 0;

			try {
				// The same form entity is reused for every attempt against this endpoint.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			} catch (Exception e) {
				Logger.logException("PixelTracker", e);
			}

			// Non-200 responses are retried up to 10 times; a connection error gives up on this endpoint.
			while (retries < 10) {

				// A fresh client is created for every attempt, and shut down after it.
				HttpClient httpclient = new DefaultHttpClient(httpParameters);
				try {
					HttpResponse response = httpclient.execute(httppost);
					Logger.info("PixelTracker", "Url executed (" + urldisplay + "), Response - " + response.getStatusLine().getStatusCode());

					if (response.getStatusLine().getStatusCode() == 200) {
						resultCode = 0;
						isExecuted = true;
						break;
					}
				} catch (Exception ex) {
					Logger.error("PixelTracker",
							"Could not connect to server - " + ex.getMessage());
					break;
				} finally {
					httpclient.getConnectionManager().shutdown();
				}

				retries++;
			}

			// Stops at the first endpoint that answered 200; later endpoints are tried only after
			// a failure.
			if (isExecuted) {
				break;
			}
		}

		return resultCode;
	}

	public void setCallback(DataCallback callback) {
		this.callback = callback;
	}

	protected void onResult(Integer result) {
		Logger.debug("PixelTracker", "background Task completed - " + result);
		if (callback != null) {
			// Success passes null; any other code is passed as a one-element list holding its
			// decimal text, such as "2" for a blank suffix.
			if (result == 0) {
				callback.onDataLoaded(null);
			} else {
				ArrayList<String> errorMessage = new ArrayList<String>();
				errorMessage.add(result + "");
				callback.onDataLoaded(errorMessage);
			}
		}
	}

	@Override
	protected Integer doInBackground(String... args) {
		// Runs on the background thread that AsyncTask provides; onPostExecute then delivers the
		// result on the main thread.
		return firePixel(args);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onResult(result);
	}

}
