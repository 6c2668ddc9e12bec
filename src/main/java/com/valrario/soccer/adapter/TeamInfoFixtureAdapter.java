/*
 * Binds a team's fixtures to list rows. Each row shows the opponent crest, a competition name
 * looked up in the Season table by the fixture's season id, and a score colored from the selected
 * team's side. For games not yet played it shows a status row with the date and either a time or a
 * state label. The hosting Context must implement OnViewFullVenueInfoActionListener: the
 * constructor casts it, and a click on a row's venue button passes the venue id stored in that
 * button's tag to it, while a long press shows a hint toast.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders.ExceptionBuilder;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.RequestUrls.ImageSize;
import com.valrario.soccer.custom.views.CustomImageButton;
import com.valrario.soccer.data.db.DBHelper;
import com.valrario.soccer.data.db.DBManager;
import com.valrario.soccer.data.model.Season;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.helper.ToastManager;
import com.valrario.soccer.item.ItemTeamInfoFixture;
import com.valrario.soccer.loader.parsing.MatchParsingHelper;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListState;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;

import java.sql.SQLException;
import java.util.ArrayList;

import unnamed.FixtureHolder;

public class TeamInfoFixtureAdapter extends BaseAdapter implements
		View.OnClickListener, View.OnLongClickListener {

	private Context context;

	private Resources resources;

	private LayoutInflater inflater;
	private ArrayList<ItemTeamInfoFixture> fixtures;

	private DisplayImageOptions imageOptions;

	private String postponedLabel;
	private String cancelledLabel;
	private String suspendedLabel;

	private FrameLayout.LayoutParams iconLayoutParams;

	/**
	 * The hosting Context itself, cast in the constructor.
	 */
	private TeamInfoFixtureAdapter.OnViewFullVenueInfoActionListener venueListener;

	/**
	 * Queried once per bound row. When it is null, competition names are simply not shown.
	 */
	private Dao<Season, Integer> seasonDao;

	private int highlightColor;

	public TeamInfoFixtureAdapter(Context context, Fragment fragment,
			DBHelper databaseHelper) {
		// A failed cast is sent to the analytics tracker as fatal and then rethrown with a message
		// naming the interface, so construction fails for a context without the listener.
		try {
			venueListener = (TeamInfoFixtureAdapter.OnViewFullVenueInfoActionListener) context;
		} catch (ClassCastException e) {
	    	((BaseApplication) context.getApplicationContext()).getTracker().send(
	    			new ExceptionBuilder().setDescription(
	    					new StandardExceptionParser(context, null)
	    							.getDescription(Thread.currentThread().getName(),
	    									e))
	    					.setFatal(true).build());
			throw new ClassCastException(context.toString()
					+ " must implement OnViewFullVenueInfoActionListener");
		}

		this.context = context;
		this.resources = context.getResources();
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Stays null until setData, so getCount reports zero rows.
		this.fixtures = null;

		this.cancelledLabel = context.getString(R.string.game_state_cancelled_label);
		this.postponedLabel = context.getString(R.string.game_state_postponed_label);
		this.suspendedLabel = context.getString(R.string.game_state_suspended_label);

		this.iconLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		this.iconLayoutParams.setMargins(0, 0, context.getResources()
				.getDimensionPixelSize(R.dimen.spacing_normal), 0);

		this.imageOptions = ImageLoaderHelper
				.getDisplayImageOptionsBuilderWithPlaceholder(context,
						R.dimen.list_item_team_info_fixture_icon_lrtb,
						R.drawable.icon_team_placeholder_default).build();

		this.seasonDao = DBManager.getDao(this.context, Season.class,
				databaseHelper);
		this.highlightColor = ColorManager.retriveColorFromAttr(context, R.attr.indication_color_normal, R.color.primary_normal);
	}

	/**
	 * Keeps the caller's list reference.
	 */
	public void setData(ArrayList<ItemTeamInfoFixture> fixtures) {
		this.fixtures = fixtures;
	}

	@Override
	public int getCount() {
		return fixtures == null ? 0 : fixtures.size();
	}

	@Override
	public Object getItem(int position) {
		return fixtures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (fixtures == null) {
			// Only reached with no data, when getCount is already zero.
			return null;
		}

		ItemTeamInfoFixture fixture = null;
		FixtureHolder holder = null;
		if (convertView != null
				&& convertView.getTag() instanceof FixtureHolder) {
			holder = (FixtureHolder) convertView.getTag();
		} else {
			holder = new FixtureHolder();

			// Inflating against the parent without attaching keeps the parent's layout params for
			// the row root.
			convertView = inflater.inflate(
					R.layout.list_item_team_info_fixture, parent, false);

			holder.container = convertView.findViewById(R.id.fixture_container);
			holder.opponentIcon = (ImageView) convertView
					.findViewById(R.id.opponent_icon);
			holder.opponentName = (TextView) convertView
					.findViewById(R.id.opponent_name);
			holder.competitionName = (TextView) convertView
					.findViewById(R.id.competition_name);
			holder.scoreText = (TextView) convertView.findViewById(R.id.score);
			holder.startDateText = (TextView) convertView
					.findViewById(R.id.start_date);
			holder.startTimeText = (TextView) convertView
					.findViewById(R.id.start_time);
			holder.statusRow = (LinearLayout) convertView.findViewById(R.id.status_row);
			holder.venueButton = (CustomImageButton) convertView.findViewById(R.id.venue);
			holder.topDivider = convertView.findViewById(R.id.list_padding_top);
			holder.bottomDivider = convertView.findViewById(R.id.divider);

			convertView.setTag(holder);
		}

		fixture = fixtures.get(position);

		// The top padding view shows only above the first row.
		if (position == 0) {
			holder.topDivider.setVisibility(View.VISIBLE);
		} else {
			holder.topDivider.setVisibility(View.GONE);
		}

		// The last row gets the SHADOW style and a visible bottom divider, and every other row
		// gets the DIVIDER style. A fixture with isActionModeActivated gets a fixed highlighted
		// background instead of the selectable one.
		if (position == getCount() - 1) {
			if(fixture.isActionModeActivated) {
				holder.container.setBackgroundDrawable(ListEntryHelper.getListEntry(
						context, ListEntryHelper.ListStyle.SHADOW, ListEntryHelper.ListState.HIGHLIGHT, highlightColor));
			} else {
				
				holder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(
						context, ListEntryHelper.ListStyle.SHADOW, highlightColor));
			}
			holder.bottomDivider.setVisibility(View.VISIBLE);
		} else {
			if(fixture.isActionModeActivated) {
				holder.container.setBackgroundDrawable(ListEntryHelper.getListEntry(
						context, ListEntryHelper.ListStyle.DIVIDER, ListEntryHelper.ListState.HIGHLIGHT, highlightColor));
			} else {
				holder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(
						context, ListEntryHelper.ListStyle.DIVIDER, highlightColor));
			}
			holder.bottomDivider.setVisibility(View.GONE);
		}
		
		// An opponent id of -1 means there is no crest, so the default placeholder is shown;
		// otherwise the small team image is loaded by id.
		if (fixture.opponentId == -1) {
			holder.opponentIcon
					.setImageResource(R.drawable.icon_team_placeholder_default);
		} else {
			ImageLoaderHelper.displayImage(context, RequestUrls.getImageTeam(fixture.opponentId, RequestUrls.ImageSize.SMALL), holder.opponentIcon, imageOptions);
			holder.opponentIcon.setVisibility(View.VISIBLE);
		}
		
		String competitionName = null;
		// An SQLException is reported to the tracker as non-fatal, and the row then shows no
		// competition name.
		if (seasonDao != null) {
			int seasonId = fixture.seasonId;
			try {
				Season season = seasonDao.queryForId(seasonId);
				if (season != null) {
					competitionName = new String(season.competitionName);
				}
			} catch (SQLException e) {
		    	((BaseApplication) context.getApplicationContext()).getTracker().send(
		    			new ExceptionBuilder().setDescription(
		    					new StandardExceptionParser(context, null)
		    							.getDescription(Thread.currentThread().getName(),
		    									e))
		    					.setFatal(false).build());
				e.printStackTrace();
			}
		}
		
		holder.opponentName.setText(fixture.opponentName);
		// Without a competition name the opponent name is centered vertically; otherwise it sits
		// at the bottom, above the competition line.
		if(competitionName == null || competitionName.length() == 0) {
			holder.competitionName.setVisibility(View.GONE);
			holder.opponentName.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			holder.opponentName.setGravity(Gravity.BOTTOM);
			holder.competitionName.setVisibility(View.VISIBLE);
			holder.competitionName.setText(competitionName);
		}

		int scoreA = fixture.scoreA;
		int scoreB = fixture.scoreB;
		int scoreSide = fixture.scoreSide;
		int location = fixture.location;
		int venueId = fixture.venueId;
		String startDate = fixture.startDate;
		String startTime = fixture.startTime;

		long currentTimeStamp = DateTimeHelper.getCurrentTimestamp();
		long fixtureTimeStamp = fixture.startTimestamp;

		Spanned scoreSpanned = null;

		// Visibility is reset on every bind because row views are recycled, and the unplayed
		// branch below may hide the score.
		holder.scoreText.setVisibility(View.VISIBLE);
		holder.statusRow.setVisibility(View.GONE);

		// Both branches map location 0 to the loss icon, 1 to win, 2 to draw and anything else to
		// the regular venue icon. Missing scores (-1) count as 0.
		if (scoreSide == 3) {
			// The side of the selected team

			if (location == 0) {
				holder.venueButton.setCustomImageDrawable(R.drawable.ic_venue_achievement_loss_normal);
			} else if (location == 1) {
				holder.venueButton.setCustomImageDrawable(R.drawable.ic_venue_achievement_win_normal);
			} else if (location == 2) {
				holder.venueButton.setCustomImageDrawable(R.drawable.ic_venue_achievement_draw_normal);
			} else {
				holder.venueButton.setCustomImageDrawable(R.drawable.ic_venue_regular_normal);
			}
			
			if (scoreA == -1) {
				scoreA = 0;
			}

			if (scoreB == -1) {
				scoreB = 0;
			}

			// Example: scoreSide 3 with scores 2 and 1 gives the win color and shows "<b>2</b> -
			// 1" with the selected team's score in bold.
			if (scoreA > scoreB) {
				holder.scoreText
						.setTextColor(resources.getColor(R.color.win_indicator));
			} else if (scoreA < scoreB) {
				holder.scoreText
						.setTextColor(resources.getColor(R.color.loss_indicator));
			} else {
				holder.scoreText
						.setTextColor(resources.getColor(R.color.draw_indicator));
			}

			scoreSpanned = Html.fromHtml("<b>" + scoreA + "</b> - " + scoreB);
		} else if (scoreSide == 4) {
			// The side of the opponent team
			
			if (location == 1) {
				holder.venueButton.setCustomImageDrawable(R.drawable.ic_venue_achievement_win_normal);
			} else if (location == 0) {
				holder.venueButton.setCustomImageDrawable(R.drawable.ic_venue_achievement_loss_normal);
			} else if (location == 2) {
				holder.venueButton.setCustomImageDrawable(R.drawable.ic_venue_achievement_draw_normal);
			} else {
				holder.venueButton.setCustomImageDrawable(R.drawable.ic_venue_regular_normal);
			}
			
			if (scoreA == -1) {
				scoreA = 0;
			}

			if (scoreB == -1) {
				scoreB = 0;
			}

			// The comparison is mirrored: with scoreSide 4, scores 2 and 1 give the loss color and
			// show "2 - <b>1</b>".
			if (scoreA < scoreB) {
				holder.scoreText
						.setTextColor(resources.getColor(R.color.win_indicator));
			} else if (scoreA > scoreB) {
				holder.scoreText
						.setTextColor(resources.getColor(R.color.loss_indicator));
			} else {
				holder.scoreText
						.setTextColor(resources.getColor(R.color.draw_indicator));
			}

			scoreSpanned = Html.fromHtml(scoreA + " - <b>" + scoreB + "</b>");
		}

		if (scoreSpanned != null) {
			holder.scoreText.setText(scoreSpanned);
		}

		MatchParsingHelper.MatchStatus status = fixture.status;
		// Every status except PLAYED hides the score and shows the date plus a time or a state
		// label.
		if(status != MatchParsingHelper.MatchStatus.PLAYED) {
			holder.scoreText.setVisibility(View.GONE);
			holder.statusRow.setVisibility(View.VISIBLE);
			holder.startDateText.setText(startDate);

			// Checked first; a past start time shows as live unless the fixture is postponed,
			// cancelled or suspended.
			if (status == MatchParsingHelper.MatchStatus.PLAYING || (fixtureTimeStamp - currentTimeStamp <= 0
					&& status != MatchParsingHelper.MatchStatus.POSTPONED
					&& status != MatchParsingHelper.MatchStatus.CANCELLED
					&& status != MatchParsingHelper.MatchStatus.SUSPENDED)) {
				// Example: a start timestamp of 1000 with a current timestamp of 1200 and no
				// postponed, cancelled or suspended status shows "Live".
				holder.startTimeText.setText("Live");
			} else {
				if (status == MatchParsingHelper.MatchStatus.POSTPONED) {
					holder.startTimeText.setText(postponedLabel);
				} else if (status == MatchParsingHelper.MatchStatus.CANCELLED) {
					holder.startTimeText.setText(cancelledLabel);
				} else if (status == MatchParsingHelper.MatchStatus.SUSPENDED) {
					holder.startTimeText.setText(suspendedLabel);
				} else {
					holder.startTimeText.setText(startTime);
				}
			}
		}

		// Listeners and the venue id are set on every bind, so a recycled button always carries
		// the id of the fixture it now shows.
		holder.venueButton.setOnClickListener(this);
		holder.venueButton.setOnLongClickListener(this);
		holder.venueButton.setTag(R.id.tag_wrapper_item_venue_id, venueId);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.venue) {
			// Safe to unbox, because getView sets this tag on every venue button it binds.
			int venueId = (Integer) v
					.getTag(R.id.tag_wrapper_item_venue_id);
			venueListener.onViewFullVenueInfoClicked(venueId);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Clears the pressed state so the button does not stay highlighted after the long press.
		v.setPressed(false);

		int viewId = v.getId();
		if (viewId == R.id.venue) {
			ToastManager.makeCenterText(context,
					R.string.context_menu_label_venue_information, Toast.LENGTH_SHORT);
			// Returning true consumes the long press, so no click follows it.
			return true;
		}

		return false;
	}

	public void clearDaoObjectCache() {
		// Drops Season objects cached by the DAO so later getView lookups read the database again.
		seasonDao.clearObjectCache();
	}

	/**
	 * Implemented by the hosting Context, which the constructor enforces.
	 */
	public interface OnViewFullVenueInfoActionListener {

		public void onViewFullVenueInfoClicked(int venueId);
	}
}
