/*
 * Replaces '#' markers in a string with inline images, so help text can show icons where the
 * markers stand. The message is scanned from left to right, and each marker found is paired with
 * the next unused drawable id. Each marker gets an image span over its single character, so the
 * characters themselves stay in the returned text.
 */
package com.valrario.soccer.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Puts drawables inside text, in the '#' marker convention of Helper.addInLineDrawableHelpPage.
 */
public class ImageTextHelper {

    /**
     * Each '#' in message shows the drawable at the same index in imageIds, as a square of
     * imageSize pixels; for example "Tap # to share" with one id. Markers beyond the ids stay as
     * text. A null or empty imageIds returns the message unchanged.
     */
    @SuppressWarnings("deprecation")
    public static CharSequence replaceImage(Context context, String message, int imageSize, int[] imageIds) {
        // Returning the plain String here also covers a null message, which the caller gets back
        // as null.
        if (message == null || imageIds == null || imageIds.length == 0) {
            return message;
        }

        // The builder starts as a copy of the message, so marker positions found in message are
        // valid span ranges in builder.
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        int imageIndex = 0;
        int markerPosition = message.indexOf('#');
        // The loop stops at whichever runs out first, markers or ids. For example, "A # b #" with
        // ids {x, y} puts x on index 2 and y on index 6. With only {x}, the second marker stays a
        // plain '#'.
        while (markerPosition != -1 && imageIndex < imageIds.length) {
            Drawable drawable = context.getResources().getDrawable(imageIds[imageIndex]);
            // ImageSpan draws the drawable within its bounds, so without this the image would take
            // no space.
            drawable.setBounds(0, 0, imageSize, imageSize);
            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), markerPosition, markerPosition + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            imageIndex++;
            // The search resumes one past the current marker, so each '#' is used once. When no
            // marker is left, indexOf returns -1 and the loop ends.
            markerPosition = message.indexOf('#', markerPosition + 1);
        }
        return builder;
    }
}
