/*
 * Draws each loaded squad photo as a round bitmap with a fixed border.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.valrario.soccer.adapter.TeamInfoSquadsAdaper;
import com.valrario.soccer.helper.ImageManager;

/**
 * Shows a loaded squad photo as a round image with a border, like its loading placeholder.
 */
public class SquadRoundBitmapDisplayer implements BitmapDisplayer {
	private final int borderColor;
	private final int borderWidth;

	public SquadRoundBitmapDisplayer(TeamInfoSquadsAdaper adapter, int borderColor, int borderWidth) {
		this.borderColor = borderColor;
		this.borderWidth = borderWidth;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(ImageManager.createRoundBitmap(bitmap, borderColor, borderWidth));
	}
}
