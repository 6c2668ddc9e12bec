/*
 * Builds a fixed table of competition statistics once, in the constructor, from one
 * ItemStatisticsCompetition. setupView adds child views from top to bottom through addHeader,
 * addRow and addBar, so the order of calls in setupView is the display order. Counts become text
 * directly; shares come from percent and per-match averages from average, and both return zero
 * strings instead of dividing by zero. Nothing updates later: new statistics need a new view.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrario.soccer.R;
import com.valrario.soccer.item.ItemStatisticsCompetition;
import com.valrario.soccer.item.ItemStatisticsCompetitionFrequencyGoalScore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Competition statistics as rows of label, count and share, with bar charts: all matches and
 * goals, then the home/away matches (results, goals, matches over 1.5/2.5/3.5 goals), the matches
 * on neutral ground, and the most frequent final scores. Sections without matches are left out.
 */
public class CustomCompetitionStatistics extends LinearLayout {

	private final ItemStatisticsCompetition statistics;
	/**
	 * 8dp converted once to pixels for this screen's density, e.g. 16px at density 2; halves and
	 * doubles of it space the rows and headers.
	 */
	private final int padding;

	public CustomCompetitionStatistics(Context context, ItemStatisticsCompetition statistics) {
		super(context);
		this.statistics = statistics;
		this.padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setupView();
	}

	private void setupView() {
		final Context context = getContext();
		final ItemStatisticsCompetition s = statistics;

		// all matches
		addRow(context.getString(R.string.stats_allmatches), String.valueOf(s.totalMatchPlay), null);
		// Shows the total and the goals per match, e.g. 265 goals in 100 matches gives "2.65".
		addRow(context.getString(R.string.goals), String.valueOf(s.totalGoalScores), average(s.totalGoalScores, s.totalMatchPlay));

		// home and away
		if (s.defaultMatchPlay > 0) {
			// The header carries the section's match count, e.g. "(100)"; the shares below are
			// taken of defaultMatchPlay unless noted.
			addHeader(context.getString(R.string.competition_statistics_home_away) + " (" + s.defaultMatchPlay + ")");
			addRow(context.getString(R.string.label_home), String.valueOf(s.defaultMatchHomeValue), percent(s.defaultMatchHomeValue, s.defaultMatchPlay));
			addRow(context.getString(R.string.draw), String.valueOf(s.defaultMatchDrawValue), percent(s.defaultMatchDrawValue, s.defaultMatchPlay));
			addRow(context.getString(R.string.label_away), String.valueOf(s.defaultMatchAwayValue), percent(s.defaultMatchAwayValue, s.defaultMatchPlay));
			// The home, draw and away counts feed one three-part bar chart; CustomBarChart is
			// given raw counts, not percentages.
			addBar(new CustomBarChart(context, s.defaultMatchHomeValue, s.defaultMatchDrawValue, s.defaultMatchAwayValue,
					CustomBarChart.GENERAL_STATISTIC));

			addRow(context.getString(R.string.goals), String.valueOf(s.defaultGoalScores), average(s.defaultGoalScores, s.defaultMatchPlay));
			// Home and away goal shares are of defaultGoalScores, not of matches, e.g. 150 home
			// goals of 265 gives "57%".
			addRow(context.getString(R.string.label_home), String.valueOf(s.defaultGoalHomeValue), percent(s.defaultGoalHomeValue, s.defaultGoalScores));
			addRow(context.getString(R.string.label_away), String.valueOf(s.defaultGoalAwayValue), percent(s.defaultGoalAwayValue, s.defaultGoalScores));
			addBar(new CustomBarChart(context, s.defaultGoalHomeValue, s.defaultGoalAwayValue, CustomBarChart.GENERAL_STATISTIC));

			addOverRows(s.defaultGoalScoresOver1_5, s.defaultGoalScoresOver2_5, s.defaultGoalScoresOver3_5, s.defaultMatchPlay);
		}

		// neutral ground
		if (s.neutralMatchPlay > 0) {
			addHeader(context.getString(R.string.competition_statistics_neutral) + " (" + s.neutralMatchPlay + ")");
			// On neutral ground only wins and draws are counted, so the bar chart has two parts.
			addRow(context.getString(R.string.wins), String.valueOf(s.neutralWinLoseValue), percent(s.neutralWinLoseValue, s.neutralMatchPlay));
			addRow(context.getString(R.string.draw), String.valueOf(s.neutralDrawValue), percent(s.neutralDrawValue, s.neutralMatchPlay));
			addBar(new CustomBarChart(context, s.neutralWinLoseValue, s.neutralDrawValue, CustomBarChart.GENERAL_STATISTIC));

			addRow(context.getString(R.string.goals), String.valueOf(s.neutralGoalScores), average(s.neutralGoalScores, s.neutralMatchPlay));
			addOverRows(s.neutralGoalOver1_5, s.neutralGoalOver2_5, s.neutralGoalOver3_5, s.neutralMatchPlay);
		}

		// most frequent scores, most frequent first
		if (s.frequencyGoalScore != null && s.frequencyGoalScore.size() > 0) {
			addHeader(context.getString(R.string.competition_statistics_frequent_scores));
			// Sorts a copy, so the statistics object's own list keeps its order.
			ArrayList<ItemStatisticsCompetitionFrequencyGoalScore> scores = new ArrayList<ItemStatisticsCompetitionFrequencyGoalScore>(s.frequencyGoalScore);
			Collections.sort(scores, new TimesComparator());
			for (ItemStatisticsCompetitionFrequencyGoalScore score : scores) {
				// Score shares are of all matches, e.g. 12 matches ending 1 - 0 out of 100 gives
				// "12%".
				addRow(score.goalHome + " - " + score.goalAway, String.valueOf(score.times), percent(score.times, s.totalMatchPlay));
			}
		}
	}

