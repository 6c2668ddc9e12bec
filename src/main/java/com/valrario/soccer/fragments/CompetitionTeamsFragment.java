/*
 * Lists the teams of one competition season and opens a team details screen on tap. Competition
 * and season ids come from the arguments, and the saved first visible row and pixel offset come
 * from instance state. onReceiveDataSuccessed fills the adapter and, only on the first load and
 * only when a row was saved, posts a TeamsScrollRunnable built from this fragment, whose static
 * accessors expose that row and offset. onItemClick reads the team id and name from tags on the
 * tapped row and passes them on with the competition and season ids.
 */
package com.valrario.soccer.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valrario.soccer.R;
import com.valrario.soccer.TeamInfoActivity;
import com.valrario.soccer.adapter.CompetitionTeamAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.item.ItemCompetitionTeam;

import java.util.ArrayList;

import unnamed.TeamsScrollRunnable;

public class CompetitionTeamsFragment extends AbstractLoaderFragment implements AdapterView.OnItemClickListener {
	
	protected CompetitionTeamAdapter mAdapter;
	protected ArrayList<ItemCompetitionTeam> mData;
	public ListView mListView;
	
	protected int mCompetitionId;
	protected int mSeasonId;
	
	private boolean firstData = true;
	
	/**
	 * -1 for this and scrollTop means nothing was saved.
	 */
	private int firstVisiblePosition = -1;
	private int scrollTop = -1;
	
	public static int getFirstVisiblePosition(CompetitionTeamsFragment f) { return f.firstVisiblePosition; }
	public static int getScrollTop(CompetitionTeamsFragment f) { return f.scrollTop; }
	
	@Override
	public Fragment newInstance(String content, Bundle extras) {
		CompetitionTeamsFragment f = new CompetitionTeamsFragment();
		Bundle args = this.setDefaultArguments(content, extras);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle data = getArguments();
		if (data != null) {
			// getInt without a default yields 0 when an id is missing.
			this.mCompetitionId = data.getInt("EXTRA_COMPETITION_ID");
			this.mSeasonId = data.getInt("EXTRA_SEASON_ID");
		}
		
		if (savedInstanceState != null) {
			this.firstVisiblePosition = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
			this.scrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
		}
	}

	@Override
	public View getLoaderFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.competition_fragment_teams, null);

		mListView = (ListView) view.findViewById(R.id.competition_teams_list);
		mListView.setOnItemClickListener(this);
		
		mAdapter = new CompetitionTeamAdapter(getActivity());
		mListView.setAdapter(mAdapter);

		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		int i = mListView.getFirstVisiblePosition();
    	View v = mListView.getChildAt(0);
    	// Offset of the first row from the list top, e.g. -25 when it is partly scrolled off; 0
    	// when the list is empty.
    	int top = (v == null) ? 0 : v.getTop();
    	
    	outState.putInt("EXTRA_STATE_FIRST_VISIBLE", i);
    	outState.putInt("EXTRA_STATE_SCROLL_TOP", top);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each row view must carry the tag_team_id and tag_team_name tags; a missing id tag would
		// fail when unboxed to int.
		int teamId = (Integer) view.getTag(R.id.tag_team_id);
		String teamName = (String) view.getTag(R.id.tag_team_name);
		
		Intent details = new Intent(view.getContext(), TeamInfoActivity.class);
		details.putExtra("EXTRA_TEAM_ID", teamId);
		details.putExtra("EXTRA_TEAM_NAME", teamName);
		details.putExtra("EXTRA_COMPETITION_ID", mCompetitionId);
		details.putExtra("EXTRA_SEASON_ID", mSeasonId);
		
		startActivity(details);
	}

	@Override
	public void onReceiveDataSuccessed(Object results) {
		// Ignores results that arrive after detaching or that are null.
		if (getActivity() != null && results != null) {
			mData = (ArrayList<ItemCompetitionTeam>) results;
			mAdapter.setData(mData);
			mAdapter.notifyDataSetChanged();
			
			if (firstData) {
				firstData = false;
				if (firstVisiblePosition != -1) {
	        		// A saved row with no saved offset aligns that row with the list top.
	        		if (scrollTop == -1) scrollTop = 0;
	        		// Posted so the scroll runs after the adapter change has been processed.
	        		mListView.post(new TeamsScrollRunnable(this));
				}
			}
		}
	}

	@Override
	public void onReceiveDataFailed() {
		
	}
}
