/*
 * Runs on each refresh tick of the arrival screen. The first run installs a FlightListAdapter and
 * scrolls to scrollPosition; later runs count ticks, and the timer is cancelled after 30 ticks
 * while active or whenever active is false.
 */
package com.renvenix.thaiairport;

import android.widget.ListView;

class DonmueangListUpdater implements Runnable
{
	final donmueang_arrival donmueangScreen;

	DonmueangListUpdater(donmueang_arrival screen)
	{
		donmueangScreen = screen;
	}		
	
	@Override
	public void run()
	{
		// The listReady flag makes the adapter reset and scroll happen on the first tick only.
		if(donmueangScreen.listReady == false)
		{
			ListView listView = (ListView)donmueangScreen.findViewById(R.id.ListView02);
			listView.setAdapter(new FlightListAdapter(donmueangScreen));
			listView.setSelection(donmueangScreen.scrollPosition);			
			donmueangScreen.listReady = true;
		}

		donmueangScreen.tickCount = donmueangScreen.tickCount + 1;

		// On the 30th run tickCount resets to 0 and active is cleared, which stops the timer.
		if((donmueangScreen.tickCount >= 30) & donmueangScreen.active)
		{
			donmueangScreen.tickCount = 0;
			donmueangScreen.active = false;
			donmueangScreen.refreshTimer.purge();
			donmueangScreen.refreshTimer.cancel();
		}

		if(!donmueangScreen.active)
		{
			donmueangScreen.refreshTimer.purge();
			donmueangScreen.refreshTimer.cancel();
		}
	}
}
