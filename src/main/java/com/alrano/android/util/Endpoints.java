/*
 * Holds the single base URL that PixelTask tries, in array order.
 */
package com.alrano.android.util;

public class Endpoints {

    public static final String[] urls = {
    	"http://api.tracking.example/t/"
    };
}
