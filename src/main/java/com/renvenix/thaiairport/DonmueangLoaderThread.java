/*
 * Runs flight parsing off the main thread, then signals the screen's handler with message 0 once
 * parsing returns.
 */
package com.renvenix.thaiairport;

class DonmueangLoaderThread extends Thread 
{
	final donmueang_arrival donmueangScreen;

	DonmueangLoaderThread(donmueang_arrival screen)
	{
		donmueangScreen = screen;
	}

	@Override
	public void run() 
	{			
		donmueangScreen.parseFlights();
		donmueangScreen.handler.sendEmptyMessage(0);
	}		
}
