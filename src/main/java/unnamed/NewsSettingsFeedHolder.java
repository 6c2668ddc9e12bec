/*
 * Plain holder of one feed row's views; the fields are public and start null until assigned.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one feed row of the news widget settings.
 */
public class NewsSettingsFeedHolder {

	public ViewGroup container;
	public ImageView teamImage;
	public TextView name;
	public View topDivider;
	public View bottomDivider;
}
