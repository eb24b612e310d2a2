package com.priratra.globallibs.event;

/**
 * Receives the events AppEvent delivers, on the main thread.
 */
public interface AppEventCallback {
    void handleMessage(EventMessage msg);
}
