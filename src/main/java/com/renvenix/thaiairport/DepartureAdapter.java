/*
 * Supplies rows for the departure list from static arrays on the departure screen, reusing row
 * views through a FlightRowHolder. Each row gets its five columns, a status colour and an
 * alternating background.
 */
package com.renvenix.thaiairport;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Builds departure rows from static arrays, showing the first rowCount entries.
 */
class DepartureAdapter  extends BaseAdapter 
{    
	private LayoutInflater inflater;

	public DepartureAdapter(Context context) {            
		inflater=LayoutInflater.from(context);    
	}  

	@Override   
	public int getCount() {   
		// rowCount must not exceed the length of the value arrays, or getView indexes past their
		// end.
		return departure.rowCount;    
	}   

	@Override   
	public Object getItem(int position) { 
		// Both item and id are just the position; rows carry no separate object.
		return position;    
	}   

	@Override   
	public long getItemId(int position) { 
		return position;   
	}   

	@Override   
	public View getView(int position, View convertView, ViewGroup parent) {  
		FlightRowHolder holder;        

		// A fresh row is inflated and its five column views are cached in the tag; a recycled row
		// reuses that tag, so the cast relies on every row being built here.
		if (convertView == null) {            
			convertView = inflater.inflate(R.layout.listview, null);
			holder=new FlightRowHolder();            
			holder.timeView = (TextView) convertView.findViewById(R.id.Col00);  
			holder.flightView= (TextView) convertView.findViewById(R.id.Col01);  
			holder.originView= (TextView) convertView.findViewById(R.id.Col02);  
			holder.airlineView= (TextView) convertView.findViewById(R.id.Col03);
			holder.statusView = (TextView) convertView.findViewById(R.id.Col04);  
			convertView.setTag(holder);   

		} else {            
			holder=(FlightRowHolder)convertView.getTag();
		}   

		holder.timeView.setText(departure.listTimes[position]);

		holder.flightView.setText(departure.listFlightNos[position]);        
		holder.originView.setText(departure.listDestinations[position]);       
		holder.airlineView.setText(departure.listAirlines[position]);		
		holder.statusView.setText(departure.listStatuses[position]);		
		// Reset to white first, because a recycled row may still carry the colour of a previous
		// status.
		holder.statusView.setTextColor(Color.WHITE);

		// Fragments omit the first letter so either case of it matches, e.g. both "Cancelled" and
		// "cancelled" contain "ancel"; the first match in this order wins, and a status matching
		// none stays white.
		if(departure.listStatuses[position].matches(".*epar.*"))
			holder.statusView.setTextColor(Color.rgb(255, 255, 200));
		else if(departure.listStatuses[position].matches(".*ancel.*"))
			holder.statusView.setTextColor(Color.rgb(255, 100, 50));
		else if(departure.listStatuses[position].matches(".*pen.*"))
			holder.statusView.setTextColor(Color.rgb(255, 200, 255));
		else if(departure.listStatuses[position].matches(".*losed.*"))
			holder.statusView.setTextColor(Color.rgb(200, 255, 255));

		// Odd positions get the lighter shade and even ones the darker, giving striped rows.
		int colorPos = position % 2;
		convertView.setBackgroundColor(colorPos==1 ? Color.argb(255, 55, 68, 76) : Color.argb(255, 35, 48, 56));
		return convertView;
	}
}
