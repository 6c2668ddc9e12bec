/*
 * Shows a three-row switch list of push events for one competition and saves it on confirm.
 * onCreate reads the competition id from the arguments that newInstance set. onCreateDialog fills
 * a PushNotificationSettingsAdapter with rows read from PushNotificationManager. The positive
 * button writes every row back and then calls the host's onPushSettingsSubmit. The host is
 * captured in onAttach, which the framework runs before onCreate and onCreateDialog, so the
 * listener is set before the button can be pressed.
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

/**
 * Dialog for one competition's goal/score, start/end and news pushes. The chosen states are only
 * written to PushNotificationManager on the positive button, which then tells the host activity.
 */
public class PushNotificationSettingsCompDialogFragment extends AbstractDialogFragment {

    /**
     * Host activity, cast in onAttach; attaching fails at once if the activity does not implement
     * the interface.
     */
    private OnPushSettingsActionListener listener;

    private PushNotificationSettingsAdapter adapter;

    /**
     * -1 means the id was not given; onCreate throws if it is still -1 after reading the
     * arguments.
     */
    private int competitionId = -1;

    public PushNotificationSettingsCompDialogFragment() {

    }

    /**
     * The id travels in the argument bundle, not a constructor, so the framework can recreate the
     * fragment with its no-arg constructor and still find the id.
     */
    public static PushNotificationSettingsCompDialogFragment newInstance(int competitionId) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_COMPETITION_ID", competitionId);

        PushNotificationSettingsCompDialogFragment fragment = new PushNotificationSettingsCompDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            this.listener = (OnPushSettingsActionListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity's name so the crash message points at the host that lacks
            // the interface.
            throw new ClassCastException(activity.toString() + " must implement OnPushSettingsActionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            competitionId = args.getInt("EXTRA_COMPETITION_ID", -1);
        }

        // A missing bundle or missing key leaves -1, so a fragment made without newInstance fails
        // here in onCreate, before any stored settings are read.
        if (competitionId == -1) {
            throw new IllegalArgumentException("Competition Id must be > 0");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogContent = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_push_settings, null);
        ListView  listView = (ListView) dialogContent.findViewById(R.id.listView);
        // Kept in a field because the positive button's listener later reads the edited rows back
        // from it.
        this.adapter = new PushNotificationSettingsAdapter(getActivity(), listView);
        listView.setAdapter(adapter);
        // Rows are read from stored state each time the dialog is built, so the switches start
        // from what was last saved.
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
                // Writes the rows to the competition's tags, then tells the host. The negative
                // button and a plain dismissal change nothing.
                for (ItemPushSettings item : adapter.getData()) {
                    if (item.isPushEnabled()) {
                        PushNotificationManager.turnOnCompPushForEvent(competitionId, item.getEvent());
                    } else {
                        PushNotificationManager.turnOffCompPushForEvent(competitionId, item.getEvent());
                    }
                }
                PushNotificationSettingsCompDialogFragment.this.listener.onPushSettingsSubmit();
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
     * Builds the rows in the fixed order GOAL_SCORE, START_END, NEWS. Each row holds its event, a
     * label and its stored competition state, and the Start/End label joins two strings with a
     * slash.
     */
    private ArrayList<ItemPushSettings> createSettingsItems() {

        ArrayList<ItemPushSettings> settingsItems = new ArrayList<ItemPushSettings>();

        // Goal/Score pushes
        boolean goalScoreTurnedOn = PushNotificationManager.isCompPushForEventTurnedOn(competitionId, PushEvent.GOAL_SCORE);
        ItemPushSettings item1 = new ItemPushSettings(PushEvent.GOAL_SCORE, getString(R.string.push_event_goal), goalScoreTurnedOn);
        settingsItems.add(item1);

        // Start/End pushes
        boolean startEndTurnedOn = PushNotificationManager.isCompPushForEventTurnedOn(competitionId, PushEvent.START_END);
        ItemPushSettings item2 = new ItemPushSettings(PushEvent.START_END, getString(R.string.push_event_start) + "/" + getString(R.string.push_event_end), startEndTurnedOn);
        settingsItems.add(item2);

        // News pushes
        boolean newsTurnedOn = PushNotificationManager.isCompPushForEventTurnedOn(competitionId, PushEvent.NEWS);
        ItemPushSettings item3 = new ItemPushSettings(PushEvent.NEWS, getString(R.string.push_event_news), newsTurnedOn);
        settingsItems.add(item3);

        return settingsItems;
    }
}
