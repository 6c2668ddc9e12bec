/*
 * Plain holder for one editorial group row; its public fields are assigned and read directly, and
 * it has no logic of its own.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrario.soccer.custom.views.CustomImageButton;

/**
 * Views of an editorial group row (MatchInfoMediaAdapter).
 */
public class MediaGroupHolder {
	public ViewGroup container;
	public ViewGroup shadowView;
	public TextView typeView;
	public TextView dataView;
	public CustomImageButton shareButton;
	public View topPadding;
	public View dividerView;

	/**
	 * The argument is never read, and every field stays null until it is assigned.
	 */
	public MediaGroupHolder(Object unused) {
	}
}
