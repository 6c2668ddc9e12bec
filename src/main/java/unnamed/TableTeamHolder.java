/*
 * Keeps every view of one standings row together. The win/draw/loss and goal figures sit in their
 * own layouts, and separate views carry the highlight, zone colour, top padding and divider.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one team row of TableAdapter.
 */
public class TableTeamHolder {
	public ViewGroup entryLayout;
	public View highlightView;
	public LinearLayout goalLayout;
	public LinearLayout wdlLayout;
	public ImageView teamLogo;
	public ImageView rankStatusIcon;
	public TextView rankText;
	public TextView teamNameText;
	public TextView playedText;
	public TextView winText;
	public TextView drawText;
	public TextView loseText;
	public TextView goalsForText;
	public TextView goalsAgainstText;
	public TextView goalDiffText;
	public TextView pointsText;
	public View zoneColorView;
	public View paddingTopView;
	public View dividerView;
}
