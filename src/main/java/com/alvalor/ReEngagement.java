/*
 * Handles an alarm broadcast: initializes the ad library with the context, logs the alarm, and
 * starts ReEngagementService with the intent's "sectionid" extra.
 */
package com.alvalor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReEngagement extends BroadcastReceiver
{
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    AdInitializer.initialize(paramContext);
    logAlarm();
    String sectionId = paramIntent.getExtras().getString("sectionid");
    Intent localIntent = new Intent(paramContext, ReEngagementService.class);
    // Copied under the same key, so the service finds it as "sectionid".
    localIntent.putExtra("sectionid", sectionId);
    paramContext.startService(localIntent);
  }

  private static void logAlarm()
  {
    AdLogger.log("LBAdController", "Alarm triggered going to start service");
  }
}
