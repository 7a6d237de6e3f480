/*
 * Feeds the arrivals list from the static list arrays of the arrival screen, one row per index
 * below arrival.rowCount. Each row view is inflated once and its five TextViews are cached in a
 * ViewHolder tag, so a recycled view only has its texts and colours reset.
 */
package com.renvenix.thaiairport;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class ArrivalListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    public ArrivalListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() { return arrival.rowCount; }
    @Override
    public Object getItem(int position) { return position; }
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.listview, null);
            holder = new ViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.Col00);
            holder.flightView = (TextView) convertView.findViewById(R.id.Col01);
            holder.destView = (TextView) convertView.findViewById(R.id.Col02);
            holder.airlineView = (TextView) convertView.findViewById(R.id.Col03);
            holder.statusView = (TextView) convertView.findViewById(R.id.Col04);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.timeView.setText(arrival.listTimes[position]);
        holder.flightView.setText(arrival.listFlightNumbers[position]);
        holder.destView.setText(arrival.listOrigins[position]);
        holder.airlineView.setText(arrival.listAirlines[position]);
        holder.statusView.setText(arrival.listStatuses[position]);
        // White is set first so that a recycled view does not keep the colour of the status it
        // showed before.
        holder.statusView.setTextColor(Color.WHITE);

        // The first fragment that matches wins; leaving off the first letter lets both 'Landed'
        // and 'landed' match, and the same holds for the other three.
        if (arrival.listStatuses[position].matches(".*anded.*")) {
            holder.statusView.setTextColor(Color.rgb(255, 255, 200));
        } else if (arrival.listStatuses[position].matches(".*ancel.*")) {
            holder.statusView.setTextColor(Color.rgb(255, 100, 50));
        } else if (arrival.listStatuses[position].matches(".*pen.*")) {
            holder.statusView.setTextColor(Color.rgb(255, 200, 255));
        } else if (arrival.listStatuses[position].matches(".*losed.*")) {
            holder.statusView.setTextColor(Color.rgb(200, 255, 255));
        }

        // Odd positions get the lighter shade, e.g. row 3 (binary 11) is light and row 4 is dark,
        // which gives alternating stripes.
        if ((position & 1) == 1) {
            convertView.setBackgroundColor(Color.argb(255, 55, 68, 76));
        } else {
            convertView.setBackgroundColor(Color.argb(255, 35, 48, 56));
        }

        return convertView;
    }
}
