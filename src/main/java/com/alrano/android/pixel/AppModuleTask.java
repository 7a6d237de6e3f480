/*
 * Builds a payload of device info plus a keyed action object, encodes it into one "ref" form field
 * and POSTs it to each endpoint's "<apiKey>/appmodule" path until one answers 200. The parsed
 * reply body is kept in the response field and returned. onPostExecute then passes it to
 * deliverResult for the listener, which must be set before execute to hear the result.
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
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
import org.json.JSONObject;

/**
 * Fetches a module configuration as JSON from the endpoints in turn. Each task keeps its own
 * context and result.
 */
class AppModuleTask extends AsyncTask {

	private Context context;
	/**
	 * Parsed reply; it stays null when offline, when no endpoint succeeds, or when a 200 reply has
	 * no body.
	 */
	private JSONObject response;
	private DataCallback listener;

	public AppModuleTask(Context ctx) {
		context = ctx;
		// No result until this task has run.
		response = null;
	}

	/**
	 * Appends "\n" after every line, so input "a\nb" comes back as "a\nb\n". The stream is closed
	 * even if reading fails, and a failure on close is ignored.
	 */
	public static String readStream(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8192);
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return sb.toString();
	}

	/**
	 * With acts "m" and mod "welcome" the result is {"d": device info, "m": {"p": "welcome"}}. An
	 * error is logged and the partly built payload is still returned.
	 */
	private JSONObject buildModulePayload(String acts, String mod) {
		JSONObject payload = new JSONObject();
		try {
			payload.put("d", DeviceIds.getDeviceInfo(context)); // device

			// action
			JSONObject action = new JSONObject();
			action.put("p", mod);
			payload.put(acts, action);
			Logger.debug("AlraNo", "App Module = " + action.toString());
		} catch (Exception e) {
			Logger.logException("AlraNo", e);
		}
		return payload;
	}

	protected JSONObject doInBackground(String... params) {
		HttpPost post = null;
		String url = params[0];
		String apiKey = params[1];
		String actions = params[2];
		// With only three parameters, reading params[3] throws, the exception is swallowed and
		// module stays null.
		String module = null;
		try {
			module = params[3];
		} catch (Exception ex) {
		}
		Logger.debug("AlraNo", "connecting to widget server - " + url);

		if (ConnectivityChecker.isOnline(context)) {
			boolean success = false;
			JSONObject messageObj = new JSONObject();
			JSONObject result = new JSONObject();

			// build params
			HttpParams httpParameters = new BasicHttpParams();
			httpParameters.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			// These limits apply to every attempt below: the connect timeout is 3000 ms and the
			// read timeout is 5000 ms.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);

			List<NameValuePair> refParam = new ArrayList<NameValuePair>(2);
			try {
				JSONObject moduleJSON = buildModulePayload(actions, module);
				Logger.debug("AlraNo", moduleJSON.toString());
				refParam.add(new BasicNameValuePair("ref", PayloadEncoder.encode(moduleJSON.toString())));
			} catch (Exception e) {
				Logger.logException("AlraNo", e);
			}
			Logger.debug("AlraNo", "Going to make request now");

			response = null;
			boolean isRequestSuccessful = false;
			for (int endpointInd = 0; endpointInd < Endpoints.urls.length; endpointInd++) {
				String thisUrl = Endpoints.urls[endpointInd] + apiKey + "/" + "appmodule";
				Logger.debug("AlraNo", "URL - " + thisUrl);
				try {
					post = new HttpPost(thisUrl);
					post.setEntity(new UrlEncodedFormEntity(refParam));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				int configRetryCount = 0;
				// Each endpoint gets up to 10 attempts. A non-200 status uses one attempt and
				// tries again. Any exception, including a reply body that is not valid JSON, ends
				// this endpoint and moves on to the next.
				while (configRetryCount < 10 && !isRequestSuccessful) {
					HttpClient pixelClient = new DefaultHttpClient(httpParameters);
					try {
						HttpResponse responce = pixelClient.execute(post);
						Logger.info("AlraNo", "Url executed (" + thisUrl + "), Response - " + responce.getStatusLine().getStatusCode());
						if (responce.getStatusLine().getStatusCode() == 200) {
							HttpEntity entity = responce.getEntity();
							if (entity != null) {
								InputStream instream = entity.getContent();
								String body = readStream(instream);
								Logger.debug("AlraNo", "server response - " + body);
								result = new JSONObject(body);
								response = result;
								instream.close();
							}
							// A 200 with no entity still counts as success, so the task stops and
							// returns null.
							success = isRequestSuccessful = true;
						}
					} catch (Exception ex) {
						Logger.error("AlraNo", "Could not connect to server - " + ex.getMessage());
						break;
					} finally {
						// Each attempt gets its own client, which is shut down here whether the
						// attempt succeeded or threw.
						pixelClient.getConnectionManager().shutdown();
					}
					configRetryCount++;
				}

				if (success) {
					break;
				}
			}
			return response;

		} else {
			Logger.debug("AlraNo", "No Internet");
			return response;
		}


	}

	public void setCallback(DataCallback widgetResponseListener) {
		listener = widgetResponseListener;
	}

	/**
	 * A null result reaches the listener as null; otherwise the listener gets a one-element list
	 * holding the JSON text.
	 */
	protected void deliverResult(JSONObject result) {
		Logger.debug("AlraNo", "*** background Widget Task completed ***");
		if (listener != null) {
			Logger.debug("AlraNo", "got listener");
			if (result == null) {
				listener.onDataLoaded(null);
			} else {
				ArrayList rArr = new ArrayList();
				rArr.add(result.toString());
				listener.onDataLoaded(rArr);
			}
		} else {
			Logger.debug("AlraNo", "onPostExecute, but no listener");
		}
	}

	/**
	 * AsyncTask is used raw, so this override is what runs. The cast holds because callers pass a
	 * String[] to execute.
	 */
	@Override
	protected Object doInBackground(Object... arg0) {
		return doInBackground((String[]) arg0);
	}


	@Override
	protected void onPostExecute(Object arg0) {
		deliverResult((JSONObject) arg0);
	}

}
