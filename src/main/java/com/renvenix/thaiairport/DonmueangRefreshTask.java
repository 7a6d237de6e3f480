/*
 * A timer task that calls the arrival screen's updateUi each time it runs, reaching the screen
 * through the search watcher.
 */
package com.renvenix.thaiairport;

import java.util.TimerTask;

class DonmueangRefreshTask extends TimerTask
{
	final DonmueangSearchWatcher watcher;

	DonmueangRefreshTask(DonmueangSearchWatcher w)
	{
		watcher = w;
	}

	@Override
	public void run() 
	{
		watcher.donmueangScreen.updateUi();
	}
}
