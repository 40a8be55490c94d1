/*
 * Formats an event and its values into one line and writes it at info level. For example,
 * Splash_Load_Complete with 1200 and 500 logs "event Splash_Load_Complete load_time=1200
 * min_delay=500".
 */
package com.oblatix.sdk.analytics;

import com.oblatix.sdk.util.Logger;

/**
 * Tracks events by logging them.
 */
public class Analytics {

    /**
     * values[i] belongs to the event's params[i]; a value past the declared params is logged as
     * "value<i>".
     */
    public static void track(EventDefinition event, long... values) {
        EventParam[] params = event.getParams();
        StringBuilder sb = new StringBuilder("event ").append(event.getEventName());
        for (int i = 0; i < values.length; i++) {
            // A null params array is treated like an empty one, so every value is then named by
            // its index.
            String name = params != null && i < params.length ? params[i].getName() : "value" + i;
            sb.append(' ').append(name).append('=').append(values[i]);
        }
        Logger.info(sb.toString());
    }
}
