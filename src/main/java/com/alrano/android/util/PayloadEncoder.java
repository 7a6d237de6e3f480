package com.alrano.android.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the JSON text of the "ref" form field, as the tracking protocol carries it: Base64.
 */
public class PayloadEncoder {

    /**
     * UTF-8 bytes; NO_WRAP keeps the output free of line breaks.
     */
    public static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
