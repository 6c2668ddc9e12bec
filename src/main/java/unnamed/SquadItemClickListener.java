/*
 * Opens PersonActivity for the tapped squad member.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.PersonActivity;
import com.valrario.soccer.adapter.TeamInfoSquadsAdaper;
import com.valrario.soccer.fragments.TeamInfoSquadsFragment;
import com.valrario.soccer.item.ItemTeamInfoSquads;

/**
 * A tapped squad person opens the person screen; coaches and staff get the info tab only.
 */
public class SquadItemClickListener implements AdapterView.OnItemClickListener {
	private final TeamInfoSquadsFragment fragment;

	public SquadItemClickListener(TeamInfoSquadsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The sticky grid passes the position in the squads adapter, not in its header wrapper.
		TeamInfoSquadsAdaper adapter = TeamInfoSquadsFragment.getSquadsAdapterOf(fragment);
		// A missing adapter, a detached fragment or a position outside the adapter's range makes
		// the tap do nothing.
		if (adapter == null || fragment.getActivity() == null || position < 0 || position >= adapter.getCount()) {
			return;
		}
		// The item at a valid position must be a person entry, or the cast throws.
		ItemTeamInfoSquads.ItemTeamInfoSquadsPerson person = (ItemTeamInfoSquads.ItemTeamInfoSquadsPerson) adapter.getItem(position);
		Intent intent = new Intent(fragment.getActivity(), PersonActivity.class);
		intent.putExtra("EXTRA_PERSON_ID", person.getPersonId());
		intent.putExtra("EXTRA_COMPETITION_ID", TeamInfoSquadsFragment.getCompetitionIdOf(fragment));
		// The player flag goes to PersonActivity, which uses it to limit coaches and staff to the
		// info tab.
		intent.putExtra(PersonActivity.EXTRA_IS_PLAYER, person.isPlayer());
		fragment.startActivity(intent);
	}
}
