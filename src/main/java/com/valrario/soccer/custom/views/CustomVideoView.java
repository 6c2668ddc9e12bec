/*
 * VideoView that, in portrait, sizes itself to the video's aspect ratio so it fills the screen
 * width, or the screen height if that is the tighter limit. In landscape it keeps the size
 * VideoView measured itself. The ratio comes from setResolution, or a 16:9 default when none is
 * set.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
    /**
     * -1 means no resolution given; both values must be set for the real ratio to be used.
     */
    private int videoWidth = -1, videoHeight = -1;

    public CustomVideoView(Context context) { super(context); }
    public CustomVideoView(Context context, AttributeSet attributeSet, int style) { super(context, attributeSet, style); }
    public CustomVideoView(Context context, AttributeSet attributeSet) { this(context, attributeSet, 0); }

    public void setResolution(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels;
        // Landscape keeps the size from super.onMeasure untouched.
        if (screenWidth > screenHeight) {
            return;
        }
        // Default ratio of 16:9.
        float videoResolution = 1.777778f;
        if (videoWidth != -1 && videoHeight != -1) {
            videoResolution = (float) videoWidth / (float) videoHeight;
        }
        // Example: a 1080x1920 screen at 16:9 gives height 607, which fits, so the view is
        // 1080x607; a 1:2 video gives 2160, which is too tall, so the view becomes 960x1920.
        final int desiredHeight = (int) ((float) screenWidth / videoResolution);
        if (desiredHeight >= screenHeight) {
            final int desiredWidth = (int) ((float) screenHeight * videoResolution);
            setMeasuredDimension(desiredWidth, screenHeight);
        } else {
            setMeasuredDimension(screenWidth, desiredHeight);
        }
    }
}
