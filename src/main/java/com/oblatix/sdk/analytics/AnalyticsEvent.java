/*
 * Enum of the SDK's trackable events. Each constant's constructor arguments are its parameter
 * names, in order, and a constant with no arguments gets an empty array.
 */
package com.oblatix.sdk.analytics;

/**
 * The SDK's own events.
 */
public enum AnalyticsEvent implements EventDefinition {

    Quit,
    Share_App_Click,
    FeedBack_Click,
    // Tracked with the load time and the minimum splash delay, both in ms.
    Splash_Load_Complete(new EventParam("load_time"), new EventParam("min_delay"));

    private final EventParam[] params;

    AnalyticsEvent(EventParam... params) {
        this.params = params;
    }

    @Override
    public EventParam[] getParams() {
        return params;
    }

    @Override
    public String getEventName() {
        // The logged name is the constant's own name, so renaming a constant changes what is
        // logged.
        return name();
    }
}
