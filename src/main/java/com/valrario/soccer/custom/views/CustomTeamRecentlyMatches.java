/*
 * Builds a row of square image buttons, one per recent match result, entirely inside the
 * four-argument constructor. Items are read from last to first, so the row shows the list in
 * reverse order. Only items whose state is 0, 1 or 2 and whose location is 3, 4 or 5 get a
 * drawable and a button; other items are skipped. Each button is tagged with the match id and both
 * team ids and shares the click and long-click listeners. Weighted spacers come before the first
 * button and after each one, so buttons are spread evenly across the row.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.valrario.soccer.R;
import com.valrario.soccer.item.ItemTeamInfoStatisticsMatchResults;

import java.util.ArrayList;

import unnamed.RecentMatchClickListener;
import unnamed.RecentMatchLongClickListener;

public class CustomTeamRecentlyMatches extends LinearLayout {
    /**
     * Side of each square button in pixels, read from a dimension.
     */
    private int itemSize;
    private Context context;
    /**
     * Kept only for the listeners, which read them through the static accessors; they stay 0 when
     * the row is built from an empty list or by the one-argument constructor.
     */
    private int teamIdFirst, teamIdSecond;

    View.OnClickListener clickListener = new RecentMatchClickListener(this);
    View.OnLongClickListener longClickListener = new RecentMatchLongClickListener(this);

    /**
     * Leaves the row empty and context null.
     */
    public CustomTeamRecentlyMatches(Context context) {
        super(context);
    }

    public CustomTeamRecentlyMatches(Context context, ArrayList<?> itemsMatchList, int teamIdFirst, int teamIdSecond) {
        super(context);
        // A null or empty list returns before any field is set, leaving a row with no children and
        // a null context.
        if (itemsMatchList == null || itemsMatchList.size() == 0) {
            return;
        }
        this.context = context;
        this.itemSize = context.getResources().getDimensionPixelSize(R.dimen.siDynamicListViewlayoutRecentlyMatchesItemSize);
        this.teamIdFirst = teamIdFirst;
        this.teamIdSecond = teamIdSecond;
        addSpacer(context);
        for (int i = itemsMatchList.size() - 1; i >= 0; --i) {
            // Every element must be an ItemTeamInfoStatisticsMatchResults or this cast throws
            // ClassCastException.
            final ItemTeamInfoStatisticsMatchResults item = (ItemTeamInfoStatisticsMatchResults) itemsMatchList.get(i);
            final CustomImageButton customImageButton = new CustomImageButton((context));
            // -1 marks an unsupported state and location pair; such items add neither a button nor
            // a spacer.
            int buttonImageViewId = -1;
            // State picks the drawable family and location picks the variant; for example, state 1
            // with location 4 uses the state_1_location_4 drawable.
            if (item.state == 0) {
                if (item.location == 3) {
                    buttonImageViewId = R.drawable.item_main_matches_verticalviewpager_results_recently_matches_state_0_location_3_resultlayout;
                } else if (item.location == 4) {
                    buttonImageViewId = R.drawable.item_main_matches_verticalviewpager_results_recently_matches_state_0_location_4_resultlayout;
                } else if (item.location == 5) {
                    buttonImageViewId = R.drawable.item_main_matches_verticalviewpager_results_recently_matches_state_0_location_5_resultlayout;
                }
            }
            if (item.state == 1) {
                if (item.location == 3) {
                    buttonImageViewId = R.drawable.item_main_matches_verticalviewpager_results_recently_matches_state_1_location_3_resultlayout;
                } else if (item.location == 4) {
                    buttonImageViewId = R.drawable.item_main_matches_verticalviewpager_results_recently_matches_state_1_location_4_resultlayout;
                } else if (item.location == 5) {
                    buttonImageViewId = R.drawable.item_main_matches_verticalviewpager_results_recently_matches_state_1_location_5_resultlayout;
                }
            }
            if (item.state == 2) {
                if (item.location == 3) {
                    buttonImageViewId = R.drawable.item_main_matches_verticalviewpager_results_recently_matches_state_2_location_3_resultlayout;
                } else if (item.location == 4) {
                    buttonImageViewId = R.drawable.item_main_matches_verticalviewpager_results_recently_matches_state_2_location_4_resultlayout;
                } else if (item.location == 5) {
                    buttonImageViewId = R.drawable.item_main_matches_verticalviewpager_results_recently_matches_state_2_location_5_resultlayout;
                }
            }
            if (buttonImageViewId != -1) {
                customImageButton.setCustomImageDrawable(buttonImageViewId);
                customImageButton.setCustomClickableArea(0);
                customImageButton.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
                // Tags are keyed by string resource ids and carry the match id and the two team
                // ids of the item.
                customImageButton.setTagId(R.string.extraMatchId, item.matchId);
                customImageButton.setTagId(R.string.itemTeamA, item.teamIdA);
                customImageButton.setTagId(R.string.itemTeamB, item.teamIdB);
                customImageButton.setOnClickListener(clickListener);
                customImageButton.setOnLongClickListener(longClickListener);
                addView(customImageButton);
                // The spacer is added only with a button, so skipped items leave no extra gap.
                addSpacer(context);
            }
        }
    }

    // Accessors used by the click listeners of the match buttons.
    public static Context accessContext(CustomTeamRecentlyMatches matches) {
        return matches.context;
    }

    public static int accessTeamIdFirst(CustomTeamRecentlyMatches matches) {
        return matches.teamIdFirst;
    }

    public static int accessTeamIdSecond(CustomTeamRecentlyMatches matches) {
        return matches.teamIdSecond;
    }

    private void addSpacer(Context context) {
        View view = new View(context);
        // Zero width with weight 1 makes every spacer take an equal share of the leftover width;
        // three buttons give four equal gaps.
        final LayoutParams layoutParams = new LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(layoutParams);
        addView(view);
    }
}
