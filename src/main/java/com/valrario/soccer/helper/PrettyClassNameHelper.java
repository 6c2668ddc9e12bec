/*
 * Maps an activity class to a readable screen name, so screens can be labelled with text such as
 * "Live Scores" instead of a class name. getScreenLabel checks the class against a fixed set of
 * activity classes. When none matches, it returns the class's own fully qualified name.
 */
package com.valrario.soccer.helper;

import com.valrario.soccer.ChangeLogActivity;
import com.valrario.soccer.CompetitionFixturesActivity;
import com.valrario.soccer.CompetitionFixturesStaticActivity;
import com.valrario.soccer.CompetitionNewsActivity;
import com.valrario.soccer.CompetitionRoundActivity;
import com.valrario.soccer.CompetitionRoundStaticActivity;
import com.valrario.soccer.CompetitionStatisticsActivity;
import com.valrario.soccer.CompetitionTableActivity;
import com.valrario.soccer.CompetitionTableStaticActivity;
import com.valrario.soccer.CompetitionTeamsActivity;
import com.valrario.soccer.CompetitionVideoActivity;
import com.valrario.soccer.CreditsActivity;
import com.valrario.soccer.FeedbackActivity;
import com.valrario.soccer.FifaRankingActivity;
import com.valrario.soccer.FilterCompetitionsActivity;
import com.valrario.soccer.FirstLoadActivity;
import com.valrario.soccer.FollowCompetitionsActivity;
import com.valrario.soccer.FollowTeamActivity;
import com.valrario.soccer.FollowTeamSelectCompetitionsActivity;
import com.valrario.soccer.FollowingActivity;
import com.valrario.soccer.GlobalNewsActivity;
import com.valrario.soccer.GlobalVideoActivity;
import com.valrario.soccer.HeadToHeadActivity;
import com.valrario.soccer.LiveScoresActivity;
import com.valrario.soccer.MatchInfoActivity;
import com.valrario.soccer.NewsDetailedActivity;
import com.valrario.soccer.PersonActivity;
import com.valrario.soccer.SelectCompetitionActivity;
import com.valrario.soccer.SettingsActivity;
import com.valrario.soccer.SettingsNotificationSoundsActivity;
import com.valrario.soccer.ShopActivity;
import com.valrario.soccer.ShopOfferActivity;
import com.valrario.soccer.TVScheduleActivity;
import com.valrario.soccer.TeamInfoActivity;
import com.valrario.soccer.VideoPlayerActivity;
import com.valrario.soccer.WebViewActivity;
import com.valrario.soccer.WidgetNewsSettingsActivity;
import com.valrario.soccer.WorldCupVideoCategoryActivity;
import com.valrario.soccer.WorldCupVideoListActivity;

/**
 * Holds only the static lookup and keeps no state, so calls from any thread give the same answer
 * for the same class.
 */
public class PrettyClassNameHelper {

    /**
     * Matching is by class identity, so a subclass of a listed activity gets no label of its own
     * and falls through to its class name. For example, LiveScoresActivity.class gives "Live
     * Scores", while an unlisted class gives its package-qualified name as Class.getName returns
     * it. A null argument fails every comparison and then throws NullPointerException at
     * cls.getName().
     */
    public static String getScreenLabel(Class<?> cls) {

        // Each class is listed once, so the order of the tests does not change the result, and the
        // conditional chain stops at the first reference match. Some labels are not taken from the
        // class name: MatchInfoActivity reads "Match", PersonActivity "Player" and
        // TeamInfoActivity "Team". A new entry therefore needs its label written by hand. New
        // tests go above the final getName fallback, which must stay last.
        return  cls == ChangeLogActivity.class ? "Change Log" :
                cls == CompetitionFixturesActivity.class ? "Competition Fixtures" :
                cls == CompetitionFixturesStaticActivity.class ? "Competition Fixtures (static)" :
                cls == CompetitionNewsActivity.class ? "Competition News" :
                cls == CompetitionRoundActivity.class ? "Competition Round" :
                cls == CompetitionRoundStaticActivity.class ? "Competition Round (static)" :
                cls == CompetitionStatisticsActivity.class ? "Competition Statistics" :
                cls == CompetitionTableActivity.class ? "Competition Table" :
                cls == CompetitionTableStaticActivity.class ? "Competition Table (static)" :
                cls == CompetitionTeamsActivity.class ? "Competition Team" :
                cls == CompetitionVideoActivity.class ? "Competition Video" :
                cls == CreditsActivity.class ? "Credits" :
                cls == FeedbackActivity.class ? "Feedback" :
                cls == FifaRankingActivity.class ? "FIFA Ranking" :
                cls == FilterCompetitionsActivity.class ? "Filter Competition" :
                cls == FirstLoadActivity.class ? "First load" :
                cls == FollowCompetitionsActivity.class ? "Follow Competition" :
                cls == FollowTeamSelectCompetitionsActivity.class ? "Follow Team - Select Competition" :
                cls == FollowTeamActivity.class ? "Follow Team  - Select Team" :
                cls == FollowingActivity.class ? "Following" :
                cls == GlobalNewsActivity.class ? "Global News" :
                cls == GlobalVideoActivity.class ? "Global Video" :
                cls == HeadToHeadActivity.class ? "Head-to-Head" :
                cls == LiveScoresActivity.class ? "Live Scores" :
                cls == MatchInfoActivity.class ? "Match" :
                cls == NewsDetailedActivity.class ? "News Detailed" :
                cls == PersonActivity.class ? "Player" :
                cls == SelectCompetitionActivity.class ? "Select Competition" :
                cls == SettingsActivity.class ? "Settings" :
                cls == SettingsNotificationSoundsActivity.class ? "Settings - Notification Sound" :
                cls == ShopActivity.class ? "Shop" :
                cls == ShopOfferActivity.class ? "Shop Offer" :
                cls == TeamInfoActivity.class ? "Team" :
                cls == TVScheduleActivity.class ? "TV Schedule" :
                cls == VideoPlayerActivity.class ? "Video Player" :
                cls == WebViewActivity.class ? "Web View" :
                cls == WidgetNewsSettingsActivity.class ? "Widget News Settings" :
                cls == WorldCupVideoCategoryActivity.class ? "World Cup Category" :
                cls == WorldCupVideoListActivity.class ? "World Cup Video List" :
                cls.getName();    // default

    }
}
