/*
 * Renders a flat list that mixes three row kinds: ItemGroupHeader rows, ItemGroup rows and
 * ItemRoundMatch rows, with each row's view type chosen by the runtime class of its item. Match
 * rows show both team logos and names, the score or kickoff time, and a status line derived from
 * the match status. Their background style depends on whether the next item starts a new section.
 * Localized status texts, the light typeface, image options and a theme colour are fetched once in
 * the constructor and reused on every bind, and only match rows with two known team ids accept
 * clicks.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.RequestUrls.ImageSize;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.helper.FollowingManager;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.item.ItemGroup;
import com.valrario.soccer.item.ItemGroupHeader;
import com.valrario.soccer.item.ItemRoundMatch;
import com.valrario.soccer.loader.parsing.MatchParsingHelper;
import com.valrario.soccer.loader.parsing.MatchParsingHelper.MatchWinner;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListState;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;
import com.valrario.soccer.viewholder.ListGroupHeaderHolder;
import com.valrario.soccer.viewholder.ListGroupHolder;

import java.util.ArrayList;

import unnamed.RoundMatchHolder;

public class RoundAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Object> items;
    /**
     * Light font applied to the names of teams that are not followed.
     */
    private Typeface typeface;
    private String extraTimeText;
    private String cancelledText;
    private String playedText;
    private String penaltyPrefix;
    private String postponedText;
    private String suspendedText;
    /**
     * Shared logo load options, with a placeholder drawable sized by the list logo dimension.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Theme colour, resolved from an attribute with a colour resource as the second argument, and
     * passed to every match row background.
     */
    private int defaultColor;

    public RoundAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded once here rather than on every bind.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        this.extraTimeText = context.getString(R.string.match_after_extratime);
        this.cancelledText = context.getString(R.string.match_cancelled);
        this.playedText = context.getString(R.string.match_played);
        this.penaltyPrefix = context.getString(R.string.match_penalty_prefix);
        this.postponedText = context.getString(R.string.match_postponed);
        this.suspendedText = context.getString(R.string.match_suspended);
        this.imageOptions = ImageLoaderHelper.getDisplayImageOptionsBuilderWithPlaceholder(context, R.dimen.list_logo_size, R.drawable.placeholder_team_small)
                .build();
        this.defaultColor = ColorManager.retriveColorFromAttr(context, R.attr.scColorPrimary, R.color.primaryColor);
    }

    public void setData(ArrayList<Object> items) {
        // Only stores the reference. Any item that is not a header or group is treated as a match
        // and cast to ItemRoundMatch, so the list must hold only these three classes.
        this.items = items;
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the three values getItemViewType returns: 0, 1 and 2.
        return 3;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers map to 0, groups to 1, and anything else to 2, the match type.
        return (items.get(position) instanceof ItemGroupHeader) ? 0 : (items.get(position) instanceof ItemGroup) ? 1 : 2;
    }

    @Override
    public boolean isEnabled(int position) {
        int type = getItemViewType(position);

        if (type == 0 || type == 1) {
            // Header and group rows are never clickable.
            return false;
        } else {
            ItemRoundMatch match = (ItemRoundMatch) items.get(position);
            // A match with either team id equal to -1 stays disabled; for example, ids 12 and -1
            // give false.
            return (match.teamIdA != -1 && match.teamIdB != -1);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (items == null) {
            return null;
        }

        View v = convertView;
        int type = getItemViewType(position);
        Object item = items.get(position);

        if (type == 0) {

            // Group item header

            ListGroupHeaderHolder holder;

            if (v != null && (v.getTag() instanceof ListGroupHeaderHolder)) {
                holder = (ListGroupHeaderHolder) v.getTag();
            } else {
                holder = new ListGroupHeaderHolder();
                v = inflater.inflate(R.layout.list_item_group_header, parent, false);
                holder.listPaddingTop = v.findViewById(R.id.listEntryGroupHeaderPlaceholderTop);
                holder.tvGroupHeader = (TextView) v.findViewById(R.id.textGroupItem);
                v.setTag(holder);
            }

            // Top padding appears only above the first row of the whole list; each row kind
            // repeats this check.
            if (position == 0) {
                holder.listPaddingTop.setVisibility(View.VISIBLE);
            } else {
                holder.listPaddingTop.setVisibility(View.GONE);
            }

            ItemGroupHeader groupHeader = (ItemGroupHeader) item;
            holder.tvGroupHeader.setText(groupHeader.getTitle());

        } else if (type == 1) {

            // Group item

            ListGroupHolder holder;

            if (v != null && (v.getTag() instanceof ListGroupHolder)) {
                holder = (ListGroupHolder) v.getTag();
            } else {
                holder = new ListGroupHolder();
                v = inflater.inflate(R.layout.list_item_group, parent, false);
                holder.listPaddingTop = v.findViewById(R.id.listEntryGroupHeaderPlaceholderTop);
                holder.tvGroupHeader = (TextView) v.findViewById(R.id.textGroupItem);
                v.setTag(holder);
            }

            if (position == 0) {
                holder.listPaddingTop.setVisibility(View.VISIBLE);
            } else {
                holder.listPaddingTop.setVisibility(View.GONE);
            }

            ItemGroup group = (ItemGroup) item;
            holder.tvGroupHeader.setText(group.getTitle());

        } else {

            // Round item

            RoundMatchHolder holder;

            // Checking the tag type keeps a recycled header or group view from being bound as a
            // match row.
            if (convertView != null && (convertView.getTag() instanceof RoundMatchHolder)) {
                holder = (RoundMatchHolder) v.getTag();
            } else {
                holder = new RoundMatchHolder(null);
                v = inflater.inflate(R.layout.list_item_round, parent, false);
                holder.row = (ViewGroup) v.findViewById(R.id.layout_list_round);
                holder.statusText = (TextView) v.findViewById(R.id.round_text_status_top);
                holder.logoA = (ImageView) v.findViewById(R.id.round_image_team_a);
                holder.logoB = (ImageView) v.findViewById(R.id.round_image_team_b);
                holder.nameA = (TextView) v.findViewById(R.id.round_text_team_a);
                holder.nameB = (TextView) v.findViewById(R.id.round_text_team_b);
                holder.scoreText = (TextView) v.findViewById(R.id.round_match_score);
                holder.timeText = (TextView) v.findViewById(R.id.round_match_time);
                holder.paddingTop = v.findViewById(R.id.listEntryGroupHeaderPlaceholderTop);
                holder.bottomDivider = v.findViewById(R.id.listDividerBottom);
                v.setTag(holder);
            }

            // All three texts are reset to visible because the status branches below hide
            // different ones and rows are recycled.
            holder.statusText.setVisibility(View.VISIBLE);
            holder.scoreText.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.VISIBLE);

            ItemRoundMatch match = (ItemRoundMatch) items.get(position);

            if (position == 0) {
                holder.paddingTop.setVisibility(View.VISIBLE);
            } else {
                holder.paddingTop.setVisibility(View.GONE);
            }

            // A match ends its section when it is the last item or when the next item is a header
            // or group. For example, in header, match, match, group, the second match ends a
            // section and the first does not.
            boolean isSectionEnd;

            if (position == getCount() - 1) {
                isSectionEnd = true;
            } else {
                int nextType = getItemViewType(position + 1);

                if (nextType == 0 || nextType == 1) {
                    isSectionEnd = true;
                } else {
                    isSectionEnd = false;
                }
            }

            // Section ends get the SHADOW background and a visible bottom divider, while inner
            // matches get the DIVIDER background. In both cases the highlighted state is used
            // while the match is flagged as activated for action mode; otherwise the selectable
            // variant is used.
            if (isSectionEnd) {

                if (match.isActionModeActivated) {
                    holder.row.setBackgroundDrawable(ListEntryHelper.getListEntry(context, ListEntryHelper.ListStyle.SHADOW, ListEntryHelper.ListState.HIGHLIGHT,
                            defaultColor));
                } else {
                    holder.row.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListEntryHelper.ListStyle.SHADOW, defaultColor));
                }

                holder.bottomDivider.setVisibility(View.VISIBLE);
            } else {

                if (match.isActionModeActivated) {
                    holder.row.setBackgroundDrawable(ListEntryHelper.getListEntry(context, ListEntryHelper.ListStyle.DIVIDER, ListEntryHelper.ListState.HIGHLIGHT,
                            defaultColor));
                } else {
                    holder.row.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListEntryHelper.ListStyle.DIVIDER, defaultColor));
                }

                holder.bottomDivider.setVisibility(View.GONE);
            }

            // Logos are loaded by team id at small size, using the placeholder from imageOptions.
            ImageLoaderHelper.displayImage(context, RequestUrls.getImageTeam(match.teamIdA, RequestUrls.ImageSize.SMALL), holder.logoA, imageOptions);
            ImageLoaderHelper.displayImage(context, RequestUrls.getImageTeam(match.teamIdB, RequestUrls.ImageSize.SMALL), holder.logoB, imageOptions);

            // An asterisk marks the winning side; for example, winner TEAM_B prefixes name B with
            // "*" and leaves name A plain.
            holder.nameA.setText(((match.winnerIndicator == MatchParsingHelper.MatchWinner.TEAM_A) ? "*" : "") + match.teamNameA);
            holder.nameB.setText(((match.winnerIndicator == MatchParsingHelper.MatchWinner.TEAM_B) ? "*" : "") + match.teamNameB);

            // Teams the user follows are shown bold in the default typeface and the others in the
            // light font. Both branches are set so recycled rows never keep the wrong style.
            if (FollowingManager.isFollowTeam(context, match.teamIdA)) {
                holder.nameA.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            } else {
                holder.nameA.setTypeface(typeface, Typeface.NORMAL);
            }

            if (FollowingManager.isFollowTeam(context, match.teamIdB)) {
                holder.nameB.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            } else {
                holder.nameB.setTypeface(typeface, Typeface.NORMAL);
            }

            // The score is filled in before the status branches, and statuses that keep the score
            // visible show this value.
            holder.scoreText.setText(Integer.toString(match.scoreA) + " - " + Integer.toString(match.scoreB));

            MatchParsingHelper.MatchStatus status = match.status;

            // A fixture hides the score and shows the kickoff time in its place.
            if (status == MatchParsingHelper.MatchStatus.FIXTURE) {

                holder.scoreText.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.VISIBLE);

                // With an unknown start time the status line is hidden and the time shows a
                // question mark.
                if (match.isUnknownStartTime) {
                    holder.statusText.setVisibility(View.GONE);
                    holder.timeText.setText("?");
                } else {
                    holder.timeText.setText(match.startTimeText);
                    // diff is how far the kickoff lies ahead of now. A positive value becomes a
                    // countdown text, while zero or less shows "Live" even though the status is
                    // still FIXTURE.
                    long diff = match.startTimestamp - DateTimeHelper.getCurrentTimestamp();

                    if (diff > 0) {
                        holder.statusText.setText(DateTimeHelper.getMatchTimeDiffString(diff));
                    } else {
                        holder.statusText.setText("Live");
                    }
                }

            } else if (status == MatchParsingHelper.MatchStatus.PLAYING) {

                holder.scoreText.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.GONE);
                holder.statusText.setText("Live");
                holder.scoreText.setText(Integer.toString(match.scoreA) + " - " + Integer.toString(match.scoreB));

            } else if (status == MatchParsingHelper.MatchStatus.PLAYED) {

                holder.scoreText.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.GONE);

                // Penalty scores count only when both are set, with -1 meaning absent; for
                // example, 4 and 3 give the prefix followed by " 4-3". Otherwise the row shows the
                // extra-time text or the plain played text.
                if (match.scorePenaltyA != -1 && match.scorePenaltyB != -1) {
                    String penaltyText = penaltyPrefix + " " + Integer.toString(match.scorePenaltyA) + "-"
                            + Integer.toString(match.scorePenaltyB);
                    holder.statusText.setText(penaltyText);
                } else if (match.isExtraTime) {
                    holder.statusText.setText(extraTimeText);
                } else {
                    holder.statusText.setText(playedText);
                }

            } else if (status == MatchParsingHelper.MatchStatus.SUSPENDED) {

                holder.scoreText.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.GONE);
                holder.statusText.setText(suspendedText);

            } else if (status == MatchParsingHelper.MatchStatus.POSTPONED || status == MatchParsingHelper.MatchStatus.CANCELLED) {

                // Postponed and cancelled matches hide the score and show a dash in the time slot.
                holder.scoreText.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.VISIBLE);

                if (status == MatchParsingHelper.MatchStatus.POSTPONED) {
                    holder.statusText.setText(postponedText);
                } else {
                    holder.statusText.setText(cancelledText);
                }

                holder.timeText.setText("-");
            }

        }

        return v;
    }

}
