/*
 * Stand-in for the ad service's interstitial tracker, which is not rebuilt here. It shows no ad:
 * loadAd() tells its listener at once that the ad closed.
 */
package com.alvalor;

import android.content.Context;

public class AdTracker {

    private final AdListener listener;

    public AdTracker(Context context, String slotId) {
        this(context, slotId, null);
    }

    public AdTracker(Context context, String slotId, AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public void destroyAd() {
    }
}
