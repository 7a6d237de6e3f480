package com.renvenix.thaiairport;

import android.widget.ListView;

/**
 * Timer tick for the departure screen: it sets the adapter once, then counts ticks until it stops
 * the timer.
 */
class DepartureListUpdater implements Runnable
{
	final departure departureScreen;
	
	DepartureListUpdater(departure screen)
	{
		departureScreen = screen;
	}

	@Override
	public void run() {

		// The refreshing flag makes the adapter reset and scroll happen on the first tick only.
		if(departureScreen.refreshing == false)
		{
			ListView listView = (ListView)departureScreen.findViewById(R.id.ListView01);
			listView.setAdapter(new DepartureAdapter(departureScreen));
			listView.setSelection(departureScreen.pendingCount);			
			departureScreen.refreshing = true;
		}

		departureScreen.errorCount = departureScreen.errorCount + 1;

		// After 30 ticks, at one per second about 30 seconds, the timer stops itself.
		if((departureScreen.errorCount >= 30) & departureScreen.active)
		{
			departureScreen.errorCount = 0;
			departureScreen.active = false;
			departureScreen.refreshTimer.purge();
			departureScreen.refreshTimer.cancel();
		}

		// Also stops the timer once the screen is marked inactive, for example by the close
		// button.
		if(!departureScreen.active)
		{
			departureScreen.refreshTimer.purge();
			departureScreen.refreshTimer.cancel();
		}		
	}
}
