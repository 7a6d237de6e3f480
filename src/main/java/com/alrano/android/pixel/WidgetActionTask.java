package com.alrano.android.pixel;

import android.content.Context;
import android.os.AsyncTask;

import com.alrano.android.callback.DataCallback;
import com.alrano.android.track.ConnectivityChecker;
import com.alrano.android.util.DeviceIds;
import com.alrano.android.util.Logger;
import com.alrano.android.util.PayloadEncoder;

import java.io.IOException;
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
import org.json.JSONObject;

/**
 * Sends widget actions, each stored as "trackUrl=;+;=timestamp", and hands the ones that failed to
 * be saved and to the listener. Each task works on its own copy of the actions.
 */
class WidgetActionTask extends AsyncTask {

	private Context context;
	private ArrayList actions;
	private boolean realTime;
	private DataCallback listener;

	public WidgetActionTask(Context ctx, ArrayList curActions, DataCallback listener) {
		context = ctx;
		if (curActions == null)
			actions = new ArrayList();
		else
			actions = new ArrayList(curActions);
		this.listener = listener;

		// Every new task starts with realTime true, so setRealTime must be called after
		// construction.
		realTime = true;
	}

	private JSONObject buildPayload(String moduleUrl) {
		JSONObject payload = new JSONObject();
		try {
			payload.put("d", DeviceIds.getDeviceInfo(context)); // device

			// action
			JSONObject action = new JSONObject();
			// The part after the separator is a timestamp, so "ts" carries the time of the action.
			action.put("ts", moduleUrl);
			payload.put("ma", action);
			Logger.debug("AlraNo", "wAction = " + actions.toString());
		} catch (Exception e) {
			Logger.logException("AlraNo", e);
		}
		return payload;
	}

