/*
 * Static bitmap helpers. decodeSampledBitmapFromResource first reads only the size of a resource.
 * It then either decodes it with a power-of-two sample size from calculateInSampleSize, or draws
 * it with drawableToBitmap when it is not a bitmap file. resizeDrawable builds on that decode and
 * scales to an exact size. createRoundBitmap cuts a bordered circle from any bitmap. Each method
 * returns new bitmaps and never changes the source.
 */
package com.valrario.soccer.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Decoding, scaling and shaping of bitmaps.
 */
public class ImageManager {

    /**
     * Decodes a resource at the smallest power-of-two reduction that is still at least
     * reqWidth x reqHeight; 0 leaves that side unconstrained. Drawables that are not bitmaps
     * (shapes, selectors) are drawn at the requested size instead, or at their own size for 0.
     */
    public static Bitmap decodeSampledBitmapFromResource(Context context, int resId, int reqWidth, int reqHeight) {
        Resources resources = context.getResources();

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call allocates no pixels and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeResource(resources, resId, options);

        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return drawableToBitmap(getDrawable(resources, resId), reqWidth, reqHeight);
        }

        // e.g. a 2000 x 1500 image asked for at 400 x 300 gets 4 and decodes at 500 x 375.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be cleared, or the second call would again return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * The resource drawn or scaled to exactly width x height pixels.
     */
    public static Drawable resizeDrawable(Context context, int resId, int width, int height) {
        Resources resources = context.getResources();
        // The decode is at least the asked size, or exactly it for drawn drawables, so the scaling
        // below usually shrinks or does nothing.
        Bitmap bitmap = decodeSampledBitmapFromResource(context, resId, width, height);
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            // The last argument turns on filtering, which smooths the reduction.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return new BitmapDrawable(resources, bitmap);
    }

    /**
     * A circle cut from the middle of the bitmap, ringed by a border of borderWidth pixels. The
     * result has the bitmap's smaller side as its size.
     */
    public static Bitmap createRoundBitmap(Bitmap bitmap, int borderColor, float borderWidth) {
        if (bitmap == null) {
            return null;
        }
        // The smaller side, e.g. a 120 x 80 bitmap gives an 80 x 80 result.
        final int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        final Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final float center = size / 2f;

        // Centres the source on the square before cutting the circle.
        final Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                (bitmap.getHeight() - size) / 2, size, size);

        final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius is centre minus half the border, so the stroke's outer edge meets the bitmap
        // edge, e.g. size 100 and border 4 give radius 48 and a stroke from 46 to 50.
        canvas.drawCircle(center, center, center - borderWidth / 2f, imagePaint);

        // With no border the image circle stays at radius center, minus nothing, and no ring is
        // drawn.
        if (borderWidth > 0) {
            final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawCircle(center, center, center - borderWidth / 2f, borderPaint);
        }

        return output;
    }

    /**
     * Returns null when the file is missing or not an image.
     */
    public static Bitmap readBitmapFromFile(String path) {
        // The full image is decoded with no sampling, so a large file takes memory in full.
        return BitmapFactory.decodeFile(path);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Halves while both halved sides stay at or above what was asked for.
        while ((reqWidth <= 0 || (width / (inSampleSize * 2)) >= reqWidth)
                && (reqHeight <= 0 || (height / (inSampleSize * 2)) >= reqHeight)
                && (reqWidth > 0 || reqHeight > 0)) {
            // Doubles, because the decoder rounds a sample size down to a power of two anyway.
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    @SuppressWarnings("deprecation")
    private static Drawable getDrawable(Resources resources, int resId) {
        try {
            return resources.getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            // A missing resource is logged and turned into null, which drawableToBitmap passes on
            // as a null result.
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return null;
        }
        int bitmapWidth = width > 0 ? width : drawable.getIntrinsicWidth();
        int bitmapHeight = height > 0 ? height : drawable.getIntrinsicHeight();
        // Shapes with no intrinsic size report -1, so with no requested size such a drawable gives
        // null.
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must be set before draw, or the drawable paints into an empty area.
        drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
        drawable.draw(canvas);
        return bitmap;
    }
}
