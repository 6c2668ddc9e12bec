/*
 * Flattens a list of competitions into one mixed row list for a wearable list, and draws each row
 * according to its runtime type. setData stores the date label and the raw list, then buildData
 * builds mData: an optional date row, then for each competition its header followed by its
 * matches, or a single no-match marker when there are no competitions. getItemViewType maps each
 * entry to one of four view types using instanceof, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder casts the entry and fills the holder. Until setData is called,
 * mData is null and the list reports no rows.
 */
package com.valrario.soccer.wearable.ui.livescores;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.wearable.view.WearableListView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrario.soccer.R;
import com.valrario.soccer.wearable.Davinci;
import com.valrario.soccer.wearable.common.MatchStatus;
import com.valrario.soccer.wearable.model.LivescoresCompetitionModel;
import com.valrario.soccer.wearable.model.LivescoresMatchesModel;

import java.util.ArrayList;

/**
 * LiveScores List Adapter
 *
 */
class LivescoresListAdapter extends WearableListView.Adapter {
    private final Context mContext;
    private final LayoutInflater mInflater;

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_NO_MATCH = 2;
    private static final int VIEW_TYPE_DATE = 3;

    /**
     * Competition list as passed to setData; only buildData reads it, copying its entries into
     * mData.
     */
    private ArrayList<LivescoresCompetitionModel> mRawData;
    /**
     * Flattened rows in display order: String date labels, competition headers, matches and
     * no-match markers, indexed directly by list position. Example: label Today with two
     * competitions of three and one matches gives seven entries, with the date at 0, headers at 1
     * and 5, and matches at 2 to 4 and 6.
     */
    private ArrayList<Object> mData;

    private String mStringDate;

    /**
     * Colours for the match row indicator, resolved once here so binding does not look them up for
     * each row.
     */
    private int mColorOrange, mColorDark;

    LivescoresListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mColorOrange = ContextCompat.getColor(context, R.color.ss_theme_orange_darken);
        mColorDark = ContextCompat.getColor(context, R.color.md_blue_grey_800);
    }

    /**
     * Rebuilds the rows immediately but does not notify the list, so callers must call
     * notifyDataSetChanged afterwards, as both fragments do.
     */
    void setData(String stringDate, ArrayList<LivescoresCompetitionModel> rawData) {
        mStringDate = stringDate;
        mRawData = rawData;
        buildData();
    }

    /**
     * Marker type whose instances stand for the empty-state row; only its class matters, and
     * getItemViewType checks for it.
     */
    private class LivescoresNoMatch {}

    /**
     * Starts from a new list on each call, so rows from an earlier call never carry over. A null
     * or empty label skips the date row, and a null or empty competition list yields exactly one
     * no-match marker, placed after the date row if there is one.
     */
    private void buildData() {
        mData = new ArrayList<>();

        // Set header date: Yesterday, Today, Tomorrow
        if(!TextUtils.isEmpty(mStringDate)) {
            mData.add(mStringDate);
        }

        // In case there are matches
        if (mRawData != null && mRawData.size() > 0) {
            // For each competition data
            for (LivescoresCompetitionModel competitionModel : mRawData) {
                // Add header
                mData.add(competitionModel);

                // Add match scores which are playing in this competition
                for (LivescoresMatchesModel matchesModel : competitionModel.getMatches()) {
                    // Matches are added directly after their competition header, so each header
                    // leads the block of its own matches.
                    mData.add(matchesModel);
                }
            }
        } else {
            // NO MATCH because we don't have any match scores
            mData.add(new LivescoresNoMatch());
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mData.get(position);

        // The view type comes from the class of the entry, which is how buildData's mixed list is
        // told apart without a separate list of types.
        if (item instanceof LivescoresCompetitionModel) {
            return VIEW_TYPE_HEADER;
        }

        if (item instanceof LivescoresMatchesModel) {
            return VIEW_TYPE_ITEM;
        }

        if (item instanceof LivescoresNoMatch) {
            return VIEW_TYPE_NO_MATCH;
        }

        if (item instanceof String) {
            return VIEW_TYPE_DATE;
        }

        return super.getItemViewType(position);
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than header, item or no-match falls through to the last branch and
        // gets the date layout.
        if (viewType == VIEW_TYPE_HEADER) {
            // Header
            View itemHeaderView = mInflater.inflate(R.layout.entry_livescores_header, parent, false);
            return new LivescoresHeaderViewHolder(itemHeaderView);
        } else if (viewType == VIEW_TYPE_ITEM) {
            // Matches
            View itemView = mInflater.inflate(R.layout.entry_livescores_item, parent, false);
            return new LivescoresItemViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_NO_MATCH) {
            // No match
            View itemNonView = mInflater.inflate(R.layout.entry_livescores_no_matches, parent, false);
            return new LivescoresNoMatchViewHolder(itemNonView);
        } else {
            // Header date
            View itemDateView = mInflater.inflate(R.layout.entry_livescores_date, parent, false);
            return new LivescoresDateViewHolder(itemDateView);
        }
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
        // Get object data
        Object item = mData.get(position);
        // Get type data
        int viewType = getItemViewType(position);
        // Binding data
        if (viewType == VIEW_TYPE_HEADER) {
            // Header
            LivescoresHeaderViewHolder headerViewHolder = (LivescoresHeaderViewHolder) holder;
            LivescoresCompetitionModel header = (LivescoresCompetitionModel) item;

            headerViewHolder.mTvHeaderText.setText(getHeaderText(header.getAreaName(), header.getCompetitionName()));
            ImageView ivHeaderImage = headerViewHolder.mIvHeaderImage;
            // Get bitmap from Davinci
            Bitmap bitmap = Davinci.with(mContext).getBitmap(String.valueOf(header.getCompetitionImage().hashCode()));
            if (bitmap != null) {
                ivHeaderImage.setImageBitmap(bitmap);
            } else {
                ivHeaderImage.setImageResource(R.drawable.ic_placeholder_competition_black_64dp);
            }
        } else if (viewType == VIEW_TYPE_ITEM) {
            // Match scores
            LivescoresItemViewHolder itemViewHolder = (LivescoresItemViewHolder) holder;
            LivescoresMatchesModel matches = (LivescoresMatchesModel) item;

            // Highlight item
            if (position % 2 == 0) {
                // The indicator colour alternates on the absolute row position, which also counts
                // the date and header rows. With a date row and one header, the matches at
                // positions 2 and 4 are orange and the one at 3 is dark.
                itemViewHolder.mViewIndicator.setBackgroundColor(mColorOrange);
            } else {
                itemViewHolder.mViewIndicator.setBackgroundColor(mColorDark);
            }

            // Team Names
            String teamAName = matches.getTeamNameA();
            String teamBName = matches.getTeamNameB();
            if (!TextUtils.isEmpty(teamAName)) {
                itemViewHolder.mTvTeamAName.setText(teamAName);
            }
            if (!TextUtils.isEmpty(teamBName)) {
                itemViewHolder.mTvTeamBName.setText(teamBName);
            }

            // Scores
            String scoreA = String.valueOf(matches.getScoreA());
            String scoreB = String.valueOf(matches.getScoreB());
            if (!TextUtils.isEmpty(scoreA)) {
                itemViewHolder.mTvTeamAScore.setText(scoreA);
            }
            if (!TextUtils.isEmpty(scoreB)) {
                itemViewHolder.mTvTeamBScore.setText(scoreB);
            }
            // Match time
            if (matches.isCoverageScore()) {
                // For coverage-score matches the status text is a dash instead of the match time.
                itemViewHolder.mTvStatus.setText("-");
            } else {
                itemViewHolder.mTvStatus.setText(matches.getMatchTimeText());
            }

            // Match status
            MatchStatus scoreStatus = matches.getStatus();
            // This block runs after the scores are set, so for fixtures and postponed or cancelled
            // matches the dashes replace the scores and the start time appears in the extra score
            // view. For any other status that view is hidden.
            if (scoreStatus == MatchStatus.FIXTURE || scoreStatus == MatchStatus.POSTPONED || scoreStatus == MatchStatus.CANCELLED) {
                itemViewHolder.mTvScore.setVisibility(View.VISIBLE);
                itemViewHolder.mTvScore.setText(matches.getStartTimeText());
                itemViewHolder.mTvTeamAScore.setText("-");
                itemViewHolder.mTvTeamBScore.setText("-");
            } else {
                itemViewHolder.mTvScore.setVisibility(View.GONE);
            }

            // Team images
            String teamAImageUrl = matches.getTeamImageA();
            String teamBImageUrl = matches.getTeamImageB();
            // Team images use the same hashCode key scheme as the competition header, and each
            // falls back to the team placeholder on its own.
            Bitmap teamAImageBitmap = Davinci.with(mContext).getBitmap(String.valueOf(teamAImageUrl.hashCode()));
            Bitmap teamBImageBitmap = Davinci.with(mContext).getBitmap(String.valueOf(teamBImageUrl.hashCode()));
            ImageView ivTeamA = itemViewHolder.mIvTeamAImage;
            if (teamAImageBitmap != null) {
                ivTeamA.setImageBitmap(teamAImageBitmap);
            } else {
                ivTeamA.setImageResource(R.drawable.ic_placeholder_team);
            }

            ImageView ivTeamB = itemViewHolder.mIvTeamBImage;
            if (teamBImageBitmap != null) {
                ivTeamB.setImageBitmap(teamBImageBitmap);
            } else {
                ivTeamB.setImageResource(R.drawable.ic_placeholder_team);
            }

            // Save data to view tag
            itemViewHolder.itemView.setTag(matches);
        } else if (viewType == VIEW_TYPE_NO_MATCH) {
            // No match
            LivescoresNoMatchViewHolder noMatchViewHolder = (LivescoresNoMatchViewHolder) holder;

            // No matches
            Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(mContext, R.drawable.ic_no_matches_available_black_64dp));
            DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.white));
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.MULTIPLY);

            noMatchViewHolder.mIvNoMatch.setImageDrawable(drawable);
        } else if (viewType == VIEW_TYPE_DATE) {
            // Header date
            LivescoresDateViewHolder dateViewHolder = (LivescoresDateViewHolder) holder;

            String dateString = (String) item;
            dateViewHolder.mTvDate.setText(dateString);
        }
    }

    /**
     * Joins area and competition with a spaced dash, so Spain and Liga give Spain - Liga; a null
     * part appears as the text null.
     */
    private String getHeaderText(String area, String competition) {
        return area + " - " + competition;
    }

    @SuppressWarnings("unused")
    private String getScore(int teamAScore, int teamBScore) {
        return teamAScore + " - " + teamBScore;
    }

    @Override
    public int getItemCount() {
        // Returns zero before the first setData, because only buildData creates mData.
        return (mData == null ? 0 : mData.size());
    }

    private static class LivescoresDateViewHolder extends WearableListView.ViewHolder {
        private TextView mTvDate;

        LivescoresDateViewHolder(View itemView) {
            super(itemView);
            mTvDate = (TextView) itemView.findViewById(R.id.tvLivescoresHeaderDate);
        }
    }

    private static class LivescoresNoMatchViewHolder extends WearableListView.ViewHolder {
        private ImageView mIvNoMatch;

        LivescoresNoMatchViewHolder(View itemView) {
            super(itemView);
            mIvNoMatch = (ImageView) itemView.findViewById(R.id.ivLiveScoresNoMatches);
        }
    }

    private static class LivescoresHeaderViewHolder extends WearableListView.ViewHolder {
        private ImageView mIvHeaderImage;
        private TextView mTvHeaderText;

        LivescoresHeaderViewHolder(View itemView) {
            super(itemView);
            mIvHeaderImage = (ImageView) itemView.findViewById(R.id.ivLivescoresHeaderImage);
            mTvHeaderText = (TextView) itemView.findViewById(R.id.tvLivescoresHeaderText);
        }
    }

    /**
     * Holds the match row's views, found once when the holder is created so that binding only sets
     * values.
     */
    private static class LivescoresItemViewHolder extends WearableListView.ViewHolder {
        private View mViewIndicator;
        private TextView mTvScore;
        private ImageView mIvTeamAImage;
        private TextView mTvTeamAName, mTvTeamAScore;
        private ImageView mIvTeamBImage;
        private TextView mTvTeamBName, mTvTeamBScore;
        private TextView mTvStatus;

        LivescoresItemViewHolder(View itemView) {
            super(itemView);
            mViewIndicator = itemView.findViewById(R.id.tvLivescoresMatchIndicator);
            mTvScore = (TextView) itemView.findViewById(R.id.tvLivescoresMatchScore);
            mTvStatus = (TextView) itemView.findViewById(R.id.tvLivescoresMatchStatus);
            mIvTeamAImage = (ImageView) itemView.findViewById(R.id.ivLivescoresTeamA);
            mIvTeamBImage = (ImageView) itemView.findViewById(R.id.ivLivescoresTeamB);
            mTvTeamAName = (TextView) itemView.findViewById(R.id.ivLivescoresTeamNameA);
            mTvTeamBName = (TextView) itemView.findViewById(R.id.ivLivescoresTeamNameB);
            mTvTeamAScore = (TextView) itemView.findViewById(R.id.ivLivescoresTeamScoreA);
            mTvTeamBScore = (TextView) itemView.findViewById(R.id.ivLivescoresTeamScoreB);
        }
    }
}
