/*
 * Shows the match commentary as a fast-scrolling list and lets each entry be shared. The match id
 * and team names come from the arguments, and each loaded list goes to the adapter. The scroll
 * position saved on recreation is reapplied after the first load. The adapter calls back into
 * onCommentarySharePressed, which builds a title and a link for the shared text.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valrario.soccer.MatchInfoActivity;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.adapter.MatchInfoCommentaryAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.helper.ShareManager;
import com.valrario.soccer.item.ItemMatchInfoCommentary;

import java.util.ArrayList;

import unnamed.CommentaryShareCallback;

public class MatchInfoCommentaryFragment extends AbstractLoaderFragment
        implements MatchInfoCommentaryAdapter.OnCommentaryShareListener {


    //views
    private ListView listView;

    // data
    private int matchId;
    private String teamNameA;
    private String teamNameB;

    private ArrayList<ItemMatchInfoCommentary> commentaries;
    private MatchInfoCommentaryAdapter adapter;

    /**
     * first time loaded, will update position after initialize the ListView selection
     */
    private boolean firstLoad = true;
    /**
     * the first visible item of the list view before Activity transition.
     */
    private int savedFirstVisible = -1;
    /**
     * the top position of the list view before Activity transition.
     */
    private int savedScrollTop = -1;
    // ---------------------------------------------

    @Override
    public Fragment newInstance(String tag, Bundle extras) {
        MatchInfoCommentaryFragment fragment = new MatchInfoCommentaryFragment();
        fragment.setArguments(setDefaultArguments(tag, extras));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            matchId = extras.getInt("EXTRA_MATCH_ID");
            teamNameA = extras.getString("EXTRA_TEAM_NAME_A");
            teamNameB = extras.getString("EXTRA_TEAM_NAME_B");

            // Empty strings keep the share title from containing the text null when a name is
            // missing.
            if (teamNameA == null) teamNameA = "";
            if (teamNameB == null) teamNameB = "";
        }

        // Scroll state is present only on recreation; -1 marks a value that was never saved.
        if (savedInstanceState != null) {
            savedFirstVisible =
                    savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
            savedScrollTop =
                    savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
        }
    }

    @Override
    public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matchinfo_commentary, null);
        listView = (ListView) view.findViewById(R.id.lv_match_info_commentary);
        listView.setFastScrollEnabled(true);
        // Passing this makes the fragment the adapter's share listener.
        adapter = new MatchInfoCommentaryAdapter(getActivity(), this);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        final int position = listView.getFirstVisiblePosition();
        final View itemView = listView.getChildAt(0);
        // Falls back to 0 when no row is laid out yet.
        final int offset = itemView != null ? itemView.getTop() : 0;
        outState.putInt("EXTRA_STATE_FIRST_VISIBLE", position);
        outState.putInt("EXTRA_STATE_SCROLL_TOP", offset);
    }

    @Override
    public void onReceiveDataSuccessed(Object data) {
        if (data != null) {
            commentaries = (ArrayList<ItemMatchInfoCommentary>) data;
            adapter.setData(commentaries);
            adapter.notifyDataSetChanged();

            // Reapplies the saved position once, after the first list arrives, because the rows
            // must exist before setSelectionFromTop can place them. A missing offset counts as 0.
            if (firstLoad) {
                firstLoad = false;
                if (savedFirstVisible != -1) {
                    if (savedScrollTop == -1) {
                        savedScrollTop = 0;
                    }
                    listView.setSelectionFromTop(savedFirstVisible, savedScrollTop);
                }
            }
        }
    }

    @Override
    public void onReceiveDataFailed() {
        // do nothing
    }

    @Override
    public void onCommentarySharePressed(String score, String time, int id, final View anchorView) {
        // Stays false unless the host is a MatchInfoActivity whose isPlaying returns true, so any
        // other host shares as not live.
        boolean isLive = false;

        // mark the share as live while the match is playing
        if (getActivity() instanceof com.valrario.soccer.MatchInfoActivity) {
            MatchInfoActivity activity = (MatchInfoActivity) getActivity();
            isLive = activity.isPlaying();
        }

        // The link combines the match id from the arguments with the id of the pressed commentary
        // entry.
        final String shareUrl = RequestUrls.getShareCommentary(
                this.matchId, id);

        //----------------------------------------------
        String shareTitle = isLive ? "LIVE" : "";
        // Example: when not live with time 45', the title becomes 45' followed by the commentary
        // share description, a colon, and teamNameA VS teamNameB. An empty time adds nothing.
        shareTitle += TextUtils.isEmpty(time) ? "" : time + " ";
        shareTitle += getString(R.string.match_info_share_description_commentary) + ": " + teamNameA + " VS " + teamNameB;

        // The popup is anchored to the pressed view, and the callback receives the title, score
        // and link.
        ShareManager.shareTextPopup(getActivity(), anchorView, true, new CommentaryShareCallback(this, shareTitle, score, shareUrl));

    }

}
