/*
 * Turns a drawable resource into a size-reduced Bitmap and shows it only if the target ImageView
 * still exists when decoding ends. execute must get three integers in this order: resource id,
 * requested width, requested height.
 */
package com.valrario.soccer.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.valrario.soccer.helper.ImageManager;

import java.lang.ref.WeakReference;

// Actual bitmap decoding performed in a background thread.
public class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
	
    private Context context;
	private final WeakReference<ImageView> imageViewRef;

	public BitmapWorkerTask(Context context, ImageView imageView) {
		this.context = context;

        // Weak reference to ensure ImageView can still be GC'd
        imageViewRef = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		// Passing fewer than three integers throws ArrayIndexOutOfBoundsException here.
		final int resId = params[0];
		final int reqWidth = params[1];
		final int reqHeight = params[2];
		return ImageManager.decodeSampledBitmapFromResource(context, resId, reqWidth, reqHeight);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// A null bitmap from the decoder leaves the view's current image unchanged.
		if (imageViewRef != null && bitmap != null) {
			final ImageView imageView = imageViewRef.get();
			// The view may already have been collected, for example when its screen was closed
			// during decoding.
			if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
		}
	}
}
