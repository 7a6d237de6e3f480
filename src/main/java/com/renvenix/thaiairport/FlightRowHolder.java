/*
 * Caches the five column views of one list row so a recycled row skips findViewById.
 */
package com.renvenix.thaiairport;

import android.widget.TextView;

class FlightRowHolder
{         
	TextView timeView;  
	TextView  flightView;  
	TextView originView;
	TextView airlineView;          
	TextView statusView;  
}
