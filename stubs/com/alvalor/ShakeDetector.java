/*
 * Stand-in for the ad service's shake detector, which is not rebuilt here: it listens to nothing.
 */
package com.alvalor;

public class ShakeDetector {

    public void stopListening() {
    }

    public void resetShake() {
    }
}
