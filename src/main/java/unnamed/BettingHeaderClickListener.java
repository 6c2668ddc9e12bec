/*
 * Acts as the header tap handler that builds the team filter dialog and as that dialog's OK
 * handler. The tap restores the fragment's match filter, count and side into the dialog and keeps
 * the two radio groups in fields. It also hands the number field to the fragment so the radio
 * listener can enable it. OK saves the chosen side as the category, decides the display type,
 * settles the match count, replaces the fragment's request and asks it for data again.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.custom.views.SupportDialogBuilder;
import com.valrario.soccer.fragments.TeamInfoBettingStatisticsFragment;
import com.valrario.soccer.loader.LoaderRequest;

/**
 * A tap on the team betting header opens the filter dialog: all matches or the last N, and the
 * total, home or away figures. OK reloads the statistics with that filter.
 */
public class BettingHeaderClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	private final TeamInfoBettingStatisticsFragment fragment;
	/**
	 * Both groups are set on each dialog build; before the first tap they are null, and OK checks
	 * this through matchesGroup.
	 */
	private RadioGroup matchesGroup;
	private RadioGroup sideGroup;

	public BettingHeaderClickListener(TeamInfoBettingStatisticsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FragmentActivity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_team_info_betting_filter, null);
		matchesGroup = (RadioGroup) view.findViewById(R.id.team_info_betting_filter_matches);
		sideGroup = (RadioGroup) view.findViewById(R.id.team_info_betting_filter_side);
		EditText numberField = (EditText) view.findViewById(R.id.team_info_betting_filter_number);
		numberField.setText(String.valueOf(TeamInfoBettingStatisticsFragment.getMatchNumberOf(fragment)));
		TeamInfoBettingStatisticsFragment.setMatchNumberFieldOf(fragment, numberField);

		// The listener is set before the check, so the number field follows the restored choice.
		matchesGroup.setOnCheckedChangeListener(TeamInfoBettingStatisticsFragment.getRadioListenerOf(fragment));
		matchesGroup.check(TeamInfoBettingStatisticsFragment.getFilterActiveOf(fragment) == 1
				? R.id.team_info_betting_filter_last_matches : R.id.team_info_betting_filter_all_matches);
		// Category 1 maps to home, 2 to away and anything else to total; OK maps back with the
		// same numbers.
		int category = TeamInfoBettingStatisticsFragment.getCategoryOf(fragment);
		sideGroup.check(category == 1 ? R.id.team_info_betting_filter_home
				: category == 2 ? R.id.team_info_betting_filter_away : R.id.team_info_betting_filter_total);

		SupportDialogBuilder builder = new SupportDialogBuilder(activity);
		builder.setTitle(R.string.betting_filter_title);
		builder.setView(view);
		builder.setNegativeButton(R.string.action_cancel, null);
		builder.setPositiveButton(R.string.action_ok, this);
		builder.supportCreate().show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FragmentActivity activity = fragment.getActivity();
		if (activity == null || matchesGroup == null) {
			return;
		}
		int sideId = sideGroup.getCheckedRadioButtonId();
		// Example: home gives 1, away gives 2, total or no choice gives 0; toDisplayCategoryOf
		// then converts it.
		int side = sideId == R.id.team_info_betting_filter_home ? 1 : sideId == R.id.team_info_betting_filter_away ? 2 : 0;
		TeamInfoBettingStatisticsFragment.setCategoryOf(fragment, TeamInfoBettingStatisticsFragment.toDisplayCategoryOf(fragment, side));

		// Last matches maps to 1 and all matches to 0 before toDisplayTypeOf converts it.
		int type = TeamInfoBettingStatisticsFragment.toDisplayTypeOf(fragment,
				matchesGroup.getCheckedRadioButtonId() == R.id.team_info_betting_filter_last_matches ? 1 : 0);
		int teamId = TeamInfoBettingStatisticsFragment.getTeamIdOf(fragment);
		String url;
		if (type == TeamInfoBettingStatisticsFragment.DISPLAY_TYPE_LAST_N_MATCHES) {
			// A field left empty or below 1 keeps the last number used.
			int matchNumber = TeamInfoBettingStatisticsFragment.getMatchNumberOf(fragment);
			EditText numberField = TeamInfoBettingStatisticsFragment.getMatchNumberFieldOf(fragment);
			String text = numberField == null ? null : numberField.getText().toString().trim();
			// The length check allows at most three digits, so parseInt cannot overflow. Example:
			// "15" gives 15, while "0", "", "1000" or "-2" keep the stored number.
			if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text) && text.length() < 4 && Integer.parseInt(text) > 0) {
				matchNumber = Integer.parseInt(text);
			}
			// The number is stored even when unchanged, so the next dialog shows the value
			// actually used.
			TeamInfoBettingStatisticsFragment.setMatchNumberOf(fragment, matchNumber);
			url = RequestUrls.getTeamBettingStatsLastNMatches(activity, teamId, matchNumber);
		} else {
			url = RequestUrls.getTeamBettingStatsAll(activity, teamId);
		}
		// The request is replaced in every case, so OK always reloads, even when nothing was
		// changed.
		TeamInfoBettingStatisticsFragment.applyRequest(fragment, new LoaderRequest.Builder(url, LoaderRequest.RequestType.NETWORK).build());
		TeamInfoBettingStatisticsFragment.requestDataFor(fragment, true);
	}
}
