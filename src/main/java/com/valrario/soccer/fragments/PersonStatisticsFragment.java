/*
 * Shows a person's career statistics: a competition spinner and a season spinner sit in the list
 * header and choose which per-team rows the list shows. When the loader delivers an
 * ItemPersonCareer, the competition adapter is filled and an initial competition is picked, first
 * from the EXTRA_COMPETITION_ID argument and then from a saved position. A chosen competition
 * reaches showSeasons through handleCompetitionSelected, and a chosen season reaches
 * showSeasonStatistics through handleSeasonSelected. Pending flags make each restore step run once
 * per instance, and onSaveInstanceState stores the view mode, selections and scroll offset for the
 * next instance.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import com.valrario.soccer.R;
import com.valrario.soccer.adapter.PersonSelectCompetitionAdapter;
import com.valrario.soccer.adapter.PersonSelectSeasonAdapter;
import com.valrario.soccer.adapter.PersonStatisticsAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.item.ItemPersonStatistics;
import com.valrario.soccer.item.ItemPersonStatisticsHeader;
import com.valrario.soccer.loader.parsing.PersonParsingHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.CompetitionClickListener;
import unnamed.CompetitionSelectedListener;
import unnamed.SeasonSelectedListener;
import unnamed.StatisticsScrollRestorer;

public class PersonStatisticsFragment extends AbstractLoaderFragment {
	
	/**
	 * Passed to the competition adapter when it is built; it is saved so a recreated adapter
	 * starts in the same mode, and setViewAllCompetitions updates it.
	 */
	private boolean viewAllCompetitions;
	/**
	 * Each pending flag is true until the first delivered data handles its step, so reloads do not
	 * override the user's later choices.
	 */
	private boolean restoreScrollPending = true;
	private boolean competitionSelectionPending = true;
	private boolean seasonSelectionPending = true;
	/**
	 * Unlike the other flags this one is restored from saved state, so the competition from the
	 * arguments is applied only once in the fragment's whole life, not again after recreation.
	 */
	private boolean restoreDefaultCompPending = true;

	private int savedFirstVisible = -1;
	private int savedScrollTop = -1;
	/**
	 * -1 means no competition has been chosen yet.
	 */
	private int selectedCompetitionPosition = -1;
	/**
	 * Starts at -1 but is restored with a default of 0, so saved state without the key selects the
	 * first season.
	 */
	private int selectedSeasonPosition = -1;

	private ListView listView;
	private Spinner seasonSpinner;
	private Spinner competitionSpinner;

	private PersonStatisticsAdapter statisticsAdapter;
	private PersonSelectCompetitionAdapter competitionAdapter;
	private PersonSelectSeasonAdapter seasonAdapter;

	private PersonParsingHelper.ItemPersonCareer careerData;

	/**
	 * Created with the fragment and attached in getLoaderFragmentView; both listeners hold this
	 * fragment.
	 */
	private AdapterView.OnItemSelectedListener competitionListener = new CompetitionSelectedListener(this);

	private AdapterView.OnItemSelectedListener seasonListener = new SeasonSelectedListener(this);

	@Override
	public Fragment newInstance(String loaderId, Bundle params) {
		final PersonStatisticsFragment result = new PersonStatisticsFragment();
		result.setArguments(setDefaultArguments(loaderId, params));
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			viewAllCompetitions = savedInstanceState.getBoolean("EXTRA_STATE_VIEW_ALL_COMPETITION", false);
			restoreDefaultCompPending = savedInstanceState.getBoolean("EXTRA_STATE_RESTORE_DEFAULT_COMP", true);
			savedFirstVisible = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
			savedScrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
			selectedCompetitionPosition = savedInstanceState.getInt("EXTRA_STATE_CURRENT_COMP_ID", -1);
			selectedSeasonPosition = savedInstanceState.getInt("EXTRA_STATE_CURRENT_SEASON_ID", 0);
		}
	}

	@Override
	public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The spinners live in a separate header view added to the list, so they scroll together
		// with the stat rows.
		final View headerView = inflater.inflate(R.layout.header_person_statistics, null);
		final View root = inflater.inflate(R.layout.fragment_statistics, null);
		listView = (ListView)root.findViewById(R.id.statisticsListView);
		competitionSpinner = (Spinner)headerView.findViewById(R.id.spinnerCompetitions);
		seasonSpinner = (Spinner)headerView.findViewById(R.id.spinnerSeasons);

		competitionAdapter = new PersonSelectCompetitionAdapter(getActivity(), viewAllCompetitions, new CompetitionClickListener(this));
		seasonAdapter = new PersonSelectSeasonAdapter(getActivity());
		statisticsAdapter = new PersonStatisticsAdapter(getActivity());

		// The header is added before setAdapter because older ListView versions reject headers
		// added afterwards; the header also counts as list position 0 in the saved scroll state.
		listView.addHeaderView(headerView);
		listView.setAdapter(statisticsAdapter);
		competitionSpinner.setAdapter(competitionAdapter);
		competitionSpinner.setOnItemSelectedListener(competitionListener);
		seasonSpinner.setAdapter(seasonAdapter);
		seasonSpinner.setOnItemSelectedListener(seasonListener);

		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		//save scroll state
		final int firstVisible = listView.getFirstVisiblePosition();
		// Stays 0 when the list has no child.
		int scrollTop = 0;
		final View v = listView.getChildAt(0);
		if (v != null) {
			scrollTop = v.getTop();
		}
		outState.putBoolean("EXTRA_STATE_VIEW_ALL_COMPETITION", viewAllCompetitions);
		// Saving this flag keeps a recreated fragment from applying the argument competition again
		// over the user's choice.
		outState.putBoolean("EXTRA_STATE_RESTORE_DEFAULT_COMP", restoreDefaultCompPending);
		outState.putInt("EXTRA_STATE_FIRST_VISIBLE", firstVisible);
		outState.putInt("EXTRA_STATE_SCROLL_TOP", scrollTop);
		outState.putInt("EXTRA_STATE_CURRENT_COMP_ID", selectedCompetitionPosition);
		outState.putInt("EXTRA_STATE_CURRENT_SEASON_ID", selectedSeasonPosition);
	}

	@Override
	public void onReceiveDataSuccessed(Object data) {
		if (data == null) {
			return;
		}
		this.careerData = (PersonParsingHelper.ItemPersonCareer)data;
		// Builds the adapter list from the map's values, in the order that map iterates them.
		final ArrayList<PersonParsingHelper.ItemPersonCareerCompetition> list = new ArrayList<PersonParsingHelper.ItemPersonCareerCompetition>(careerData.getDataCareerCompetitions().values());
		competitionAdapter.setData(list);
		competitionAdapter.notifyDataSetChanged();

		// The argument competition id is looked up among the adapter items; when it is -1, missing
		// or not found, the selection stays as it is.
		if (restoreDefaultCompPending) {
			restoreDefaultCompPending = false;
			final Bundle arguments = getArguments();
			if (arguments != null) {
				final int compId = arguments.getInt("EXTRA_COMPETITION_ID", -1);
				if (compId != -1) {
					selectCompetition(compId);
				}
			}
		}

		// Runs after the default step, so a restored position overrides the argument competition
		// when both are present.
		if (competitionSelectionPending) {
			competitionSelectionPending = false;
			if (selectedCompetitionPosition != -1) {
				competitionSpinner.setSelection(selectedCompetitionPosition);
			}
		}

		if (restoreScrollPending) {
			restoreScrollPending = false;
			if (savedFirstVisible != -1) {
				// A saved row without an offset falls back to 0.
				if (savedScrollTop == -1) {
					savedScrollTop = 0;
				}
				// Posted so the restore runs after the list has laid out.
				listView.post(new StatisticsScrollRestorer(this));
			}
		}
	}

	@Override
	public void onReceiveDataFailed() {
	}

	/**
	 * A linear scan that skips items of other types and selects the first competition whose id
	 * matches; with no match the spinner is left unchanged.
	 */
	private void selectCompetition(int compId) {
		if (competitionAdapter != null) {
			final int count = competitionAdapter.getCount();
			for (int i = 0; i < count; i++) {
				final Object item = competitionAdapter.getItem(i);
				if (!(item instanceof PersonParsingHelper.ItemPersonCareerCompetition)) {
					continue;
				}
				final PersonParsingHelper.ItemPersonCareerCompetition compInfo = (PersonParsingHelper.ItemPersonCareerCompetition)item;
				if (compInfo.getCompId() == compId) {
					competitionSpinner.setSelection(i);
					break;
				}
			}
		}
	}

	public static ListView getListView(PersonStatisticsFragment fragment) {
		return fragment.listView;
	}

	public static void setViewAllCompetitions(PersonStatisticsFragment fragment, boolean viewAll) {
		fragment.viewAllCompetitions = viewAll;
	}

	public static PersonSelectCompetitionAdapter getCompetitionAdapter(PersonStatisticsFragment fragment) {
		return fragment.competitionAdapter;
	}

	public static int getSavedFirstVisible(PersonStatisticsFragment fragment) {
		return fragment.savedFirstVisible;
	}

	public static int getSavedScrollTop(PersonStatisticsFragment fragment) {
		return fragment.savedScrollTop;
	}

	/**
	 * Static entry points that let code outside this class reach the private selection handlers.
	 */
	public static void handleCompetitionSelected(PersonStatisticsFragment fragment, int position) {
		fragment.onCompetitionSelected(position);
	}

	private void onCompetitionSelected(int position) {
		if (competitionAdapter != null) {
			// View type 0 marks a real competition entry. Any other type reverts the spinner to
			// the last real competition and expands the adapter to all competitions, so that row
			// never stays selected.
			if (competitionAdapter.getItemViewType(position) == 0) {
				final PersonParsingHelper.ItemPersonCareerCompetition compInfo = (PersonParsingHelper.ItemPersonCareerCompetition)competitionAdapter.getItem(position);
				showSeasons(compInfo);
				// Recorded so onSaveInstanceState can store it.
				selectedCompetitionPosition = position;
			} else {
				competitionSpinner.setSelection(selectedCompetitionPosition);
				competitionAdapter.showAllCompetitions();
			}
		}
	}

	private void showSeasons(PersonParsingHelper.ItemPersonCareerCompetition compInfo) {
		final ArrayList<PersonParsingHelper.ItemPersonCareerSeason> seasons = new ArrayList<PersonParsingHelper.ItemPersonCareerSeason>(compInfo.getSeasons().values());
		seasonAdapter.setData(seasons);
		seasonAdapter.notifyDataSetChanged();

		// The first season choice per instance restores the saved position. Later competition
		// changes reset to season 0, and since Spinner fires no selection event when it is set to
		// the position it already has, the statistics are built directly in that case.
		if (seasonSelectionPending) {
			seasonSelectionPending = false;
			if (selectedSeasonPosition != -1) {
				seasonSpinner.setSelection(selectedSeasonPosition);
			}
		} else if (seasonSpinner.getSelectedItemPosition() != 0) {
			seasonSpinner.setSelection(0);
		} else {
			showSeasonStatistics(0);
		}
	}

	public static void handleSeasonSelected(PersonStatisticsFragment fragment, int position) {
		fragment.showSeasonStatistics(position);
	}

	/**
	 * For each team membership the list gets one header row followed by ten stat rows, so a season
	 * with 2 teams yields 22 rows.
	 */
	private void showSeasonStatistics(int position) {
		final ArrayList<Object> list = new ArrayList<Object>();
		// The season item is cast from the season adapter at the given position.
		final PersonParsingHelper.ItemPersonCareerSeason seasonStat = (PersonParsingHelper.ItemPersonCareerSeason)seasonAdapter.getItem(position);
		final LinkedHashMap<?, PersonParsingHelper.ItemPersonCareerMembership> memberships = seasonStat.getMembership();
		// Recorded before the rows are built so the choice is saved even if the season has no
		// memberships.
		selectedSeasonPosition = position;
		final ArrayList<PersonParsingHelper.ItemPersonCareerMembership> teams = new ArrayList<PersonParsingHelper.ItemPersonCareerMembership>(memberships.values());
		for (int i = 0; i < teams.size(); i++) {
			final PersonParsingHelper.ItemPersonCareerMembership membership = teams.get(i);
			final int appearances = membership.getAppearances();
			list.add(new ItemPersonStatisticsHeader(membership.getTeamId(), membership.getTeamName()));
			list.add(new ItemPersonStatistics(getString(R.string.full_appearances), appearances));
			list.add(new ItemPersonStatistics(getString(R.string.full_minutes_played), membership.getMinutesPlayed()));
			list.add(new ItemPersonStatistics(getString(R.string.full_goals), membership.getGoals()));
			list.add(new ItemPersonStatistics(getString(R.string.full_assists), membership.getAssists()));
			list.add(new ItemPersonStatistics(getString(R.string.full_penalty_goals), membership.getPenaltyGoals()));
			list.add(new ItemPersonStatistics(getString(R.string.full_yellow_cards), membership.getYellowCards()));
			list.add(new ItemPersonStatistics(getString(R.string.full_second_yellow_card), membership.getSecondYellowCards()));
			list.add(new ItemPersonStatistics(getString(R.string.full_red_cards), membership.getRedCards()));
			list.add(new ItemPersonStatistics(getString(R.string.full_substitute_in), membership.getSubstituteIn()));
			list.add(new ItemPersonStatistics(getString(R.string.full_substitute_out), membership.getSubstituteOut()));
		}
		statisticsAdapter.setData(list);
		statisticsAdapter.notifyDataSetChanged();
	}
}
