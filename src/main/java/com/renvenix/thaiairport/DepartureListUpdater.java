/*
 * Runs on each refresh tick of the departure screen. The first run installs the adapter and
 * scrolls to scrollPosition; later runs only count ticks, and the timer is cancelled once 30 ticks
 * pass while active or whenever active is false.
 */
package com.renvenix.thaiairport;

import android.widget.ListView;

class DepartureListUpdater implements Runnable
{
	final departure departureScreen;
	
	DepartureListUpdater(departure screen)
	{
		departureScreen = screen;
	}

	@Override
	public void run() {

		// The listReady flag makes the adapter reset and scroll happen on the first tick only.
		if(departureScreen.listReady == false)
		{
			ListView listView = (ListView)departureScreen.findViewById(R.id.ListView01);
			listView.setAdapter(new DepartureAdapter(departureScreen));
			listView.setSelection(departureScreen.scrollPosition);			
			departureScreen.listReady = true;
		}

		departureScreen.tickCount = departureScreen.tickCount + 1;

		// On the 30th run tickCount resets to 0 and active is cleared, ending further refreshes.
		if((departureScreen.tickCount >= 30) & departureScreen.active)
		{
			departureScreen.tickCount = 0;
			departureScreen.active = false;
			departureScreen.refreshTimer.purge();
			departureScreen.refreshTimer.cancel();
		}

		if(!departureScreen.active)
		{
			departureScreen.refreshTimer.purge();
			departureScreen.refreshTimer.cancel();
		}		
	}
}
