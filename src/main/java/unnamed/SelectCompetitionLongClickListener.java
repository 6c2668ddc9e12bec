/*
 * Explains the view-all button with a centred short toast on a long press, using the context held
 * by CustomSelectCompetition.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.valrario.soccer.R;
import com.valrario.soccer.custom.views.CustomSelectCompetition;
import com.valrario.soccer.helper.ToastManager;

/**
 * A long press on the view-all button of CustomSelectCompetition names what it does.
 */
public class SelectCompetitionLongClickListener implements View.OnLongClickListener {
	private final CustomSelectCompetition selectCompetition;

	public SelectCompetitionLongClickListener(CustomSelectCompetition selectCompetition) {
		this.selectCompetition = selectCompetition;
	}

	@Override
	public boolean onLongClick(View v) {
		// Clears the pressed state left by the long press.
		v.setPressed(false);
		ToastManager.makeCenterText(selectCompetition.context, R.string.select_competition, Toast.LENGTH_SHORT);
		// Consumes the press, so no click, and therefore no view-all action, follows.
		return true;
	}
}
