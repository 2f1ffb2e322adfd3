/*
 * Message posted on the event bus; listeners match eventSourceName, then eventType, then read
 * typed values from params.
 */
package com.android.appoint.eventbus;

public class Event {
    public int eventType;
    public String eventSourceName;
    public Object[] params;
}
