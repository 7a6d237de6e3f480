/*
 * Stand-in for the ad service's listener of an interstitial ad, which is not rebuilt here: the
 * AdTracker stand-in calls it when its (never shown) ad closes.
 */
package com.alvalor;

public interface AdListener {

    void onAdClosed();
}
