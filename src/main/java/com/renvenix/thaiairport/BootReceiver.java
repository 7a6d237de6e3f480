/*
 * Receives a broadcast and takes no action on it.
 */
package com.renvenix.thaiairport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
