/*
 * Shows a match overview list whose footer hosts a three-way result poll. onCreate reads the match
 * id and team names, restores the saved scroll position and poll state, and finds or adds a tagged
 * loader-task fragment. getLoaderFragmentView builds the list, the footer and its click handlers.
 * Each successful overview load fills the adapter and then calls requestPollData, which sends a
 * poll query through that task with a PollResponseCallback. The showPoll* methods switch the
 * footer between voting buttons, a loading spinner, an error row and the result bars; their static
 * forms take the fragment as an argument.
 */
package com.valrario.soccer.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.adapter.MatchInfoOverviewAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.custom.views.CustomProgressBar;
import com.valrario.soccer.helper.Helper;
import com.valrario.soccer.item.ItemMatchInfoOverview;
import com.valrario.soccer.item.ItemPollResult;
import com.valrario.soccer.item.ItemVenueInfo;
import com.valrario.soccer.loader.SimpleLoaderTask;
import com.valrario.soccer.loader.parsing.PollParsingHelper;
import java.text.NumberFormat;
import java.util.Locale;

import unnamed.PollVoteClickListener;
import unnamed.ErrorRetryClickListener;
import unnamed.ScrollToSavedPositionRunnable;
import unnamed.PollResponseCallback;

public class MatchInfoOverviewFragment extends AbstractLoaderFragment {

	public static final String EXTRA_PREVIOUS_RESULT_TEAM_A = "EXTRA_PREVIOUS_RESULT_TEAM_A";
	public static final String EXTRA_PREVIOUS_RESULT_TEAM_B = "EXTRA_PREVIOUS_RESULT_TEAM_B";

	private ListView listView;

	private MatchInfoOverviewAdapter adapter;
	private ItemMatchInfoOverview overview;

	private int matchId;

	private boolean initialLoad = true;
	private int savedFirstVisible = -1;
	private int savedScrollTop = -1;

	private String teamNameA;
	private String teamNameB;

	private NumberFormat numberFormat;

	private View pollView;
	private View loadingView;
	private View errorView;
	private CustomProgressBar progressBar;
	private View pollResultView;
	private ItemPollResult pollResult;
	/**
	 * The voting flag and the chosen prediction are written through the static setters and carried
	 * across recreation in the instance state.
	 */
	private boolean pollIsVote = false;
	private String pollPrediction;

	/**
	 * A single listener instance, created during construction with this fragment, is shared by all
	 * three vote buttons.
	 */
	private View.OnClickListener pollVoteClickListener = new PollVoteClickListener(this);

	/**
	 * Task fragment that runs the poll request; it is looked up or created in onCreate, so it
	 * exists before requestPollData can use it.
	 */
	private SimpleLoaderTask loaderTask;

	private long lastRefreshTime;

	/**
	 * These static accessors and setters give any code holding a reference to the fragment read
	 * and write access to its private fields.
	 */
	public static ListView getListView(MatchInfoOverviewFragment fragment) {
		return fragment.listView;
	}

	public static ItemMatchInfoOverview getOverview(MatchInfoOverviewFragment fragment) {
		return fragment.overview;
	}

	public static int getMatchId(MatchInfoOverviewFragment fragment) {
		return fragment.matchId;
	}

	public static CustomProgressBar getProgressBar(MatchInfoOverviewFragment fragment) {
		return fragment.progressBar;
	}

	public static View getErrorView(MatchInfoOverviewFragment fragment) {
		return fragment.errorView;
	}

	public static void setPollResult(MatchInfoOverviewFragment fragment, ItemPollResult pollResult) {
		fragment.pollResult = pollResult;
	}

	public static ItemPollResult getPollResult(MatchInfoOverviewFragment fragment) {
		return fragment.pollResult;
	}

	public static int getSavedFirstVisible(MatchInfoOverviewFragment fragment) {
		return fragment.savedFirstVisible;
	}

	public static int getSavedScrollTop(MatchInfoOverviewFragment fragment) {
		return fragment.savedScrollTop;
	}

