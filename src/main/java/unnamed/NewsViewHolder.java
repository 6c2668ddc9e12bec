/*
 * The image and text views are public fields. The share button is private and is set and read only
 * through the two static methods.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.valrario.soccer.custom.views.CustomImageButton;

/**
 * Views of one NewsAdapter row; the share button is reached through the static accessors.
 */
public class NewsViewHolder {

	public ImageView mNewsImage;
	public TextView mNewsDesc;
	public TextView mNewsTime;
	private CustomImageButton mShareButton;

	/**
	 * The argument is never read.
	 */
	public NewsViewHolder(Object ignored) {
	}

	/**
	 * holder must not be null; this overwrites any button set earlier.
	 */
	public static void setShareButton(NewsViewHolder holder, CustomImageButton shareButton) {
		holder.mShareButton = shareButton;
	}

	public static CustomImageButton getShareButton(NewsViewHolder holder) {
		return holder.mShareButton;
	}
}
