/*
 * Holds one list row's TextViews in the row's tag, so reused rows skip findViewById.
 */
package com.renvenix.thaiairport;

import android.widget.TextView;

class OtherAirportRowHolder {
    TextView airlineText;
    TextView dateText;
    TextView extraText;
    TextView flightText;
    TextView fromText;
    TextView statusText;
    TextView timeText;
}
