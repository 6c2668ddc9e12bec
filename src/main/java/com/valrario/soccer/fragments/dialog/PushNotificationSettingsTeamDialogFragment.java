/*
 * Shows a three-row switch list of push events for one team and saves it on confirm. The team id
 * and name come from newInstance's arguments and are checked in onCreate. Rows are read from
 * PushNotificationManager's team state, and the positive button writes each row and calls the host
 * captured in onAttach. The flow matches the competition dialog, except that turning a push on
 * also passes the activity and the team name.
 */
package com.valrario.soccer.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.valrario.soccer.R;
import com.valrario.soccer.adapter.PushNotificationSettingsAdapter;
import com.valrario.soccer.base.AbstractDialogFragment;
import com.valrario.soccer.custom.views.SupportDialogBuilder;
import com.valrario.soccer.helper.PushNotificationManager;
import com.valrario.soccer.helper.PushNotificationManager.PushEvent;
import com.valrario.soccer.interfaces.OnPushSettingsActionListener;
import com.valrario.soccer.item.ItemPushSettings;

import java.util.ArrayList;

public class PushNotificationSettingsTeamDialogFragment extends AbstractDialogFragment {

    /**
     * Host activity, cast in onAttach; used only by the positive button.
     */
    private OnPushSettingsActionListener listener;

    private PushNotificationSettingsAdapter adapter;

    private int teamId = -1;
    /**
     * Defaults to empty, so a missing bundle fails the empty-name check in onCreate. The name is
     * needed only when a push is turned on.
     */
    private String teamName = "";

    public PushNotificationSettingsTeamDialogFragment() {

    }

    /**
     * Id and name go in the argument bundle so both survive when the framework recreates the
     * fragment.
     */
    public static PushNotificationSettingsTeamDialogFragment newInstance(int teamId, String teamName) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_TEAM_ID", teamId);
        args.putString("EXTRA_TEAM_NAME", teamName);

        PushNotificationSettingsTeamDialogFragment fragment = new PushNotificationSettingsTeamDialogFragment();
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

        Bundle args = getArguments();
        if (args != null) {
            teamId = args.getInt("EXTRA_TEAM_ID", -1);
            // Bundle.getString returns null for a missing key, and TextUtils.isEmpty treats null
            // like an empty string, so both fail the check below.
            teamName = args.getString("EXTRA_TEAM_NAME");
        }

        // The name is checked before the id, so a bundle missing both reports the name.
        if (TextUtils.isEmpty(teamName)) {
            throw new IllegalArgumentException("Team name must not be empty.");
        }

        if (teamId == -1) {
            throw new IllegalArgumentException("Team Id must be > 0");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogContent = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_push_settings, null);
        ListView listView = (ListView) dialogContent.findViewById(R.id.listView);
        // Kept in a field because the positive button's listener reads the edited rows back from
        // it.
        this.adapter = new PushNotificationSettingsAdapter(getActivity(), listView);
        listView.setAdapter(adapter);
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
                // Writes the rows to the team's tags (turning one on follows the team under
                // teamName), then tells the host. Cancelling changes nothing.
                for (ItemPushSettings item : adapter.getData()) {
                    // Every row is written each time. With only Goal on, GOAL_SCORE is turned on
                    // with the id and name, and START_END and NEWS are turned off by id alone.
                    if (item.isPushEnabled()) {
                        PushNotificationManager.turnOnTeamPushForEvent(getActivity(), teamId, teamName, item.getEvent());
                    } else {
                        PushNotificationManager.turnOffTeamPushForEvent(teamId, item.getEvent());
                    }
                }
                PushNotificationSettingsTeamDialogFragment.this.listener.onPushSettingsSubmit();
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
     * Uses the same three rows and order as the competition dialog, but reads the team's stored
     * state for teamId.
     */
    private ArrayList<ItemPushSettings> createSettingsItems() {

        ArrayList<ItemPushSettings> settingsItems = new ArrayList<ItemPushSettings>();

        // Goal/Score pushes
        boolean goalScoreTurnedOn = PushNotificationManager.isTeamPushTurnedOnForEvent(teamId, PushEvent.GOAL_SCORE);
        ItemPushSettings item1 = new ItemPushSettings(PushEvent.GOAL_SCORE, getString(R.string.push_event_goal), goalScoreTurnedOn);
        settingsItems.add(item1);

        // Start/End pushes
        boolean startEndTurnedOn = PushNotificationManager.isTeamPushTurnedOnForEvent(teamId, PushEvent.START_END);
        ItemPushSettings item2 = new ItemPushSettings(PushEvent.START_END, getString(R.string.push_event_start) + "/" + getString(R.string.push_event_end), startEndTurnedOn);
        settingsItems.add(item2);

        // News pushes
        boolean newsTurnedOn = PushNotificationManager.isTeamPushTurnedOnForEvent(teamId, PushEvent.NEWS);
        ItemPushSettings item3 = new ItemPushSettings(PushEvent.NEWS, getString(R.string.push_event_news), newsTurnedOn);
        settingsItems.add(item3);

        return settingsItems;
    }
}
