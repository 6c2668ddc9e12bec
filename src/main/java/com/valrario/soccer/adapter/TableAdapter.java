/*
 * Renders a league table from a mixed list of group-title rows (String items, view type 0) and
 * team rows (ItemTableTeam items, view type 1). setData supplies the list and the first-row
 * padding flag. getView picks the row kind through getItemViewType and fills a holder cached on
 * the row's tag. Team rows get a background that depends on whether they close their group, a
 * highlight for the ids given to the varargs constructor, a rank-movement icon, a zone colour
 * strip, and either all statistic columns or one column group chosen by the toggle.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.RequestUrls.ImageSize;
import com.valrario.soccer.helper.FollowingManager;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.item.ItemTableTeam;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListState;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;
import com.valrario.soccer.viewholder.ListGroupHolder;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.TableTeamHolder;

public class TableAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Object> items;
    /**
     * When false, the row at position 0 (header or team) shows its top padding view. It starts
     * false, and each setData call replaces it.
     */
    private boolean showFirstHeader;
    /**
     * When true, both the win/draw/lose and the goal column groups are shown and toggled is
     * ignored.
     */
    private boolean showFullStats;
    /**
     * Picks the only visible column group when full stats are off: true shows win/draw/lose, false
     * shows goals.
     */
    private boolean toggled;
    private int leftMargin;
    private FrameLayout.LayoutParams layoutParams;

    /**
     * Light Roboto face loaded from the assets, used for the names of teams that are not followed.
     */
    private Typeface typeface;
    private int highlightColor;
    private DisplayImageOptions imageOptions;
    /**
     * Stays null with the three-argument constructor, and getView checks for null before the
     * lookup.
     */
    private HashSet<Integer> highlightedIds;
    private Resources resources;

    public TableAdapter(Context context, boolean showFullStats,
            boolean useToggle) {
        this.context = context;
        this.resources = context.getResources();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showFirstHeader = false;
        this.showFullStats = showFullStats;
        this.toggled = useToggle;
        this.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.base_four_times_two_dp);
        this.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.layoutParams.setMargins(this.leftMargin, 0, 0, 0);
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        this.imageOptions = ImageLoaderHelper.getDisplayImageOptionsBuilderWithPlaceholder(context, R.dimen.base_five_times_two_dp, R.drawable.ph_teamlogo_small).build();
        this.highlightColor = ColorManager.retriveColorFromAttr(context, R.attr.color_background_highlight, R.color.black_color_abm);
    }

    /**
     * Runs the base constructor and then copies the ids into a set for fast lookups. For example,
     * passing 12 and 40 highlights the teams with id 12 or 40. An empty varargs call leaves an
     * empty set, which getView treats as no highlights.
     */
    public TableAdapter(Context context, boolean showFullStats,
            boolean useToggle, int... highlightedIds) {
        this(context, showFullStats, useToggle);

        this.highlightedIds = new HashSet<Integer>();

        for (int i = 0; i < highlightedIds.length; i++) {
            this.highlightedIds.add(highlightedIds[i]);
        }

    }

    /**
     * Replaces the rows and the first-row padding flag without calling notifyDataSetChanged.
     */
    public void setData(ArrayList<Object> items, boolean showFirstHeader) {
        this.items = items;
        this.showFirstHeader = showFirstHeader;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two recycle pools, one for headers (0) and one for team rows (1), so the list hands
        // getView a convertView of the matching kind.
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not an ItemTableTeam counts as a header, and getView casts such items
        // to String.
        return (this.items.get(position) instanceof ItemTableTeam ? 1 : 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // Missing or empty data returns a blank View instead of a row.
        if (items == null || items.size() == 0) {
            return new View(context);
        }

        Object obj = this.items.get(position);

        if (obj == null) {
            return new View(context);
        }

        // draw the group header row
        if (this.getItemViewType(position) == 0) {
            // Header rows keep their own holder type, and a convertView with any other tag is
            // replaced by a newly inflated header.
            ListGroupHolder holder = null;
            if ((vi == null) || !(vi.getTag() instanceof ListGroupHolder)) {
                holder = new ListGroupHolder();
                vi = this.inflater.inflate(R.layout.layout_view_title_list, null);
                holder.listPaddingTop = vi.findViewById(R.id.view_title_list_padding_top);
                holder.tvGroupHeader = (TextView) vi.findViewById(R.id.view_title_list_title);

                vi.setTag(holder);
            } else {
                holder = (ListGroupHolder) vi.getTag();
            }

            // With showFirstHeader false, the header at position 0 shows its top padding; every
            // other header hides it.
            if (position == 0 && !this.showFirstHeader) {
                holder.listPaddingTop.setVisibility(View.VISIBLE);
            } else {
                holder.listPaddingTop.setVisibility(View.GONE);
            }

            holder.tvGroupHeader.setText((String) obj);
            return vi;
        }

        // Team rows use TableTeamHolder, so a convertView tagged for a header is never bound as a
        // team.
        TableTeamHolder holder = null;
        if ((vi == null) || !(vi.getTag() instanceof TableTeamHolder)) {
            holder = new TableTeamHolder();
            vi = this.inflater.inflate(R.layout.layout_table_entry, null);
            holder.entryLayout = (ViewGroup) vi.findViewById(R.id.table_entry);
            holder.highlightView = vi.findViewById(R.id.table_entry_highlight);
            holder.goalLayout = (LinearLayout) vi.findViewById(R.id.layout_goal);
            holder.wdlLayout = (LinearLayout) vi.findViewById(R.id.layout_wdl);
            holder.teamLogo = (ImageView) vi.findViewById(R.id.table_entry_teamlogo);
            holder.rankStatusIcon = (ImageView) vi.findViewById(R.id.table_entry_rank_status);
            holder.rankText = (TextView) vi.findViewById(R.id.table_entry_rank);
            holder.teamNameText = (TextView) vi.findViewById(R.id.table_entry_name);
            holder.playedText = (TextView) vi.findViewById(R.id.table_entry_play);
            holder.winText = (TextView) vi.findViewById(R.id.table_entry_win);
            holder.drawText = (TextView) vi.findViewById(R.id.table_entry_draw);
            holder.loseText = (TextView) vi.findViewById(R.id.table_entry_lose);
            holder.goalsForText = (TextView) vi.findViewById(R.id.table_entry_for);
            holder.goalsAgainstText = (TextView) vi.findViewById(R.id.table_entry_against);
            holder.goalDiffText = (TextView) vi.findViewById(R.id.table_entry_diff);
            holder.pointsText = (TextView) vi.findViewById(R.id.table_entry_point);
            holder.zoneColorView = vi.findViewById(R.id.table_entry_color);
            holder.paddingTopView = vi.findViewById(R.id.view_title_list_padding_top);
            holder.dividerView = vi.findViewById(R.id.list_divider);

            vi.setTag(holder);
        } else {
            holder = (TableTeamHolder) vi.getTag();
        }

        ItemTableTeam team = (ItemTableTeam) obj;

        // Applies the same top-padding rule when a team row sits at position 0.
        if (position == 0 && !this.showFirstHeader) {
            holder.paddingTopView.setVisibility(View.VISIBLE);
        } else {
            holder.paddingTopView.setVisibility(View.GONE);
        }

        boolean highlighted = false;

        // The set is null when the short constructor was used, and the null check keeps the
        // contains lookup away from that case.
        if (this.highlightedIds != null && this.highlightedIds.size() > 0
                && this.highlightedIds.contains(team.id)) {
            highlighted = true;
        }

        boolean isLast = false;

        // A team row closes its group when it is the last item or the next item is a header. In
        // [title, A, B, title, C], B at position 2 and C at position 4 close their groups, and A
        // does not.
        if (position == this.getCount() - 1) {
            isLast = true;
        } else if (this.getItemViewType(position + 1) == 0) {
            // next item is header
            isLast = true;
        }

        // Closing rows get the SHADOW style and a visible divider, while inner rows get DIVIDER
        // with the divider hidden. isActionModeActivated picks the fixed HIGHLIGHT state instead
        // of the selectable drawable.
        if (isLast) {
            if (team.isActionModeActivated) {
                holder.entryLayout.setBackgroundDrawable(ListEntryHelper.getListEntry(context, ListStyle.SHADOW, ListState.HIGHLIGHT, this.highlightColor));
            } else {
                holder.entryLayout.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListStyle.SHADOW, this.highlightColor));
            }
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            if (team.isActionModeActivated) {
                holder.entryLayout.setBackgroundDrawable(ListEntryHelper.getListEntry(context, ListStyle.DIVIDER, ListState.HIGHLIGHT, this.highlightColor));
            } else {
                holder.entryLayout.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListStyle.DIVIDER, this.highlightColor));
            }
            holder.dividerView.setVisibility(View.GONE);
        }

        if (highlighted) {
            holder.highlightView.setVisibility(View.VISIBLE);
            // bringToFront puts the highlight overlay above its sibling views inside the parent.
            holder.highlightView.bringToFront();
        } else {
            holder.highlightView.setVisibility(View.GONE);
        }

        ImageLoaderHelper.displayImage(context,
                RequestUrls.getImageTeam(team.id, ImageSize.SMALL), holder.teamLogo,
                this.imageOptions
        );

        // Both groups are made visible first, and then the branch below decides. Full stats shows
        // both; otherwise toggled true shows only win/draw/lose and toggled false shows only
        // goals.
        holder.wdlLayout.setVisibility(View.VISIBLE);
        holder.goalLayout.setVisibility(View.VISIBLE);

        // toggle or not
        if (this.showFullStats) {
            // show all
            holder.wdlLayout.setVisibility(View.VISIBLE);
            holder.goalLayout.setVisibility(View.VISIBLE);
        } else {
            if (this.toggled) {
                holder.wdlLayout.setVisibility(View.VISIBLE);
                holder.goalLayout.setVisibility(View.GONE);
            } else {
                holder.wdlLayout.setVisibility(View.GONE);
                holder.goalLayout.setVisibility(View.VISIBLE);
            }
        }

        holder.rankText.setText("" + team.currentLeaguePosition);

        // A rankStatus of -1 hides the icon, and 0, 1 and 2 select the static, up and down
        // drawables. Any other value sets a null drawable while the view stays visible.
        if (team.rankStatus != -1) {
            // show rank status
            Drawable rankDrawable = null;
            if (team.rankStatus == 0) {
                rankDrawable = resources.getDrawable(R.drawable.std_ico_position_static);
            } else if (team.rankStatus == 1) {
                rankDrawable = resources.getDrawable(R.drawable.std_ico_position_up);
            } else if (team.rankStatus == 2) {
                rankDrawable = resources.getDrawable(R.drawable.std_ico_position_down);
            }

            holder.rankStatusIcon.setImageDrawable(rankDrawable);
            holder.rankStatusIcon.setVisibility(View.VISIBLE);
        } else {
            holder.rankStatusIcon.setVisibility(View.GONE);
        }

        holder.teamNameText.setText(team.teamName);

        // Followed teams get the default bold face and the others get the light asset face. It is
        // set on every bind so a recycled row does not keep the previous team's style.
        if (FollowingManager.isFollowTeam(context, team.id)) {
            holder.teamNameText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            holder.teamNameText.setTypeface(typeface, Typeface.NORMAL);
        }

        // -1 means no zone. 0 is a fully transparent ARGB value, which clears the strip on
        // recycled rows.
        if (team.zoneColor != -1) {
            holder.zoneColorView.setBackgroundColor(team.zoneColor);
        } else {
            holder.zoneColorView.setBackgroundColor(0);
        }

        // WDL
        holder.playedText.setText(Integer.toString(team.matchPlayed));
        holder.winText.setText(Integer.toString(team.matchWin));
        holder.drawText.setText(Integer.toString(team.matchDraw));
        holder.loseText.setText(Integer.toString(team.matchLose));

        // Goal
        holder.goalsForText.setText(Integer.toString(team.goalFor));
        holder.goalsAgainstText.setText(Integer.toString(team.goalAgainst));

        // Goal difference is computed here: 30 goals for and 18 against shows 12, and 10 for and
        // 14 against shows -4.
        holder.goalDiffText.setText(Integer.toString(team.goalFor - team.goalAgainst));
        holder.pointsText.setText(Integer.toString(team.point));

        return vi;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only team rows are clickable; header rows are disabled.
        return this.getItemViewType(position) == 1;
    }

    /**
     * Flips which column group is shown when full stats are off and redraws the rows through
     * notifyDataSetChanged. With showFullStats true the flip has no visible effect.
     */
    public void toggleWinDrawLoseAndGoalDifference() {
        toggled = !toggled;
        this.notifyDataSetChanged();
    }

    public boolean isToggle() {
        // Returns the current toggle state, which starts from the useToggle argument and changes
        // with each toggle call.
        return this.toggled;
    }

}
