/*
 * Plain holder of a video row's thumbnail, title and date views, with the share button kept behind
 * a setter and getter; all start null until set.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.valrario.soccer.custom.views.CustomImageButton;

/**
 * Views of one VideoAdapter row.
 */
public class VideoHolder {

	public ImageView thumbnail;
	public TextView title;
	public TextView date;
	private CustomImageButton shareButton;

	public void setShareButton(CustomImageButton shareButton) {
		this.shareButton = shareButton;
	}

	public CustomImageButton getShareButton() {
		return shareButton;
	}
}
