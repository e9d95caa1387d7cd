/*
 * Stand-in for Google Tag Manager's Container (com.google.android.gms.tagmanager, left out of the
 * build): the container's values as fetched by TagManager from the local data server stand-in.
 */
package com.google.android.gms.tagmanager;

import java.util.Map;

public class Container {

    private final Map<String, String> values;

    Container(Map<String, String> values) {
        this.values = values;
    }

    /** Like the real one, a missing key gives the empty string. */
    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
