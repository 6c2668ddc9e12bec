/*
 * One switch row. The event and its title are fixed, and the enabled flag is the only mutable
 * field, so a toggle can be stored on the same object.
 */
package com.valrario.soccer.item;

import com.valrario.soccer.helper.PushNotificationManager.PushEvent;

/**
 * One push event switch of a competition or a team.
 */
public class ItemPushSettings {

    private PushEvent event;
    private String title;
    private boolean pushEnabled;

    public ItemPushSettings(PushEvent event, String title, boolean pushEnabled) {
        this.event = event;
        this.title = title;
        this.pushEnabled = pushEnabled;
    }

    public PushEvent getEvent() {
        return event;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    /**
     * Changes only this in-memory flag; nothing in this class passes the change on.
     */
    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }
}