	protected ArrayList doInBackground(String... params) {
		String trackUrl = "";
		String postUrl = "";
		int newActionCount = 0;
		ArrayList failedActions = new ArrayList();
		try {
			// A call with no arguments throws here, and postUrl stays empty.
			postUrl = params[0];
		} catch (Exception ex) {
		}
		if (postUrl == null || postUrl.equals("")) {
			Logger.debug("AlraNo", "No postURL in WidgetRequestTask for w action");
			if (actions.size() < 1) {
				Logger.debug("AlraNo", "No action to send at all");
				return null;
			} else {
				Logger.debug("AlraNo", "sending old actions - there are: " + actions.size());
			}
		} else {
			Logger.debug("AlraNo", "New postURL in WidgetRequestTask: " + postUrl);
			// newActionCount is 1 only when a new action was appended; the loop uses it to find
			// that action's index, the last one.
			newActionCount = 1;
			//Create a Calendar Instance
			Calendar cal = Calendar.getInstance();

			//Get the Time from calendar
			long timer = cal.getTimeInMillis();
			//Add the timer to postUrl.
			postUrl = postUrl + "=;+;=" + timer;

			//Add the new Action to our local memory Array
			actions.add(postUrl);
		}
		boolean online = true;
		if (!ConnectivityChecker.isOnline(context)) {
			Logger.debug("AlraNo", "No Internet");
			online = false;
		}
		JSONObject messageObj = new JSONObject();
		HttpResponse response = null;
		HttpPost postUrlPost = null;
		HttpParams eventParam = new BasicHttpParams();
		eventParam.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		HttpConnectionParams.setConnectionTimeout(eventParam, 3000);
		HttpConnectionParams.setSoTimeout(eventParam, 5000);
		HttpClient pixelClient = new DefaultHttpClient(eventParam);
		List<NameValuePair> refParam = new ArrayList<NameValuePair>(2);
		String actionWithTime = null;
		int sent = 0;
		// Walks from the end, so the newest action goes out first.
		for (int e = actions.size() - 1; e >= 0; e--) {
			response = null;
			postUrlPost = null;
			try {
				actionWithTime = (String) actions.get(e);
				int findTime = actionWithTime.lastIndexOf("=;+;=");
				// entries without a timestamp separator are not sent
				if (0 < findTime && findTime < actionWithTime.length()) {
					trackUrl = actionWithTime.substring(0, findTime);
					postUrl = actionWithTime.substring(findTime + "=;+;=".length());

					if (online) {
						try {
							messageObj = buildPayload(postUrl);
							// refParam is created once outside the loop, so it is cleared to carry
							// this entry's "ref" value alone.
							refParam.clear();
							refParam.add(new BasicNameValuePair("ref", PayloadEncoder.encode(messageObj.toString())));
						} catch (Exception ex) {
						}
						Logger.debug("AlraNo", "posting widget action to trackUrl: " + trackUrl);

						postUrlPost = new HttpPost(trackUrl);
						postUrlPost.setEntity(new UrlEncodedFormEntity(refParam));
						response = pixelClient.execute(postUrlPost);
					}
				}

			} catch (Exception ex) {
				Logger.error("AlraNo", ex.getMessage());
				// After any failure, the remaining entries in this run are not posted.
				online = false;

			} finally {
				// when done, close the connection and release resources
				try {
					if (response != null) response.getEntity().consumeContent();
				} catch (IOException e1) {
				}
			}
			if (response != null && response.getStatusLine().getStatusCode() == 200) {
				Logger.debug("AlraNo", trackUrl + " tracking URL sent successfully");
				sent++;
			} else { //if is the new one, and failed to track

				// Only the new action, at the last index, is retried, and only when its request was
				// built. Up to 9 more attempts reuse that request.
				if (realTime && e == actions.size() - newActionCount && postUrlPost != null) {
					Logger.debug("AlraNo", "Re-trying real-time tracking URL");

					boolean trackRetrySuccess = false;
					int retryCount = 1;

					while (retryCount < 10) {
						try {
							response = pixelClient.execute(postUrlPost);
							Logger.info("AlraNo", "Url executed, Response - " + response.getStatusLine().getStatusCode());
							if (response.getStatusLine().getStatusCode() == 200) {

								trackRetrySuccess = true;
								break;
							}
						} catch (Exception ex) {
							Logger.error("AlraNo", "Could not connect to server - " + ex.getMessage());
						} finally {
							try {
								if (response != null) response.getEntity().consumeContent();
							} catch (IOException e1) {
							}
						}
						retryCount++;
					}

					if (trackRetrySuccess) {
						sent++;
					} else {
						failedActions.add(actionWithTime);
					}
					Logger.debug("AlraNo", "Sent off " + sent + " actions");
				} else {
					Logger.debug("AlraNo", "storing tracking URL");
					online = false;
					// Entries skipped while offline are also recorded here, so they are kept for a
					// later run.
					failedActions.add(actionWithTime);
				}
			}

		} // end of for

		Logger.debug("AlraNo", "Sent off " + sent + "/" + actions.size() + " actions");
		pixelClient.getConnectionManager().shutdown();
		return failedActions;
	}

	protected void storeActions(ArrayList localActionList) {
		Logger.debug("AlraNo", "background Action Task completed ");
		ArrayList failedActions = null;
		if (localActionList != null && localActionList.size() > 0) {
			Logger.debug("AlraNo", "saving " + localActionList.size() + " action entries");
			// The second argument 0 is passed as is to ConnectivityChecker.
			ConnectivityChecker.saveActions(localActionList, 0);
			failedActions = localActionList;
		}
		// The listener gets the actions that failed, or null when none did.
		if (listener != null)
			listener.onDataLoaded(failedActions);
	}

	public void setRealTime(boolean realTime) {
		this.realTime = realTime;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return doInBackground((String[]) arg0);
	}


	@Override
	protected void onPostExecute(Object arg0) {
		storeActions((ArrayList) arg0);
	}

}
