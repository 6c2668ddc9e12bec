/*
 * Shows an expandable list for one match with one group per push event, and each group carries
 * four stored states: the competition's, each team's and the match's own. newInstance packs the
 * four ids and the start time into the arguments and onCreate unpacks them. onCreateDialog builds
 * a PushSettingsMatchAdapter from those values and fills it through createSettingsItems, and
 * onSecondResume refills it later. On the positive button only each row's match flag is written
 * back through PushNotificationManager, and then the host captured in onAttach is told through
 * onPushSettingsSubmit.
 */
package com.valrario.soccer.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import com.valrario.soccer.R;
import com.valrario.soccer.adapter.PushSettingsMatchAdapter;
import com.valrario.soccer.base.AbstractDialogFragment;
import com.valrario.soccer.custom.views.SupportDialogBuilder;
import com.valrario.soccer.helper.PushNotificationManager;
import com.valrario.soccer.helper.PushNotificationManager.PushEvent;
import com.valrario.soccer.interfaces.OnPushSettingsActionListener;
import com.valrario.soccer.item.ItemPushSettingsMatch;

import java.util.ArrayList;

/**
 * Dialog for one match. For each push event it shows the competition, both teams' and the match's
 * own state in an expandable list. The match's switches are written on the positive button, which
 * then tells the host activity.
 */
public class PushNotificationSettingsMatchDialogFragment extends AbstractDialogFragment {

    /**
     * Host activity, cast in onAttach; only the positive button uses it.
     */
    private OnPushSettingsActionListener listener;

    private PushSettingsMatchAdapter adapter;

    /**
     * Each of these stays at its default for any key missing from the arguments. startTimestamp is
     * passed to the store only when a match push is turned on.
     */
    private int competitionId = -1;
    private int teamIdA = -1, teamIdB = -1;
    private int matchId = -1;
    private long startTimestamp = -1L;

    public PushNotificationSettingsMatchDialogFragment() {

    }

    /**
     * Arguments go in a bundle so the values survive when the framework recreates the fragment
     * through its no-arg constructor.
     */
    public static PushNotificationSettingsMatchDialogFragment newInstance(int competitionId, int teamIdA, int teamIdB, int matchId, long startTimestamp) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_COMPETITION_ID", competitionId);
        args.putInt("EXTRA_TEAM_ID_A", teamIdA);
        args.putInt("EXTRA_TEAM_ID_B", teamIdB);
        args.putInt("EXTRA_MATCH_ID", matchId);
        args.putLong("EXTRA_START_TIMESTAMP", startTimestamp);

        PushNotificationSettingsMatchDialogFragment fragment = new PushNotificationSettingsMatchDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            this.listener = (OnPushSettingsActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnPushSettingsActionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keys must match those written by newInstance; a recreated fragment gets the same
        // bundle back, so the values are read again here.
        Bundle args = getArguments();
        if (args != null) {
            competitionId = args.getInt("EXTRA_COMPETITION_ID", -1);
            teamIdA = args.getInt("EXTRA_TEAM_ID_A", -1);
            teamIdB = args.getInt("EXTRA_TEAM_ID_B", -1);
            matchId = args.getInt("EXTRA_MATCH_ID", -1);
            startTimestamp = args.getLong("EXTRA_START_TIMESTAMP", -1L);
        }
    }

