/*
 * Shows a match's commentary entries as rows with minute text, commentary text, an event icon and
 * a share button. setData stores the list; getView reuses rows through a CommentaryViewHolder tag,
 * fills them and attaches a new CommentaryShareClickListener for the entry being shown. The
 * fragment passed to the constructor must implement OnCommentaryShareListener, and the static
 * getShareListener lets code holding this adapter reach that listener.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.item.ItemMatchInfoCommentary;
import com.valrario.soccer.loader.parsing.EventParsingHelper;
import java.util.ArrayList;

import unnamed.CommentaryShareClickListener;
import unnamed.CommentaryViewHolder;

public class MatchInfoCommentaryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Held by reference and null until setData; getCount returns 0 while it is null.
	 */
	private ArrayList<ItemMatchInfoCommentary> commentaries;
	
	private MatchInfoCommentaryAdapter.OnCommentaryShareListener shareListener;
	
	public MatchInfoCommentaryAdapter(Context context, Fragment fragment) {
		
		this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fragment that does not implement OnCommentaryShareListener is reported to the
        // analytics tracker as a fatal exception and a ClassCastException is rethrown, so no
        // adapter exists without a share listener.
        try {
        	shareListener = (MatchInfoCommentaryAdapter.OnCommentaryShareListener) fragment;
        } catch (ClassCastException e) {
        	StandardExceptionParser parser = new StandardExceptionParser(context, null);
			Tracker tracker = ((BaseApplication) this.context.getApplicationContext()).getTracker();
			// The parser builds the exception description from the current thread name and the
			// caught exception.
			String description = parser.getDescription(Thread.currentThread().getName(), e);
			tracker.send(new HitBuilders.ExceptionBuilder().setDescription(description).setFatal(true).build());
        	throw new ClassCastException(new StringBuilder(context.toString()).
        			append(" must implement OnCommentaryShareListener").toString());
        }
	}
	
	public static MatchInfoCommentaryAdapter.OnCommentaryShareListener getShareListener(MatchInfoCommentaryAdapter adapter){
		return adapter.shareListener;
	}
	
	/**
	 * Stores the list without copying it and does not call notifyDataSetChanged itself.
	 */
	public void setData(ArrayList<ItemMatchInfoCommentary> commentaries) {
		this.commentaries = commentaries;
	}

	@Override
	public int getCount() {
		return (commentaries == null ? 0 : commentaries.size());
	}

	@Override
	public Object getItem(int position) {
		return commentaries.get(position);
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
		CommentaryViewHolder holder;
	    // Rows are recycled only when the tag holds a CommentaryViewHolder; otherwise the cell
	    // layout is inflated and its views are looked up once.
	    if (convertView == null || !(convertView.getTag() instanceof CommentaryViewHolder)) {
	        holder = new CommentaryViewHolder(null);
	        convertView = inflater.inflate(R.layout.match_info_commentary_cell, null);
	        holder.minuteView = (TextView) convertView.findViewById(R.id.match_info_commentary_minute);
	        holder.commentaryView = (TextView) convertView.findViewById(R.id.match_info_commentary_commentary);
	        holder.shareView = (ImageView) convertView.findViewById(R.id.match_info_commentary_share);
	        holder.eventView = (ImageView) convertView.findViewById(R.id.match_info_commentary_event);
	        holder.shareContainer = (FrameLayout) convertView.findViewById(R.id.match_info_commentary_share_parent);
	        holder.halfContainer = convertView.findViewById(R.id.match_info_commentary_half_container);
	        convertView.setTag(holder);
	    } else {
	        holder = (CommentaryViewHolder) convertView.getTag();
	    }
	    // Only the first row shows the half container; visibility is set in both branches because
	    // recycled rows may carry either state.
	    if (position == 0)
	    	holder.halfContainer.setVisibility(View.VISIBLE);
	    else
	    	holder.halfContainer.setVisibility(View.GONE);
	    ItemMatchInfoCommentary commentary = commentaries.get(position);
	    final String commentaryString;
	    String minuteString;
	    commentaryString = commentary.getCommentary();
	    int minute = commentary.getMinute();
	    // Minute 45 with extra 2 gives "45'+2'", and with extra -1 gives "45'".
	    int extraMinute = commentary.getMinuteExtra();
	    EventParsingHelper.MatchEvent matchEvent = commentary.getEvent();
	    // minute == -1 leaves the minute text empty
	    if (minute == -1)
	    	minuteString = "";
	    else
	    	minuteString = new StringBuilder(Integer.toString(minute)).
			append("'").
			append(extraMinute != -1 ? "+" + extraMinute + "'" : "").toString();
	    setEventIcon(holder.eventView, matchEvent);
	    holder.minuteView.setText(minuteString);
	    holder.commentaryView.setText(commentaryString);
	    // A new listener is set on every bind so a recycled row shares the entry it now shows, not
	    // the one it was built for.
	    holder.shareContainer.setOnClickListener(new CommentaryShareClickListener(this, commentaryString, minuteString, commentary, holder.shareView));
	    return convertView;
	}

	/**
	 * Visibility is reset to VISIBLE first because a recycled row may have hidden the icon.
	 * Penalty and shoot-out goals share one icon, as do substitutions in and out; any other event,
	 * including null, hides the icon.
	 */
	private void setEventIcon(ImageView imageView, EventParsingHelper.MatchEvent matchEvent) {
		imageView.setVisibility(View.VISIBLE);
		if (matchEvent == EventParsingHelper.MatchEvent.GOAL) {
			imageView.setImageResource(R.drawable.ic_match_info_commmentary_goal);
		} else if (matchEvent == EventParsingHelper.MatchEvent.ASSIST) {
			imageView.setImageResource(R.drawable.ic_match_info_assist);
		} else if (matchEvent == EventParsingHelper.MatchEvent.OWN_GOAL) {
			imageView.setImageResource(R.drawable.ic_match_info_commmentary_own_goal);
		} else if (matchEvent == EventParsingHelper.MatchEvent.PENALTY_GOAL || matchEvent == EventParsingHelper.MatchEvent.PENALTY_SHOOT_OUT_GOAL) {
			imageView.setImageResource(R.drawable.ic_match_info_commmentary_penalty_goal);
		} else if (matchEvent == EventParsingHelper.MatchEvent.PENALTY_MISSED || matchEvent == EventParsingHelper.MatchEvent.PENALTY_SHOOT_OUT_MISSED) {
			imageView.setImageResource(R.drawable.ic_match_info_commmentary_penalty_missed);
		} else if (matchEvent == EventParsingHelper.MatchEvent.PENALTY_SAVED) {
			imageView.setImageResource(R.drawable.ic_match_info_commmentary_penalty_saved);
		} else if (matchEvent == EventParsingHelper.MatchEvent.YELLOW_CARD) {
			imageView.setImageResource(R.drawable.ic_match_info_commmentary_yellow_card);
		} else if (matchEvent == EventParsingHelper.MatchEvent.SECOND_YELLOW_CARD) {
			imageView.setImageResource(R.drawable.ic_match_info_commmentary_two_yellow_cards);
		} else if (matchEvent == EventParsingHelper.MatchEvent.RED_CARD) {
			imageView.setImageResource(R.drawable.ic_match_info_commmentary_red_card);
		} else if (matchEvent == EventParsingHelper.MatchEvent.SUBSTITUTE_IN || matchEvent == EventParsingHelper.MatchEvent.SUBSTITUTE_OUT) {
			imageView.setImageResource(R.drawable.ic_match_info_commmentary_substitution);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows are not clickable as a whole; only the share container takes clicks.
		return false;
	}

	/**
	 * Implemented by the fragment passed to the constructor to receive share requests for one
	 * commentary entry.
	 */
	public interface OnCommentaryShareListener {
		public void onCommentarySharePressed(String commentary, String minute, int commentaryIndex, View anchor);
	}
}
