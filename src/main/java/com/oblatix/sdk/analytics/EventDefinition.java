/*
 * Contract that Analytics.track reads: the event's name and its ordered parameter names.
 */
package com.oblatix.sdk.analytics;

/**
 * An event that can be tracked: its name and the parameters its values stand for, in order.
 */
public interface EventDefinition {

    String getEventName();

    EventParam[] getParams();
}
