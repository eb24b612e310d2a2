package com.priratra.globallibs.event;

import android.os.Message;

/**
 * The event being delivered; its id is the Message's what. AppEvent reuses one instance, so it is
 * valid only during handleMessage.
 */
public class EventMessage {
    private Message message;

    public EventMessage(Message m) {
        this.message = m;
    }

    public void setMessage(Message m) {
        this.message = m;
    }

    /**
     * -1 while no message is bound.
     */
    public int getId() {
        if (message == null) {
            return -1;
        }
        return message.what;
    }

    @Override
    public String toString() {
        return "EventMessage{id=" + getId() + "}";
    }
}
