/*
 * Builds explicit intents for the two World Cup video screens and starts them from the given
 * context. Each method copies its arguments into extras under fixed keys. The receiving activity
 * must read the same keys: the public constants for the player, and literal strings for the
 * category list.
 */
package com.valrario.soccer.helper;

import android.content.Context;
import android.content.Intent;

import com.valrario.soccer.VideoPlayerActivity;
import com.valrario.soccer.WorldCupVideoListActivity;

/**
 * Starts the World Cup video screens with their extras.
 */
public class ActivityStarter {

    // Extras of a video detail, read by VideoPlayerActivity
    public static final String EXTRA_VIDEO_ID = "EXTRA_VIDEO_ID";
    public static final String EXTRA_VIDEO_MEDIA_ID = "EXTRA_VIDEO_MEDIA_ID";
    public static final String EXTRA_VIDEO_TITLE = "EXTRA_VIDEO_TITLE";
    public static final String EXTRA_VIDEO_DESCRIPTION = "EXTRA_VIDEO_DESCRIPTION";
    public static final String EXTRA_VIDEO_TYPE = "EXTRA_VIDEO_TYPE";
    public static final String EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL";
    public static final String EXTRA_VIDEO_IMAGE_URL = "EXTRA_VIDEO_IMAGE_URL";
    /**
     * Written with an int argument, so the player must read it as an int extra.
     */
    public static final String EXTRA_VIDEO_VIEW_COUNT = "EXTRA_VIDEO_VIEW_COUNT";

    /**
     * The videos of one category; WorldCupVideoListActivity requires the id.
     */
    public static void startWorldCupVideoList(Context context, String categoryName, int categoryId) {
        Intent intent = new Intent(context, WorldCupVideoListActivity.class);
        // These keys are literals, not constants, so WorldCupVideoListActivity must read exactly
        // these strings.
        intent.putExtra("EXTRA_VIDEO_CATEGORY_ID", categoryId);
        intent.putExtra("EXTRA_VIDEO_CATEGORY_NAME", categoryName);
        context.startActivity(intent);
    }

    /**
     * Plays a video: url is the video stream, imgPath its still image.
     */
    public static void startWorldCupVideoDetail(Context context, String id, String videoId, String title,
            String description, String type, String url, String imgPath, int viewCount) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        // id and videoId are kept apart: id goes under EXTRA_VIDEO_ID and videoId under
        // EXTRA_VIDEO_MEDIA_ID.
        intent.putExtra(EXTRA_VIDEO_ID, id);
        intent.putExtra(EXTRA_VIDEO_MEDIA_ID, videoId);
        intent.putExtra(EXTRA_VIDEO_TITLE, title);
        intent.putExtra(EXTRA_VIDEO_DESCRIPTION, description);
        intent.putExtra(EXTRA_VIDEO_TYPE, type);
        intent.putExtra(EXTRA_VIDEO_URL, url);
        intent.putExtra(EXTRA_VIDEO_IMAGE_URL, imgPath);
        intent.putExtra(EXTRA_VIDEO_VIEW_COUNT, viewCount);
        context.startActivity(intent);
    }
}
