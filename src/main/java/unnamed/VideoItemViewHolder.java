/*
 * Plain holder of a World Cup video row's image, title and time views, with the share button kept
 * behind a setter and getter; all start null until set.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.valrario.soccer.custom.views.CustomImageButton;

/**
 * Views of one World Cup video row.
 */
public class VideoItemViewHolder {

	public ImageView imageView;
	public TextView titleText;
	public TextView timeText;
	private CustomImageButton shareButton;

	public void setShareButton(CustomImageButton shareButton) {
		this.shareButton = shareButton;
	}

	public CustomImageButton getShareButton() {
		return shareButton;
	}
}
