/*
 * Thread that parses flights on the departure screen, then sends empty message 0 to that screen's
 * handler.
 */
package com.renvenix.thaiairport;

class DataLoadThread extends Thread {
	final departure departure;

	DataLoadThread(final departure departure){
		this.departure = departure;
	}
	
	@Override
	public void run() {
		departure.parseFlights();
    	departure.handler.sendEmptyMessage(0);
	}

	
}
