/*
 * Feeds a WearableListView with a match header followed by that match's events. setData flattens
 * both into one list, with the metadata (when non-null) first and the events after it.
 * getItemViewType picks header or entry by the runtime class of each element, and
 * onCreateViewHolder and onBindViewHolder use that type to inflate and fill a HeaderHolder or an
 * EntryHolder. Team crests are read from a disk cache, while event icons are decoded from bytes
 * carried on each event. Entry rows switch between a centred period marker and a left or right
 * team event by toggling container visibility, because holders are recycled between rows.
 */
package com.valrario.soccer.wearable.ui.matches;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.wearable.view.WearableListView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrario.soccer.R;
import com.valrario.soccer.wearable.DiskLruImageCache;
import com.valrario.soccer.wearable.common.BitmapUtils;
import com.valrario.soccer.wearable.common.MatchPeriod;
import com.valrario.soccer.wearable.common.TeamSide;
import com.valrario.soccer.wearable.model.LivescoresMatchesModel;
import com.valrario.soccer.wearable.model.MatchEventModel;

import java.util.ArrayList;

class MatchOverviewAdapter extends WearableListView.Adapter {

    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;

    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Created per adapter with PNG format and quality 100; the header looks up team crests here by
     * key.
     */
    private DiskLruImageCache mDiskImageCache;

    /**
     * Stays null until setData is first called; getItemCount reports 0 in that state.
     */
    private ArrayList<Object> mData;

    MatchOverviewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDiskImageCache = new DiskLruImageCache(mContext, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * Each call replaces the list with a new one, and the caller must then call
     * notifyDataSetChanged. A null match shifts the events up to position 0, and a null or empty
     * event list leaves only the header.
     */
    void setData(LivescoresMatchesModel matchMetadata, ArrayList<MatchEventModel> eventList) {
        mData = new ArrayList<>();
        if (matchMetadata != null) {
            mData.add(matchMetadata);
        }
        if (eventList != null && eventList.size() > 0) {
            mData.addAll(eventList);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object object = mData.get(position);
        if (object instanceof LivescoresMatchesModel) {
            return TYPE_HEADER;
        } else if (object instanceof MatchEventModel) {
            return TYPE_ITEM;
        }
        // setData only adds these two classes, so this fallback is not reached through it;
        // onCreateViewHolder would treat such a type as an entry row.
        return super.getItemViewType(position);
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = mInflater.inflate(R.layout.entry_match_header, parent, false);
            return new HeaderHolder(view);
        }

        view = mInflater.inflate(R.layout.entry_match_events, parent, false);
        return new EntryHolder(view);
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        Object data = mData.get(position);
        if (type == TYPE_HEADER) {
            LivescoresMatchesModel model = (LivescoresMatchesModel) data;
            HeaderHolder headerHolder = (HeaderHolder) holder;

            // The scores are converted to text here; each emptiness check below leaves the
            // previous text of a recycled holder in place when a value is empty.
            String tvScoreA = String.valueOf(model.getScoreA());
            String tvScoreB = String.valueOf(model.getScoreB());

            String teamA = model.getTeamNameA();
            if (!TextUtils.isEmpty(teamA)) {
                headerHolder.mTvTeamAName.setText(teamA);
            }

            String teamB = model.getTeamNameB();
            if (!TextUtils.isEmpty(teamB)) {
                headerHolder.mTvTeamBName.setText(teamB);
            }

            if (!TextUtils.isEmpty(tvScoreA)) {
                headerHolder.mTvTeamAScore.setText(tvScoreA);
            }

            if (!TextUtils.isEmpty(tvScoreB)) {
                headerHolder.mTvTeamBScore.setText(tvScoreB);
            }

            // The cache key is the decimal hashCode of the team image value, so getTeamImageA and
            // getTeamImageB must not return null. A cache miss falls back to the placeholder
            // crest.
            Bitmap teamAImage = mDiskImageCache.getBitmap(
                    String.valueOf(model.getTeamImageA().hashCode()));
            Bitmap teamBImage = mDiskImageCache.getBitmap(
                    String.valueOf(model.getTeamImageB().hashCode()));

            ImageView ivA = headerHolder.mIvTeamAImage;
            if (teamAImage != null) {
                ivA.setImageBitmap(teamAImage);
            } else {
                ivA.setImageResource(R.drawable.ic_placeholder_team);
            }

            ImageView ivB = headerHolder.mIvTeamBImage;
            if (teamBImage != null) {
                ivB.setImageBitmap(teamBImage);
            } else {
                ivB.setImageResource(R.drawable.ic_placeholder_team);
            }

            // The header view is tagged with its model so that code holding the view can reach the
            // match.
            headerHolder.itemView.setTag(model);
        } else if (type == TYPE_ITEM) {
            MatchEventModel model = (MatchEventModel) data;
            EntryHolder entryHolder = (EntryHolder) holder;
            TeamSide side = model.getTeamSide();
            // CENTER events render as a coloured period badge; every other side renders as a team
            // event.
            if (side == TeamSide.CENTER) {
                showCenterContainer(entryHolder);

                // The period must not be null, because switching on a null enum throws. Periods
                // not listed keep empty text and a tint of 0.
                MatchPeriod period = model.getMatchPeriod();
                String periodText = "";
                int periodColor = 0;
                switch (period) {
                    case FIRST_HALF:
                        periodText = "1H";
                        periodColor = ContextCompat.getColor(mContext, R.color.overview_first_half);
                        break;
                    // HALF_TIME is shown as "2H" with the second-half colour.
                    case HALF_TIME:
                        periodText = "2H";
                        periodColor = ContextCompat.getColor(mContext, R.color.overview_second_half);
                        break;
                    case EXTRA_TIME_FIRST:
                    case EXTRA_TIME_SECOND:
                        periodText = "ET";
                        periodColor = ContextCompat.getColor(mContext, R.color.overview_extra_time);
                        break;
                    case EXTRA_TIME_BREAK:
                        periodText = "EH";
                        periodColor = ContextCompat.getColor(mContext, R.color.overview_extra_break);
                        break;
                    case PENALTY_SHOOTOUT:
                        periodText = "PS";
                        periodColor = ContextCompat.getColor(mContext, R.color.overview_penalty);
                        break;
                    case FULL_TIME:
                        periodText = "FT";
                        periodColor = ContextCompat.getColor(mContext, R.color.overview_finished);
                        break;
                }

                entryHolder.mCenterText.setText(periodText);

                // Wrapping and then mutating gives this row its own drawable state, so the tint
                // does not spread to other users of the same resource.
                Drawable wrappedDrawable = DrawableCompat.wrap(
                        ContextCompat.getDrawable(mContext, R.drawable.shape_circle_base));
                wrappedDrawable.mutate();
                DrawableCompat.setTint(wrappedDrawable, periodColor);
                entryHolder.mCenterImage.setImageDrawable(wrappedDrawable);
            } else {
                showNonCenterContainer(entryHolder);

                entryHolder.mCenterTextPrimary.setText(model.getPrimaryText());

                String secondary = model.getSecondaryText();
                // GONE removes the secondary line from the layout entirely, so a single line of
                // primary text is not followed by a blank gap.
                if (!TextUtils.isEmpty(secondary)) {
                    entryHolder.mCenterTextSecondary.setVisibility(View.VISIBLE);
                    entryHolder.mCenterTextSecondary.setText(secondary);
                } else {
                    entryHolder.mCenterTextSecondary.setVisibility(View.GONE);
                }

                TextView textView;
                ImageView imageView;
                // Any side other than TEAM_A, null included, takes the right-hand team B layout.
                // The text gravity is pushed toward the side where the event sits.
                if (side == TeamSide.TEAM_A) {
                    showTeamA(entryHolder);
                    textView = entryHolder.mMinuteLeftText;
                    imageView = entryHolder.mEventLeftImage;
                    entryHolder.mCenterTextContainer.setGravity(Gravity.START);
                } else {
                    showTeamB(entryHolder);
                    textView = entryHolder.mMinuteRightText;
                    imageView = entryHolder.mEventRightImage;
                    entryHolder.mCenterTextContainer.setGravity(Gravity.END);
                }

                int minute = model.getMinute();
                // A negative minute skips setting the text, so a recycled holder keeps its old
                // minute; a null bitmap below likewise keeps the old icon.
                if (minute >= 0) {
                    textView.setText(getMinuteText(model));
                }

                byte[] teamBmp = model.getEventImage();
                Bitmap bmp = BitmapUtils.getBitmapFromByte(teamBmp);
                if (bmp != null) {
                    imageView.setImageBitmap(bmp);
                }
            }
        }
    }

    /**
     * Example: minute 45 with extra 2 gives "45'+2'", and with extra 0 gives just "45'".
     */
    private String getMinuteText(MatchEventModel model) {
        return Integer.toString(model.getMinute()) + "'" +
                (model.getMinuteExtra() > 0 ? "+" + Integer.toString(model.getMinuteExtra()) + "'" : "");
    }

    /**
     * Exactly one of the centre and non-centre containers is visible after each call, whichever
     * state the recycled holder was in.
     */
    private void showCenterContainer(EntryHolder holder) {
        holder.mCenterContainer.setVisibility(View.VISIBLE);
        holder.mNonCenterContainer.setVisibility(View.GONE);
    }

    private void showNonCenterContainer(EntryHolder holder) {
        holder.mCenterContainer.setVisibility(View.GONE);
        holder.mNonCenterContainer.setVisibility(View.VISIBLE);
    }

    /**
     * These two methods pick the left or right event column, hiding the other one.
     */
    private void showTeamA(EntryHolder holder) {
        holder.mLeftContainer.setVisibility(View.VISIBLE);
        holder.mRightContainer.setVisibility(View.GONE);
    }

    private void showTeamB(EntryHolder holder) {
        holder.mLeftContainer.setVisibility(View.GONE);
        holder.mRightContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up every child view once, so binding a recycled row only sets values on views it
     * already holds.
     */
    private static class EntryHolder extends WearableListView.ViewHolder {
        private ImageView mEventLeftImage;
        private TextView mMinuteLeftText;
        private ImageView mEventRightImage;
        private TextView mMinuteRightText;
        private TextView mCenterText;
        private ImageView mCenterImage;
        private TextView mCenterTextPrimary;
        private TextView mCenterTextSecondary;
        private View mLeftContainer;
        private View mRightContainer;
        private View mCenterContainer;
        private View mNonCenterContainer;
        private LinearLayout mCenterTextContainer;

        EntryHolder(View itemView) {
            super(itemView);
            mCenterContainer = itemView.findViewById(R.id.vMatchInfoCenterContainer);
            mNonCenterContainer = itemView.findViewById(R.id.vMatchInfoNonCenterContainer);
            mCenterImage = (ImageView) itemView.findViewById(R.id.ivMatchInfoEventsCenterImage);
            mCenterText = (TextView) itemView.findViewById(R.id.tvMatchInfoEventsCenterText);
            mCenterTextContainer = (LinearLayout) itemView.findViewById(R.id.llMatchInfoEventsCenterText);
            mLeftContainer = itemView.findViewById(R.id.llMatchInfoEventsLeftContainer);
            mRightContainer = itemView.findViewById(R.id.llMatchInfoEventsRightContainer);
            mCenterTextPrimary = (TextView) itemView.findViewById(R.id.tvMatchInfoEventsCenterTextA);
            mCenterTextSecondary = (TextView) itemView.findViewById(R.id.tvMatchInfoEventsCenterTextB);
            mMinuteLeftText = (TextView) itemView.findViewById(R.id.tvMatchInfoEventsLeftText);
            mMinuteRightText = (TextView) itemView.findViewById(R.id.tvMatchInfoEventsRightText);
            mEventLeftImage = (ImageView) itemView.findViewById(R.id.ivMatchInfoEventsLeftImage);
            mEventRightImage = (ImageView) itemView.findViewById(R.id.ivMatchInfoEventsRightImage);
        }

    }

    /**
     * Holds the header's crest, name and score views, looked up once when the header row is
     * created.
     */
    private static class HeaderHolder extends WearableListView.ViewHolder {

        private ImageView mIvTeamAImage;
        private ImageView mIvTeamBImage;
        private TextView mTvTeamAName;
        private TextView mTvTeamBName;
        private TextView mTvTeamAScore;
        private TextView mTvTeamBScore;

        HeaderHolder(View itemView) {
            super(itemView);
            mIvTeamAImage = (ImageView) itemView.findViewById(R.id.ivMatchTeamA);
            mIvTeamBImage = (ImageView) itemView.findViewById(R.id.ivMatchTeamB);
            mTvTeamAName = (TextView) itemView.findViewById(R.id.ivMatchTeamNameA);
            mTvTeamBName = (TextView) itemView.findViewById(R.id.ivMatchTeamNameB);
            mTvTeamAScore = (TextView) itemView.findViewById(R.id.ivMatchTeamScoreA);
            mTvTeamBScore = (TextView) itemView.findViewById(R.id.ivMatchTeamScoreB);
        }

    }
}
