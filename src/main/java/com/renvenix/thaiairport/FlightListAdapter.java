package com.renvenix.thaiairport;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapter reading the Don Mueang arrival display arrays. The row count is
 * donmueang_arrival.rowCount, so every shown array must have at least that many entries.
 */
class FlightListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    public FlightListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return donmueang_arrival.rowCount;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OtherAirportRowHolder holder;
        if (convertView == null) {
            // Rows are inflated once and reused through the holder tag, avoiding repeated
            // findViewById calls.
            convertView = inflater.inflate(R.layout.listview, null);
            holder = new OtherAirportRowHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.Col00);
            holder.flightText = (TextView) convertView.findViewById(R.id.Col01);
            holder.fromText = (TextView) convertView.findViewById(R.id.Col02);
            holder.airlineText = (TextView) convertView.findViewById(R.id.Col03);
            holder.statusText = (TextView) convertView.findViewById(R.id.Col04);
            holder.dateText = (TextView) convertView.findViewById(R.id.date0);
            holder.extraText = (TextView) convertView.findViewById(R.id.Col05);
            convertView.setTag(holder);
        } else {
            holder = (OtherAirportRowHolder) convertView.getTag();
        }

        holder.timeText.setText(donmueang_arrival.listStimes[position]);
        holder.flightText.setText(donmueang_arrival.listFlightNos[position]);
        holder.fromText.setText(donmueang_arrival.listFromPlaces[position]);
        holder.airlineText.setText(donmueang_arrival.listAirlines[position]);
        // The status column shows the belt, and the extra column shows the status text.
        holder.statusText.setText(donmueang_arrival.listBeltNos[position]);
        holder.dateText.setText(donmueang_arrival.listDates[position]);
        holder.extraText.setText(donmueang_arrival.listStatuses[position]);
        // The colour is reset to white first, because reused rows keep the colour from their
        // last status.
        holder.statusText.setTextColor(Color.WHITE);

        // Word fragments without their first letter match both capitalised and lowercase forms.
        // The first match in this order wins.
        if (donmueang_arrival.listStatuses[position].matches(".*epar.*")) {
            holder.statusText.setTextColor(Color.rgb(255, 255, 200));
        } else if (donmueang_arrival.listStatuses[position].matches(".*ancel.*")) {
            holder.statusText.setTextColor(Color.RED);
        } else if (donmueang_arrival.listStatuses[position].matches(".*pen.*")) {
            holder.statusText.setTextColor(Color.rgb(255, 200, 255));
        } else if (donmueang_arrival.listStatuses[position].matches(".*losed.*")) {
            holder.statusText.setTextColor(Color.rgb(200, 255, 255));
        }

        // Odd and even rows alternate between two dark shades.
        convertView.setBackgroundColor((position & 1) == 1 ? Color.argb(255, 55, 68, 76) : Color.argb(255, 35, 48, 56));
        return convertView;
    }
}
