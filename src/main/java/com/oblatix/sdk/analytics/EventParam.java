/*
 * Immutable holder of one parameter name, which Analytics.track prints before the matching value.
 */
package com.oblatix.sdk.analytics;

/**
 * The name of one parameter an event carries.
 */
public class EventParam {

    private final String name;

    public EventParam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
