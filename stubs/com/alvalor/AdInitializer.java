/*
 * Stand-in for the ad service's start-up, which is not rebuilt here: it sets nothing up.
 */
package com.alvalor;

import android.content.Context;

public class AdInitializer {

    public static void initialize(Context context) {
    }
}
