/*
 * List adapter that fills each row from donmueang_departure's static arrays at the row's position,
 * reusing inflated rows through a view holder, coloring the gate column by the status text and
 * alternating row backgrounds.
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
 * Adapter reading the departure display arrays of the other airports. The row count is
 * donmueang_departure.size, so every shown array must have at least that many entries.
 */
class DonmueangDepartureAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    public DonmueangDepartureAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return donmueang_departure.size;
    }

    @Override
    public Object getItem(int position) {
        // Items are just their positions; getView reads the arrays directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OtherAirportRowHolder holder;
        // A new row inflates the layout once and caches its seven text views in a holder stored as
        // the view's tag; recycled rows reuse that holder without lookups.
        if (convertView == null) {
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

        holder.timeText.setText(donmueang_departure.listTime[position]);
        holder.flightText.setText(donmueang_departure.listFlightNo[position]);
        holder.fromText.setText(donmueang_departure.listDestination[position]);
        holder.airlineText.setText(donmueang_departure.listAirline[position]);
        // The gate entry goes in the Col04 view and the status in Col05; the color tests below
        // read the status but paint the Col04 view.
        holder.statusText.setText(donmueang_departure.listGate[position]);
        holder.dateText.setText(donmueang_departure.listDate[position]);
        holder.extraText.setText(donmueang_departure.listStatus[position]);
        holder.statusText.setTextColor(Color.WHITE);

        // matches needs the whole string to fit, so the .* on both sides make each test a contains
        // check; the first hit wins, e.g. "Cancelled" is red and "Gate Open" pink, while unmatched
        // text stays white.
        if (donmueang_departure.listStatus[position].matches(".*epar.*")) {
            holder.statusText.setTextColor(Color.rgb(255, 255, 200));
        } else if (donmueang_departure.listStatus[position].matches(".*ancel.*")) {
            holder.statusText.setTextColor(Color.RED);
        } else if (donmueang_departure.listStatus[position].matches(".*pen.*")) {
            holder.statusText.setTextColor(Color.rgb(255, 200, 255));
        } else if (donmueang_departure.listStatus[position].matches(".*losed.*")) {
            holder.statusText.setTextColor(Color.rgb(200, 255, 255));
        }

        // Odd positions get the lighter shade, e.g. position 3 is (55, 68, 76) and 4 is (35, 48,
        // 56), giving striped rows.
        convertView.setBackgroundColor((position & 1) == 1 ? Color.argb(255, 55, 68, 76) : Color.argb(255, 35, 48, 56));
        return convertView;
    }
}
