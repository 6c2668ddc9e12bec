/*
 * Keeps an image view's tag equal to the url it shows once loaded, and null at any other time. The
 * loader's callbacks drive it: start, failure and cancel clear the tag, and completion sets it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Marks the target view with the url of the image it shows, so ImageLoaderHelper.displayImage and
 * NewsImageLoaderHelper.displayImage skip loading the same url into it again. A failed or
 * cancelled load clears the mark.
 */
public class ImageViewLoadingListener implements ImageLoadingListener {
	private final ImageView target;

	public ImageViewLoadingListener(ImageView target) {
		this.target = target;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Clearing the tag when loading starts means a load that is interrupted part way leaves no
		// url behind. The view then never counts as already showing it.
		target.setTag(null);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		target.setTag(null);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The tag is set on the stored target, not on the callback's view argument.
		target.setTag(imageUri);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		target.setTag(null);
	}
}
