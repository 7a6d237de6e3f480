/*
 * Stand-in for the ad network's start-up call, which is not rebuilt here: it sets nothing up.
 */
package com.mopub.mobileads;

import android.content.Context;

public class aq {

    public void a(Context context) {
    }
}
