/*
 * Handles taps in the navigation drawer list and maps each ActivityID to the activity class it
 * opens. Taps on the competition row open a picker dialog, or the competition list for a result.
 * Any other entry goes to openDrawerActivity, which the header and footer listeners also call.
 * openDrawerActivity closes the drawer, passes the activity's current area and competition as
 * extras and finishes the caller. The one exception is the live scores activity, which stays in
 * the stack.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.CompetitionFixturesActivity;
import com.valrario.soccer.CompetitionNewsActivity;
import com.valrario.soccer.CompetitionRoundActivity;
import com.valrario.soccer.CompetitionStatisticsActivity;
import com.valrario.soccer.CompetitionTableActivity;
import com.valrario.soccer.CompetitionTeamsActivity;
import com.valrario.soccer.CompetitionVideoActivity;
import com.valrario.soccer.FifaRankingActivity;
import com.valrario.soccer.FollowingActivity;
import com.valrario.soccer.GlobalNewsActivity;
import com.valrario.soccer.GlobalVideoActivity;
import com.valrario.soccer.LiveScoresActivity;
import com.valrario.soccer.RequestCode;
import com.valrario.soccer.SelectCompetitionActivity;
import com.valrario.soccer.ShopActivity;
import com.valrario.soccer.ShopOfferActivity;
import com.valrario.soccer.TVScheduleActivity;
import com.valrario.soccer.WorldCupVideoCategoryActivity;
import com.valrario.soccer.adapter.DrawerAdapter.DrawerSelectCompetition;
import com.valrario.soccer.base.AbstractDrawerActivity;
import com.valrario.soccer.base.AbstractDrawerActivity.ActivityID;
import com.valrario.soccer.fragments.dialog.DrawerSelectCompetitionDialogFragment;
import com.valrario.soccer.item.ItemDrawer;

/**
 * Drawer navigation. An entry opens its activity with the current competition; the competition row
 * opens the recent/followed picker, or the full competition list when there is nothing to pick
 * from.
 */
public class DrawerItemClickListener implements AdapterView.OnItemClickListener
{
    private final AbstractDrawerActivity activity;

    public DrawerItemClickListener(AbstractDrawerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Items that are neither the competition row nor an ItemDrawer, such as a header row, fall
        // through both checks and do nothing.
        Object item = parent.getItemAtPosition(position);

        if (item instanceof DrawerSelectCompetition)
        {
            if (DrawerSelectCompetitionDialogFragment.isDataAvaliable(activity))
            {
                DrawerSelectCompetitionDialogFragment.newInstance().show(activity.getSupportFragmentManager(),
                        "TAG_DRAWER_SELECT_COMPETITION_DIALOG");
            }
            else
            {
                // The request code routes the picked competition back to this activity's
                // onActivityResult.
                activity.startActivityForResult(new Intent(activity, SelectCompetitionActivity.class),
                        RequestCode.REQUEST_SELECT_COMPETITION);
            }
        }
        else if (item instanceof ItemDrawer)
        {
            openDrawerActivity(activity, ((ItemDrawer) item).getActivityId());
        }
    }

    /**
     * Closes the drawer and, unless the activity is the current one, opens it. Every activity but
     * the live scores is finished when it opens another, so [Back] returns to the live scores.
     */
    public static void openDrawerActivity(AbstractDrawerActivity activity, ActivityID activityId)
    {
        // The drawer is closed before any checks, so tapping the entry of the screen already
        // showing only closes the drawer.
        AbstractDrawerActivity.getDrawerLayout(activity).closeDrawer(AbstractDrawerActivity.getDrawerContainer(activity));

        Class<? extends Activity> destination = getActivityClass(activityId);
        // Ids that getActivityClass does not map give null and are ignored here, as is a tap on
        // the current screen.
        if (activityId == activity.getActivityId() || destination == null)
        {
            return;
        }

        Intent intent = new Intent(activity, destination);
        // The current competition goes to the next drawer and to the competition screens
        intent.putExtra("EXTRA_DRAWER_AREA_ID", AbstractDrawerActivity.getAreaId(activity));
        // Example: if the current competition has id 7, both EXTRA_DRAWER_COMP_ID and
        // EXTRA_COMPETITION_ID carry 7. The drawer keys keep the next drawer on the same
        // competition, and the plain keys are what the competition screens read.
        intent.putExtra("EXTRA_DRAWER_AREA_NAME", AbstractDrawerActivity.getAreaName(activity));
        intent.putExtra("EXTRA_DRAWER_COMP_ID", AbstractDrawerActivity.getCompetitionId(activity));
        intent.putExtra("EXTRA_DRAWER_COMP_NAME", AbstractDrawerActivity.getCompetitionName(activity));
        intent.putExtra("EXTRA_COMPETITION_ID", AbstractDrawerActivity.getCompetitionId(activity));
        intent.putExtra("EXTRA_COMPETITION_NAME", AbstractDrawerActivity.getCompetitionName(activity));

        if (activityId == ActivityID.LIVESCORES)
        {
            // Callers other than live scores finish themselves after this call, so an existing
            // live scores instance is normally the next one down. CLEAR_TOP then returns to that
            // instance instead of stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivity(intent);

        if (!(activity instanceof LiveScoresActivity))
        {
            // Example: from the table screen, choosing News starts the news screen and finishes
            // the table. The task then holds live scores and news.
            activity.finish();
        }
    }

    private static Class<? extends Activity> getActivityClass(ActivityID activityId)
    {
        // The switch reads the enum value, so a null activityId throws before any case is tested.
        switch (activityId)
        {
            case LIVESCORES:
                return LiveScoresActivity.class;
            case NEWS:
                return GlobalNewsActivity.class;
            case VIDEO:
                return GlobalVideoActivity.class;
            case FOLLOWING:
                return FollowingActivity.class;
            case TV_SCHEDULE:
                return TVScheduleActivity.class;
            case WORLD_CUP_2014:
                return WorldCupVideoCategoryActivity.class;
            case COMP_STATISTICS:
                return CompetitionStatisticsActivity.class;
            case COMP_TABLE:
                return CompetitionTableActivity.class;
            case COMP_NEWS:
                return CompetitionNewsActivity.class;
            case COMP_VIDEO:
                return CompetitionVideoActivity.class;
            case COMP_ROUND:
                return CompetitionRoundActivity.class;
            case COMP_FIXTURES:
                return CompetitionFixturesActivity.class;
            case COMP_TEAMS:
                return CompetitionTeamsActivity.class;
            case FIFA_RANKING:
                return FifaRankingActivity.class;
            case SHOP:
                return ShopActivity.class;
            case AD_OFFER:
                return ShopOfferActivity.class;
            default:
                // Every id not listed, the competition row among them, maps to null, and the
                // caller treats null as nothing to open.
                return null;
        }
    }
}
