/*
 * Universal Image Loader calls display with the decoded bitmap. ImageManager.createRoundBitmap
 * turns it into a round, bordered image using the color and size fixed at construction, and the
 * result is set on the target view.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.valrario.soccer.fragments.PersonHeaderFragment;
import com.valrario.soccer.helper.ImageManager;

/**
 * Shows the loaded person photo of the header as a round image with a border, like its loading
 * placeholder.
 */
public class RoundedBitmapDisplayer implements BitmapDisplayer {
	private final int borderColor;
	private final int borderSize;

	public RoundedBitmapDisplayer(PersonHeaderFragment fragment, int borderColor, int borderSize) {
		this.borderColor = borderColor;
		this.borderSize = borderSize;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// The bitmap is set as returned, with no fade, whatever LoadedFrom says (memory, disc or
		// network).
		imageAware.setImageBitmap(ImageManager.createRoundBitmap(bitmap, borderColor, borderSize));
	}
}
