/*
 * Match-level switch row. The competition flag and both team flags are fixed at construction, only
 * the match flag can change, and isPushMatchOverride combines the three fixed flags.
 */
package com.valrario.soccer.item;

import com.valrario.soccer.helper.PushNotificationManager.PushEvent;

/**
 * One push event switch of a match. The match switch is overridden while the competition or one
 * of the teams already pushes the event.
 */
public class ItemPushSettingsMatch {

    private PushEvent event;
    private String title;
    private boolean pushCompEnabled;
    private boolean pushTeamAEnabled;
    private boolean pushTeamBEnabled;
    private boolean pushMatchEnabled;

    /**
     * Four booleans in a row, in the order competition, team A, team B, match. Swapping any two
     * compiles without error.
     */
    public ItemPushSettingsMatch(PushEvent event, String title, boolean pushCompEnabled, boolean pushTeamAEnabled, boolean pushTeamBEnabled,
            boolean pushMatchEnabled) {
        this.event = event;
        this.title = title;
        this.pushCompEnabled = pushCompEnabled;
        this.pushTeamAEnabled = pushTeamAEnabled;
        this.pushTeamBEnabled = pushTeamBEnabled;
        this.pushMatchEnabled = pushMatchEnabled;
    }

    public PushEvent getEvent() {
        return event;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPushCompEnabled() {
        return pushCompEnabled;
    }

    public boolean isPushTeamAEnabled() {
        return pushTeamAEnabled;
    }

    public boolean isPushTeamBEnabled() {
        return pushTeamBEnabled;
    }

    public boolean isPushMatchEnabled() {
        return pushMatchEnabled;
    }

    /**
     * Changes only the match flag. It has no effect on isPushMatchOverride, which reads the three
     * fixed flags.
     */
    public void setPushMatchEnabled(boolean pushMatchEnabled) {
        this.pushMatchEnabled = pushMatchEnabled;
    }

    /**
     * True when any outer source pushes the event, whatever the match flag is. For example,
     * competition off, team A on and team B off gives true; all three off gives false.
     */
    public boolean isPushMatchOverride() {
        return pushCompEnabled || pushTeamAEnabled || pushTeamBEnabled;
    }
}