    /**
     * Rebuilds the rows from PushNotificationManager each time this hook runs after the dialog
     * exists, so stored states changed since the last read appear in the list.
     */
    @Override
    public void onSecondResume() {
        super.onSecondResume();

        // adapter is null until onCreateDialog has run, so the refresh is skipped in that case.
        if (adapter != null) {
            adapter.setData(createSettingsItems());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogContent = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_push_settings_match, null);
        ExpandableListView  listView = (ExpandableListView) dialogContent.findViewById(R.id.elv_push_settings_match);
        this.adapter = new PushSettingsMatchAdapter(getActivity(), listView, competitionId, teamIdA, teamIdB);
        listView.setAdapter(adapter);
        // The first fill happens here; later refills come from onSecondResume through the same
        // createSettingsItems.
        adapter.setData(createSettingsItems());
        adapter.notifyDataSetChanged();

        // Build dialog
        SupportDialogBuilder builder = new SupportDialogBuilder(getActivity());
        builder.setView(dialogContent);
        builder.setTitle(R.string.push_settings_title);
        builder.setWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writes the match's own switches to its tags (expiring after the match), then
                // tells the host.
                for (ItemPushSettingsMatch item : adapter.getData()) {
                    if (item.isPushMatchEnabled()) {
                        PushNotificationManager.turnOnMatchPushForEvent(getActivity(), matchId, startTimestamp, item.getEvent());
                    } else {
                        PushNotificationManager.turnOffMatchPushForEvent(getActivity(), matchId, item.getEvent());
                    }
                }
                // Runs after all three rows have been written, so the host sees the saved state.
                PushNotificationSettingsMatchDialogFragment.this.listener.onPushSettingsSubmit();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only close the dialog.
            }
        });
        return builder.supportCreate();
    }

    /**
     * Makes one row per event in the order GOAL_SCORE, START_END, NEWS. Each row costs four store
     * reads (competition, team A, team B, match), so a full build or refresh does twelve.
     */
    private ArrayList<ItemPushSettingsMatch> createSettingsItems() {

        ArrayList<ItemPushSettingsMatch> settingsItems = new ArrayList<ItemPushSettingsMatch>();

        // Goal/Score pushes
        boolean compGoalScoreTurnedOn = PushNotificationManager.isCompPushForEventTurnedOn(competitionId, PushEvent.GOAL_SCORE);
        boolean teamAGoalScoreTurnedOn = PushNotificationManager.isTeamPushTurnedOnForEvent(teamIdA, PushEvent.GOAL_SCORE);
        boolean teamBGoalScoreTurnedOn = PushNotificationManager.isTeamPushTurnedOnForEvent(teamIdB, PushEvent.GOAL_SCORE);
        boolean matchGoalScoreTurnedOn = PushNotificationManager.isMatchPushTurnedOnForEvent(matchId, PushEvent.GOAL_SCORE);
        ItemPushSettingsMatch item1 = new ItemPushSettingsMatch(PushEvent.GOAL_SCORE, getString(R.string.push_event_goal), compGoalScoreTurnedOn, teamAGoalScoreTurnedOn, teamBGoalScoreTurnedOn, matchGoalScoreTurnedOn);
        settingsItems.add(item1);

        // Start/End pushes
        boolean compStartEndTurnedOn = PushNotificationManager.isCompPushForEventTurnedOn(competitionId, PushEvent.START_END);
        boolean teamAStartEndTurnedOn = PushNotificationManager.isTeamPushTurnedOnForEvent(teamIdA, PushEvent.START_END);
        boolean teamBStartEndTurnedOn = PushNotificationManager.isTeamPushTurnedOnForEvent(teamIdB, PushEvent.START_END);
        boolean matchStartEndTurnedOn = PushNotificationManager.isMatchPushTurnedOnForEvent(matchId, PushEvent.START_END);
        ItemPushSettingsMatch item2 = new ItemPushSettingsMatch(PushEvent.START_END, getString(R.string.push_event_start) + "/" + getString(R.string.push_event_end), compStartEndTurnedOn, teamAStartEndTurnedOn, teamBStartEndTurnedOn, matchStartEndTurnedOn);
        settingsItems.add(item2);

        // News pushes
        boolean compNewsTurnedOn = PushNotificationManager.isCompPushForEventTurnedOn(competitionId, PushEvent.NEWS);
        boolean teamANewsTurnedOn = PushNotificationManager.isTeamPushTurnedOnForEvent(teamIdA, PushEvent.NEWS);
        boolean teamBNewsTurnedOn = PushNotificationManager.isTeamPushTurnedOnForEvent(teamIdB, PushEvent.NEWS);
        boolean matchNewsTurnedOn = PushNotificationManager.isMatchPushTurnedOnForEvent(matchId, PushEvent.NEWS);
        ItemPushSettingsMatch item3 = new ItemPushSettingsMatch(PushEvent.NEWS, getString(R.string.push_event_news), compNewsTurnedOn, teamANewsTurnedOn, teamBNewsTurnedOn, matchNewsTurnedOn);
        settingsItems.add(item3);

        return settingsItems;
    }
}
