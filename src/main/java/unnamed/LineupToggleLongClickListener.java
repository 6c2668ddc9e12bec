/*
 * Explains the lineup toggle on a long press with a short toast and a vibration.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import com.valrario.soccer.R;
import com.valrario.soccer.adapter.MatchInfoLineupAdapter;

/**
 * Long press on the lineup toggle button: names it in a toast, with a short vibration.
 */
public class LineupToggleLongClickListener implements View.OnLongClickListener {
	private final MatchInfoLineupAdapter adapter;

	public LineupToggleLongClickListener(MatchInfoLineupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		Context context = MatchInfoLineupAdapter.getContext(adapter);
		// Both the toast and the vibrator service come from the adapter's context.
		Toast.makeText(context, context.getString(R.string.show_grid), Toast.LENGTH_SHORT).show();
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// The vibration lasts 30 milliseconds.
		vibrator.vibrate(30);
		// Returning true consumes the long press, so no click, and no toggle, follows it.
		return true;
	}
}
