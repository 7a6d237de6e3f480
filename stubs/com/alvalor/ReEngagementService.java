/*
 * Stand-in for the ad service's re-engagement service, which is not rebuilt here: started by
 * ReEngagement with a "sectionid" extra, it shows nothing.
 */
package com.alvalor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ReEngagementService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
