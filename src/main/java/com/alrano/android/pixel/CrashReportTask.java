/*
 * Reports a batch of crashes by wrapping the crash array and device info as {"d": ..., "c": ...}.
 * The payload is encoded into one "ref" form field and POSTed to each endpoint's "<apiKey>/crash"
 * path until one returns 200. doInBackground returns 0 on success and 1 when offline or when every
 * endpoint fails. onPostExecute passes that code to handleResult for the optional listener.
 */
package com.alrano.android.pixel;

import android.content.Context;
import android.os.AsyncTask;

import com.alrano.android.callback.DataCallback;
import com.alrano.android.track.ConnectivityChecker;
import com.alrano.android.util.DeviceIds;
import com.alrano.android.util.Endpoints;
import com.alrano.android.util.Logger;
import com.alrano.android.util.PayloadEncoder;

import java.util.ArrayList;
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
import org.json.JSONObject;

class CrashReportTask extends AsyncTask {

	private Context context;
	/**
	 * The crash entries, sent unchanged as the "c" value.
	 */
	private JSONArray crashes;
	private DataCallback listener;

	public CrashReportTask(Context ctx, JSONArray crash) {
		context = ctx;
		crashes = crash;
	}

	protected Integer doInBackground(String... params) {
		String apiKey = params[0];

		// When offline, nothing is sent and error code 1 is reported.
		if (!ConnectivityChecker.isOnline(context)) {
			Logger.debug("AlraNo", "No Internet");
			return new Integer(1);
		}
		boolean crashRequestSuccess = false;
		JSONObject messageObj = new JSONObject();

		int crashRetryCount = 0;
		HttpResponse response = null;
		HttpPost crashPost = null;
		HttpParams httpParameters = new BasicHttpParams();
		httpParameters.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		HttpConnectionParams.setSoTimeout(httpParameters, 5000);
		List<NameValuePair> refParam = new ArrayList<NameValuePair>(2);
		// If building or encoding the payload throws, the exception is swallowed and refParam
		// stays empty, so the posts carry an empty form.
		try {
			JSONObject appCrash = DeviceIds.getDeviceInfo(context);
			Logger.debug("AlraNo", "Crash D = " + appCrash);
			Logger.debug("AlraNo", "Crash C = " + crashes);
			messageObj.put("d", appCrash);
			messageObj.put("c", crashes);
			refParam.add(new BasicNameValuePair("ref", PayloadEncoder.encode(messageObj.toString())));
		} catch (Exception e) {
		}

		for (int endpointInd = 0; endpointInd < Endpoints.urls.length; endpointInd++) {
			String url = Endpoints.urls[endpointInd] + apiKey + "/" + "crash";
			crashPost = new HttpPost(url);


			try {
				crashPost.setEntity(new UrlEncodedFormEntity(refParam));
			} catch (Exception e) {
			}

			// The attempt count restarts at each endpoint, so there are at most 10 attempts per
			// endpoint.
			crashRetryCount = 0;
			// A non-200 status uses one attempt and tries again. An exception ends this endpoint's
			// attempts and moves on to the next endpoint.
			while (crashRetryCount < 10) {
				// A new client is built for each attempt, and shut down after it.
				HttpClient client = new DefaultHttpClient(httpParameters);
				try {
					response = client.execute(crashPost);
					Logger.info("AlraNo", "Crash Report executed, URL - " + url + ", Response - " + response.getStatusLine().getStatusCode());
					if (response.getStatusLine().getStatusCode() == 200) {
						crashRequestSuccess = true;
						break;
					}
				} catch (Exception ex) {
					Logger.error("AlraNo", "Could not connect to server - " + ex.getMessage());
					break;
				} finally {
					client.getConnectionManager().shutdown();
				}
				crashRetryCount++;
			}
			if (crashRequestSuccess) break;
		}
		if (crashRequestSuccess) {
			return new Integer(0);
		}

		return new Integer(1);
	}

	public void setCallback(DataCallback crashResponseListener) {
		listener = crashResponseListener;
	}

	/**
	 * Code 0 reaches the listener as null; any other code arrives as a one-element list of its
	 * text, so 1 becomes ["1"]. The completion is logged whether or not a listener is set.
	 */
	protected void handleResult(Integer errorCode) {
		if (listener != null) {
			if (errorCode.intValue() == 0) {
				listener.onDataLoaded(null);
			} else {
				ArrayList errArr = new ArrayList();
				errArr.add("" + errorCode);
				listener.onDataLoaded(errArr);
			}
		}
		Logger.debug("AlraNo", "background Crash Report Task completed - " + errorCode);
	}

	/**
	 * The raw AsyncTask calls this override. The cast relies on execute being given a String[], as
	 * requestCrash does.
	 */
	@Override
	protected Object doInBackground(Object... arg0) {
		return doInBackground((String[]) arg0);
	}


	@Override
	protected void onPostExecute(Object arg0) {
		handleResult((Integer) arg0);
	}


}
