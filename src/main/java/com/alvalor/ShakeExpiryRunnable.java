/*
 * Ends shake-ad detection when run. It logs the expiry, makes the owning ShakeDetector stop
 * listening, then resets that detector's shake state.
 */
package com.alvalor;

final class ShakeExpiryRunnable
  implements Runnable
{
  private ShakeDetector owner;

  ShakeExpiryRunnable(ShakeDetector paramShakeDetector, AdTracker paramAdTracker)
  {
    this.owner = paramShakeDetector;
  }
  
  public final void run()
  {
    AdLogger.log("LBAdController", "shake ad detection expires");
    this.owner.stopListening();
    this.owner.resetShake();
  }
}
