/*
 * Feeds a sticky-header grid with a TV schedule. Each cell is a match showing the kick-off time,
 * both team names and the number of channels showing it, and matches are grouped under competition
 * headers. setData takes the match list and a SparseArray from header id to competition out of one
 * ItemTVSchedule, so the two always come from the same schedule. getHeaderId gives the grid each
 * match's group id, and getHeaderView turns that id into the competition name.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrario.soccer.R;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.item.ItemTVSchedule;
import com.valrario.soccer.item.ItemTVSchedule.ItemTVScheduleCompetition;
import com.valrario.soccer.item.ItemTVSchedule.ItemTVScheduleMatch;
import com.valrario.soccer.viewholder.ListGroupHeaderHolder;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import unnamed.TVMatchHolder;

public class TVScheduleAdaper extends BaseAdapter implements
        StickyGridHeadersSimpleAdapter {

    private ArrayList<ItemTVScheduleMatch> matches;
    /**
     * Keyed by the values that ItemTVScheduleMatch.getHeaderId returns for the matches in the
     * list.
     */
    private SparseArray<ItemTVScheduleCompetition> headerMapping;
    private Context context;
    private LayoutInflater inflater;
    private SimpleDateFormat dateFormat;

    public TVScheduleAdaper(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The time format is fetched once here and reused for every cell's kick-off time.
        this.dateFormat = DateTimeHelper.getTimeFormat(this.context);
    }

    /**
     * Needs a non-null schedule; it replaces both fields together and does not notify the grid.
     */
    public void setData(ItemTVSchedule schedule) {
        this.matches = schedule.getMatches();
        this.headerMapping = schedule.getHeaderMapping();
    }

    @Override
    public int getCount() {
        return matches == null ? 0 : matches.size();
    }

    @Override
    public Object getItem(int position) {
        return this.matches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // All match cells share one layout; headers are built separately in getHeaderView.
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        if (matches == null) {
            return null;
        }

        TVMatchHolder holder = null;
        if ((vi == null) || !(vi.getTag() instanceof TVMatchHolder)) {
            holder = new TVMatchHolder();
            vi = this.inflater.inflate(R.layout.layout_tv_schedule_match_list_entry, null);
            holder.timeText = (TextView) vi.findViewById(R.id.tv_match_time);
            holder.teamNameAText = (TextView) vi.findViewById(R.id.tv_team1name);
            holder.teamNameBText = (TextView) vi.findViewById(R.id.tv_team2name);
            holder.channelCountText = (TextView) vi.findViewById(R.id.tvSizeTVChannels);
            vi.setTag(holder);
        } else {
            holder = (TVMatchHolder) vi.getTag();
        }

        ItemTVScheduleMatch item = matches.get(position);
        holder.timeText.setText(this.dateFormat.format(item.getStartTimestamp()));
        holder.teamNameAText.setText(item.getTeamNameA());
        holder.teamNameBText.setText(item.getTeamNameB());
        // The channel count is shown as plain digits, so a match on three channels shows "3".
        holder.channelCountText.setText(Integer.toString(item.getChannels().size()));

        return vi;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        ListGroupHeaderHolder holder = null;

        // Headers follow the same recycling rule as cells: only a row tagged with a
        // ListGroupHeaderHolder is reused.
        if ((vi == null) || !(vi.getTag() instanceof ListGroupHeaderHolder)) {
            holder = new ListGroupHeaderHolder();
            vi = this.inflater.inflate(R.layout.layout_view_title_list_header, null);
            holder.listPaddingTop = vi.findViewById(R.id.view_title_list_padding_top);
            holder.tvGroupHeader = (TextView) vi.findViewById(R.id.view_title_list_title);

            vi.setTag(holder);
        } else {
            holder = (ListGroupHeaderHolder) vi.getTag();
        }

        // The header id of the match at this position selects the competition; if the id has no
        // entry the lookup gives null and the header text is left as it was.
        ItemTVScheduleCompetition competition = headerMapping.get(matches.get(position).getHeaderId(), null);
        if (competition != null) {
            holder.tvGroupHeader.setText(competition.getCompetitionName());
        }

        return vi;
    }

    @Override
    public long getHeaderId(int position) {
        // The grid compares this id across positions to decide where a new competition header
        // begins.
        return matches.get(position).getHeaderId();
    }
}