	/**
	 * Matches with more than 1.5, 2.5 and 3.5 goals, as shares of matchPlay.
	 */
	private void addOverRows(int over1_5, int over2_5, int over3_5, int matchPlay) {
		final Context context = getContext();
		// The threshold text fills the string resource's format argument.
		addRow(context.getString(R.string.competition_statistics_over_goals, "1.5"), String.valueOf(over1_5), percent(over1_5, matchPlay));
		addRow(context.getString(R.string.competition_statistics_over_goals, "2.5"), String.valueOf(over2_5), percent(over2_5, matchPlay));
		addRow(context.getString(R.string.competition_statistics_over_goals, "3.5"), String.valueOf(over3_5), percent(over3_5, matchPlay));
	}

	private void addHeader(String text) {
		TextView header = new TextView(getContext());
		header.setText(text);
		header.setTypeface(Typeface.DEFAULT_BOLD);
		// Double top padding sets each section apart from the rows above it.
		header.setPadding(padding, padding * 2, padding, padding);
		addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Label on the left, then the value and its share (share may be null) on the right.
	 */
	private void addRow(String label, String value, String share) {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(padding, padding / 2, padding, padding / 2);

		TextView labelView = new TextView(getContext());
		labelView.setText(label);
		// Width 0 with weight 1 lets the label take whatever space the value and share columns
		// leave.
		row.addView(labelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		TextView valueView = new TextView(getContext());
		valueView.setText(value);
		valueView.setGravity(Gravity.END);
		row.addView(valueView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView shareView = new TextView(getContext());
		// A null share still gets an empty view, so every row has three columns.
		shareView.setText(share == null ? "" : share);
		shareView.setGravity(Gravity.END);
		// A minimum of 4 ems keeps the share column aligned across rows, even when a share is
		// short or empty.
		shareView.setMinEms(4);
		row.addView(shareView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private void addBar(CustomBarChart barChart) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Side margins match the row padding, so the bars line up with the text.
		params.setMargins(padding, padding / 2, padding, padding);
		addView(barChart, params);
	}

	/**
	 * value as a percentage of total, e.g. "45%"; "0%" when total is 0.
	 */
	private static String percent(int value, int total) {
		// Computed in float and rounded by the format, e.g. 2 of 3 gives 66.67 and then "67%";
		// digits follow the default locale.
		float percent = (total == 0) ? 0.0f : ((float) value) * 100.0f / ((float) total);
		return String.format(Locale.getDefault(), "%.0f%%", percent);
	}

	/**
	 * Per-match average with two decimals, e.g. "2.65"; "0.00" without matches.
	 */
	private static String average(int value, int matches) {
		float average = (matches == 0) ? 0.0f : ((float) value) / ((float) matches);
		// Uses the default locale, so the decimal separator may be a comma, e.g. "2,65".
		return String.format(Locale.getDefault(), "%.2f", average);
	}

	private static class TimesComparator implements Comparator<ItemStatisticsCompetitionFrequencyGoalScore> {
		@Override
		public int compare(ItemStatisticsCompetitionFrequencyGoalScore a, ItemStatisticsCompetitionFrequencyGoalScore b) {
			// Returns b minus a, so higher counts sort first; Collections.sort is stable, so equal
			// counts keep their order from the statistics list.
			return b.times - a.times;
		}
	}
}
