/*
 * A click reloads departure data through the screen's loadData; focus changes are ignored.
 */
package com.renvenix.thaiairport;

import android.view.View;

class DepartureRefreshListener implements View.OnClickListener, View.OnFocusChangeListener
{
	final departure departureScreen;

	DepartureRefreshListener(departure screen)
	{
		departureScreen = screen;
	}

	@Override
	public void onClick(View v)
	{
		departureScreen.loadData();		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{

	}
}