	public static void setPollIsVote(MatchInfoOverviewFragment fragment, boolean pollIsVote) {
		fragment.pollIsVote = pollIsVote;
	}

	public static boolean getPollIsVote(MatchInfoOverviewFragment fragment) {
		return fragment.pollIsVote;
	}

	public static void setPollPrediction(MatchInfoOverviewFragment fragment, String pollPrediction) {
		fragment.pollPrediction = pollPrediction;
	}

	public static String getPollPrediction(MatchInfoOverviewFragment fragment) {
		return fragment.pollPrediction;
	}

	@Override
	public Fragment newInstance(String title, Bundle bundle) {
		final MatchInfoOverviewFragment fragment = new MatchInfoOverviewFragment();
		fragment.setArguments(setDefaultArguments(title, bundle));
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = getArguments();
		if (args != null) {
			matchId = args.getInt("EXTRA_MATCH_ID");
			teamNameA = args.getString("EXTRA_TEAM_NAME_A");
			teamNameB = args.getString("EXTRA_TEAM_NAME_B");
			if (teamNameA == null) {
				teamNameA = "";
			}
			if (teamNameB == null) {
				teamNameB = "";
			}
		}
		if (savedInstanceState != null) {
			// restore previous values
			savedFirstVisible = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
			savedScrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
			// Poll state is restored so a vote made before recreation is still known afterwards; a
			// missing prediction comes back as null.
			pollIsVote = savedInstanceState.getBoolean("EXTRA_STATE_POLL_IS_VOTE", false);
			pollPrediction = savedInstanceState.getString("EXTRA_STATE_POLL_PREDICTION");
		}

		// THE loader task
		loaderTask = (SimpleLoaderTask) getFragmentManager().findFragmentByTag("TAG_SIMPLE_LAODER_TASK");
		// The task is looked up by tag in this fragment's manager and added only when absent.
		// Recreation therefore reuses the existing task instead of adding a second one. It is
		// added by tag alone, with no container view.
		if (loaderTask == null) {
			loaderTask = new SimpleLoaderTask();
			getFragmentManager().beginTransaction().add(loaderTask, "TAG_SIMPLE_LAODER_TASK").commit();
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onResume() {
		super.onResume();
		if (lastRefreshTime == -1) {

		}
	}

	@Override
	public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		numberFormat = NumberFormat.getInstance(Locale.getDefault());
		numberFormat.setMaximumFractionDigits(12);

		// The footer is inflated on its own and added before setAdapter; the loading, error, poll
		// and result views are all looked up inside it.
		final View footer = inflater.inflate(R.layout.footer_match_info_overview, null);

		final View layout = inflater.inflate(R.layout.fragment_match_info_overview, null);

		listView = (ListView) layout.findViewById(R.id.lv_match_info_overview);
		listView.addFooterView(footer);
		listView.setVerticalScrollBarEnabled(false);
		listView.setHorizontalScrollBarEnabled(false);

		adapter = new MatchInfoOverviewAdapter(getActivity());

		listView.setAdapter(adapter);

		loadingView = footer.findViewById(R.id.loading);
		errorView = footer.findViewById(R.id.error);
		pollView = footer.findViewById(R.id.poll);
		pollResultView = footer.findViewById(R.id.poll_result);
		// The spinner is looked up inside loadingView, so loadingView has to be found first.
		progressBar = (CustomProgressBar) loadingView.findViewById(R.id.progress);
		final TextView tryAgain = (TextView) errorView.findViewById(R.id.poll_result_try_again);
		// Tapping the try-again text is handled by an ErrorRetryClickListener that receives this
		// fragment.
		tryAgain.setOnClickListener(new ErrorRetryClickListener(this));

		pollView.findViewById(R.id.poll_vote_team_a).setOnClickListener(pollVoteClickListener);
		pollView.findViewById(R.id.poll_vote_draw).setOnClickListener(pollVoteClickListener);
		pollView.findViewById(R.id.poll_vote_team_b).setOnClickListener(pollVoteClickListener);

		return layout;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same snapshot as in the other list fragments: the top row index and its top edge offset,
		// or 0 when the list has no children.
		final int firstVisible = listView.getFirstVisiblePosition();
		final View top = listView.getChildAt(0);
		final int scrollTop;
		if (top != null) {
			scrollTop = top.getTop();
		} else {
			scrollTop = 0;
		}
		// save values
		outState.putInt("EXTRA_STATE_FIRST_VISIBLE", firstVisible);
		outState.putInt("EXTRA_STATE_SCROLL_TOP", scrollTop);
		// The prediction may be null; putString stores null and getString returns it as null on
		// restore.
		outState.putBoolean("EXTRA_STATE_POLL_IS_VOTE", pollIsVote);
		outState.putString("EXTRA_STATE_POLL_PREDICTION", pollPrediction);
	}

	@Override
	public void onReceiveDataSuccessed(Object data) {
		// handle fresh loaded data from background task
		if (getActivity() == null) {
			return;
		}
		if (data != null) {
			overview = (ItemMatchInfoOverview) data;
			// True only for the first non-null load; passed on unchanged as the last argument of
			// the poll request.
			boolean isInitialLoad = false;
			if (initialLoad) {
				isInitialLoad = true;
				initialLoad = false;
				// set saved position
				if (savedFirstVisible != -1) {
					if (savedScrollTop == -1) {
						savedScrollTop = 0;
					}
					// post runs the runnable on a later pass of the UI thread queue, so by then
					// the adapter has already received the data set just below.
					listView.post(new ScrollToSavedPositionRunnable(this));
				}
			}

			adapter.setData(overview);
			adapter.notifyDataSetChanged();

			// Every successful overview load, not only the first, sends a new poll request.
			requestPollData(isInitialLoad);
		}

	}

	@Override
	public void onReceiveDataFailed() {
		// nothing to do here
	}

	public ItemVenueInfo getVenueInfoData() {
		// Returns null until the first successful load.
		return overview == null ? null : overview.mMatchVenue;
	}

	public void requestPollData(boolean isInitialLoad) {

		// The query combines the match id with this installation's id, read through the activity,
		// so getActivity must be non-null here.
		final String queryString = RequestUrls.getMatchPollQuery(matchId, PrefsManager.getInstallationId(getActivity()));
		// PollParsingHelper.Parse is the parser handed to the task, and PollResponseCallback,
		// built with this fragment, is the callback.
		loaderTask.request(queryString, new PollParsingHelper.Parse(), new PollResponseCallback(this), isInitialLoad);
	}

	public static void showPoll(MatchInfoOverviewFragment fragment) {
		fragment.showPoll();
	}

	// shows the voting buttons
	private void showPoll() {
		loadingView.setVisibility(View.GONE);
		pollView.setVisibility(View.VISIBLE);
		pollResultView.setVisibility(View.GONE);
	}

	public static void showPollLoading(MatchInfoOverviewFragment fragment) {
		fragment.showPollLoading();
	}

	private void showPollLoading() {
		loadingView.setVisibility(View.VISIBLE);
		pollView.setVisibility(View.GONE);
		pollResultView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
	}

	public static void showPollError(MatchInfoOverviewFragment fragment) {
		fragment.showPollError();
	}

	/**
	 * The error state keeps loadingView visible but hides the spinner and shows the error row that
	 * holds the try-again text.
	 */
	private void showPollError() {
		loadingView.setVisibility(View.VISIBLE);
		pollView.setVisibility(View.GONE);
		pollResultView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}

	public static void showPollResult(MatchInfoOverviewFragment fragment) {
		fragment.showPollResult();
	}

	// shows vote counts, percentages and weighted bars of the poll result
	private void showPollResult() {
		// getResources below needs the fragment attached, so a result arriving after detach is
		// dropped; pollResult must already be set through setPollResult.
		if (isAdded()) {
			loadingView.setVisibility(View.GONE);
			pollView.setVisibility(View.GONE);
			pollResultView.setVisibility(View.VISIBLE);

			final int votesTeamA = pollResult.getVoteCountTeamA();
			final int votesDraw = pollResult.getVoteCountDraw();
			final int votesTeamB = pollResult.getVoteCountTeamB();
			// With zero total votes every percentage is 0, which avoids a division by zero. For
			// example, 3, 1 and 0 votes give 75%, 25% and 0%.
			final int totalVotes = votesTeamA + votesDraw + votesTeamB;

			final float percentTeamA = totalVotes == 0 ? 0.0F : votesTeamA * 100.0F / totalVotes;
			final float percentDraw = totalVotes == 0 ? 0.0F : votesDraw * 100.0F / totalVotes;
			final float percentTeamB = totalVotes == 0 ? 0.0F : votesTeamB * 100.0F / totalVotes;

			final TextView votesTeamAView = (TextView) pollResultView.findViewById(R.id.tv_poll_votes_team_a);
			final TextView votesDrawView = (TextView) pollResultView.findViewById(R.id.tv_poll_votes_draw);
			final TextView votesTeamBView = (TextView) pollResultView.findViewById(R.id.tv_poll_votes_team_b);
			final TextView percentTeamAView = (TextView) pollResultView.findViewById(R.id.tv_poll_percent_team_a);
			final TextView percentDrawView = (TextView) pollResultView.findViewById(R.id.tv_poll_percent_draw);
			final TextView percentTeamBView = (TextView) pollResultView.findViewById(R.id.tv_poll_percent_team_b);

			// The plural form is chosen by the count, the count is also formatted into it, and the
			// text is wrapped in parentheses, for example "(3 votes)".
			votesTeamAView.setText("(" + getResources().getQuantityString(R.plurals.poll_votes, votesTeamA, Integer.valueOf(votesTeamA)) + ")");
			votesDrawView.setText("(" + getResources().getQuantityString(R.plurals.poll_votes, votesDraw, Integer.valueOf(votesDraw)) + ")");
			votesTeamBView.setText("(" + getResources().getQuantityString(R.plurals.poll_votes, votesTeamB, Integer.valueOf(votesTeamB)) + ")");

			percentTeamAView.setText(Helper.getStringFromFloat(percentTeamA, Locale.getDefault()) + "%");
			final View barTeamA = pollResultView.findViewById(R.id.v_poll_bar_team_a);
			final LinearLayout.LayoutParams paramsTeamA = (LinearLayout.LayoutParams) barTeamA.getLayoutParams();
			// Weight is 1 plus the percentage, so a 0% bar still gets weight 1. For 75/25/0 the
			// weights are 76, 26 and 1, and with no votes all three are 1.
			paramsTeamA.weight = 1.0F + percentTeamA;
			barTeamA.setLayoutParams(paramsTeamA);

			percentDrawView.setText(Helper.getStringFromFloat(percentDraw, Locale.getDefault()) + "%");
			final View barDraw = pollResultView.findViewById(R.id.v_poll_bar_draw);
			final LinearLayout.LayoutParams paramsDraw = (LinearLayout.LayoutParams) barDraw.getLayoutParams();
			paramsDraw.weight = 1.0F + percentDraw;
			barDraw.setLayoutParams(paramsDraw);

			percentTeamBView.setText(Helper.getStringFromFloat(percentTeamB, Locale.getDefault()) + "%");
			final View barTeamB = pollResultView.findViewById(R.id.v_poll_bar_team_b);
			final LinearLayout.LayoutParams paramsTeamB = (LinearLayout.LayoutParams) barTeamB.getLayoutParams();
			paramsTeamB.weight = 1.0F + percentTeamB;
			barTeamB.setLayoutParams(paramsTeamB);
		}
	}

	public interface OnCompetitionClickedListener {
		public void onCompetitonClicked();
	}
}
