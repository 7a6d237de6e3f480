/*
 * Closes the departure screen on click and does nothing on focus change.
 */
package com.renvenix.thaiairport;

import android.view.View;

class DepartureCloseListener implements View.OnClickListener, View.OnFocusChangeListener
{
	final departure departureScreen;
	
	DepartureCloseListener(departure screen)
	{
		departureScreen = screen;
	}

	@Override
	public void onClick(View v)
	{
		// Clearing active first makes DepartureListUpdater cancel the refresh timer on its next
		// run.
		departureScreen.active = false;
		departureScreen.finish();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		
	}
}
