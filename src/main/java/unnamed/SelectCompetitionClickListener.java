/*
 * Forwards view-all clicks to selectCompetition.listener, which is read at click time, so a
 * listener set later is used.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.custom.views.CustomSelectCompetition;

/**
 * The view-all button of CustomSelectCompetition tells the listener given to its constructor.
 */
public class SelectCompetitionClickListener implements View.OnClickListener {
	private final CustomSelectCompetition selectCompetition;

	public SelectCompetitionClickListener(CustomSelectCompetition selectCompetition) {
		this.selectCompetition = selectCompetition;
	}

	@Override
	public void onClick(View v) {
		// Inflated from XML, the view has no listener.
		if (selectCompetition.listener != null) {
			// The click's own view is not passed on.
			selectCompetition.listener.onViewAllCompetitionClick();
		}
	}
}
