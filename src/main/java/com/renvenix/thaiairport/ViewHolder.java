/*
 * Cached TextViews for the five columns of one list row.
 */
package com.renvenix.thaiairport;

import android.widget.TextView;

class ViewHolder {
    TextView timeView;
    TextView flightView;
    TextView destView;
    TextView airlineView;
    TextView statusView;
}
