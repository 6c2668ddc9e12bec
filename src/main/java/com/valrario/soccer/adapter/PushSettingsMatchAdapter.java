/*
 * Drives an expandable list of per-match push settings, with one group per ItemPushSettingsMatch
 * showing a title and a checkbox. A group gets a single child row only while its match override
 * flag is set. That child explains the override with text chosen from the item's competition and
 * team flags, and part of the text is a clickable span. The group click listener and the
 * MatchSettingsClickableSpan are both constructed with this adapter and read its context, items
 * and competition and team ids through the static accessors. setData only replaces the list
 * reference.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valrario.soccer.R;
import com.valrario.soccer.item.ItemPushSettingsMatch;

import java.util.ArrayList;

import unnamed.MatchSettingsClickableSpan;
import unnamed.PushSettingsGroupClickListener;
import unnamed.PushSettingsMatchChildHolder;
import unnamed.PushSettingsMatchGroupHolder;

public class PushSettingsMatchAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<ItemPushSettingsMatch> items;
    private ExpandableListView listView;
    private int competitionId;
    private int teamIdA;
    private int teamIdB;

    /**
     * Created with a reference to this adapter and installed on the list view by the constructor.
     */
    private ExpandableListView.OnGroupClickListener groupClickListener = new PushSettingsGroupClickListener(this);

    // Accessors used by the group click listener and the clickable span.
    public static Context getContext(PushSettingsMatchAdapter adapter) {
        return adapter.context;
    }

    public static ArrayList getItems(PushSettingsMatchAdapter adapter) {
        return adapter.items;
    }

    public static int getCompetitionId(PushSettingsMatchAdapter adapter) {
        return adapter.competitionId;
    }

    public static int getTeamIdA(PushSettingsMatchAdapter adapter) {
        return adapter.teamIdA;
    }

    public static int getTeamIdB(PushSettingsMatchAdapter adapter) {
        return adapter.teamIdB;
    }

    /**
     * The competition and team ids are only stored here and read back through the static accessors.
     */
    public PushSettingsMatchAdapter(Context context, ExpandableListView listView, int competitionId, int teamIdA, int teamIdB) {
        this.context = context;
        this.listView = listView;
        this.competitionId = competitionId;
        this.teamIdA = teamIdA;
        this.teamIdB = teamIdB;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listView.setOnGroupClickListener(groupClickListener);
    }

    public void setData(ArrayList<ItemPushSettingsMatch> items) {
        this.items = items;
    }

    public ArrayList<ItemPushSettingsMatch> getData() {
        return items;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns exactly one child when the override flag is set and none otherwise, so only
        // overridden matches can expand to show the explanation row. It expects setData to have
        // supplied a list with an item at this position.
        return (items.get(groupPosition).isPushMatchOverride()) ? 1 : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No child object is kept; getChildView builds its content straight from the group's item.
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = convertView;
        PushSettingsMatchGroupHolder holder;

        // A recycled view is reused only if its tag holds a group holder; child rows carry a
        // different holder type.
        if (convertView != null && (convertView.getTag() instanceof PushSettingsMatchGroupHolder)) {
            holder = (PushSettingsMatchGroupHolder) v.getTag();
        } else {
            holder = new PushSettingsMatchGroupHolder(null);
            v = inflater.inflate(R.layout.list_item_push, null);
            holder.title = (TextView) v.findViewById(R.id.text_push_settings);
            holder.checkBox = (CheckBox) v.findViewById(R.id.check_push_settings);
            holder.divider = v.findViewById(R.id.divider_push);
            v.setTag(holder);
        }

        ItemPushSettingsMatch item = items.get(groupPosition);

        if (item == null) {
            v = new View(context);
        } else {

            // The divider is hidden under the last group and under an expanded group, where the
            // child row follows directly. Recycled rows need it set back to visible in every other
            // case.
            if ((groupPosition == getGroupCount() - 1) || isExpanded) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            holder.title.setText(item.getTitle());

            // With the override set, the checkbox is forced checked and locked. Otherwise it
            // mirrors the match's own enabled flag and stays editable.
            if (item.isPushMatchOverride()) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setEnabled(false);
            } else {
                holder.checkBox.setChecked(item.isPushMatchEnabled());
                holder.checkBox.setEnabled(true);
            }

        }

        return v;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {

        View v = convertView;
        PushSettingsMatchChildHolder holder;

        if (convertView != null && (convertView.getTag() instanceof PushSettingsMatchChildHolder)) {
            holder = (PushSettingsMatchChildHolder) v.getTag();
        } else {
            holder = new PushSettingsMatchChildHolder(null);
            v = inflater.inflate(R.layout.list_item_push_option, null);
            holder.reasonText = (TextView) v.findViewById(R.id.text_push_option_reason);
            holder.divider = v.findViewById(R.id.divider_push_option);
            v.setTag(holder);
        }

        // Only the child of the last group hides its divider.
        if (groupPosition == getGroupCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        ItemPushSettingsMatch item = items.get(groupPosition);
        String overrideString;
        boolean compEnabled = item.isPushCompEnabled();
        boolean teamAEnabled = item.isPushTeamAEnabled();
        boolean teamBEnabled = item.isPushTeamBEnabled();

        // Picks one of three messages. Competition on plus either team on gives the
        // partial-disable text, competition on alone gives the full-enable text, and competition
        // off gives the full-disable text whatever the team flags are. Each message gets the
        // match-phases label as its format argument.
        if (compEnabled && (teamAEnabled || teamBEnabled)) {
            overrideString = context.getString(R.string.push_settings_disable_partially, context.getString(R.string.setting_push_match_phases));
        } else if (compEnabled) {
            overrideString = context.getString(R.string.push_settings_enable_complete, context.getString(R.string.setting_push_match_phases));
        } else {
            overrideString = context.getString(R.string.push_settings_disable_complete, context.getString(R.string.setting_push_match_phases));
        }

        // The span is handed this adapter and the same three flags that chose the message.
        MatchSettingsClickableSpan textChange = new MatchSettingsClickableSpan(this, teamAEnabled, teamBEnabled, compEnabled);

        // The clickable part of the text is enclosed in "[!~" and "~!]"
        int start = overrideString.indexOf("[!~");
        int end = overrideString.indexOf("~!]");

        String str = overrideString.replace("[!~", "").replace("~!]", "");

        // Both markers are three characters long, so removing the opening marker shifts the
        // closing one back by three. In "Tap [!~here~!] now" the markers sit at 4 and 11, the
        // stripped text is "Tap here now", and the span covers 4 to 8, the word "here". The string
        // resources must contain both markers, with the opening one first.
        end = end - "~!]".length();

        SpannableString ss = new SpannableString(str);
        ss.setSpan(textChange, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.reasonText.setText(ss);
        // LinkMovementMethod makes the ClickableSpan respond to touches inside the TextView.
        holder.reasonText.setMovementMethod(LinkMovementMethod.getInstance());

        return v;
    }

}
