/*
 * Holds the event action strings for sharing a World Cup video, one per share target, with the
 * target named at the end of each value.
 */
package com.valrario.soccer.helper;

/**
 * Analytics event actions sent by the share functions of ShareManager.
 */
public class AnalyticsManager {
    /**
     * The values are what the analytics backend receives; changing one splits the reports for that
     * event.
     */
    public static final String TRACK_SHARE_VIDEO_WORLD_CUP_FB = "share_video_world_cup_facebook";
    public static final String TRACK_SHARE_VIDEO_WORLD_CUP_TW = "share_video_world_cup_twitter";
    public static final String TRACK_SHARE_VIDEO_WORLD_CUP_GP = "share_video_world_cup_googleplus";
    public static final String TRACK_SHARE_VIDEO_WORLD_CUP_LINE = "share_video_world_cup_line";
}
