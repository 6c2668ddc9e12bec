/*
 * Builds every HTTP URL string the app requests or shares; each static method joins a fixed host,
 * a resource path with the caller's ids inserted unencoded, and a query string. Most API methods
 * end in buildEmptyQuery, buildQueryFromMap or buildContextQuery, all of which funnel into
 * buildQueryWithContext and HttpUtils.generateGetParams over a LinkedHashMap, so parameters appear
 * in the order they were put. The accounts gateway URLs (getReferrer, getMatchPollVote,
 * getMatchPollQuery) also attach a key, the hex form of HashingManager.SHA1 over the path joined
 * to a query string. Nothing is stored between calls, and every call builds a new string.
 */
package com.valrario.soccer;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.valrario.android.utils.HttpUtils;
import com.valrario.soccer.helper.AdManager;
import com.valrario.soccer.helper.DeviceLocationManager;
import com.valrario.soccer.helper.HashingManager;

import java.util.LinkedHashMap;
import java.util.Locale;

public class RequestUrls {

    /**
     * Size variant for getImageTeam; MICRO and SMALL add a file name suffix, while DEFAULT gives
     * the plain name.
     */
    public enum ImageSize {
        MICRO,
        SMALL,
        DEFAULT
    }

    /**
     * Returns the install tracking URL on the accounts gateway. The tracking parameters are only
     * hashed, never sent: the key is the hex SHA1 of path + "++++" + their query string, and key
     * is the only parameter in the result. Because LinkedHashMap keeps insertion order, the same
     * pairs put in another order give another query string and so another key.
     */
    public static String getReferrer(LinkedHashMap<String, String> trackingParams) {
        String gatewayDomain = "accounts.example";
        String path = "/tracking/install";
        String queryParam = HttpUtils.generateGetParams(trackingParams);
        String toEncode = path + "++++" + queryParam;
        String key = HashingManager.byteArrayToHex(HashingManager.SHA1(toEncode));
        LinkedHashMap<String,String> pathQuery = new LinkedHashMap<String, String>();
        pathQuery.put("key", key);
        String pathParams = HttpUtils.generateGetParams(pathQuery);
        return "http://" + gatewayDomain + path + pathParams;
    }

    // region: app init

    public static final String getAppInit(final LinkedHashMap<String, String> params) {
        // Caller params become the whole query; a null map gives the same result as an empty one,
        // because ensureMap replaces null.
        final String resourcePath = "api/init/get_init";
        return "http://api.example/" + resourcePath + buildQueryFromMap(params);
    }

    // endregion

    // region: ads status
    public static final String getAdsStatus(final AdManager.AdType type) {
        // Any type other than BANNER, null included, selects the interstitial path.
        final String part;
        if (type == AdManager.AdType.BANNER) {
            part = "settings/should_show_banner_ad";
        } else {
            part = "settings/should_show_interstitial_ad";
        }

        return "http://api.example/api/" + part + buildEmptyQuery();
    }
    // endregion

    //region: live scores

    public static final String getLiveScoresYesterday() {
        // The three fixed-day feeds are static JSON files on the live host with no query; only
        // getLiveScoresOnDate goes through the API host.
        return "http://live.example/livescores_v2/data_yesterday.json";
    }

    public static final String getLiveScoresToday() {
        return "http://live.example/livescores_v2/data_today.json";
    }

    public static final String getLiveScoresTomorrow() {
        return "http://live.example/livescores_v2/data_tomorrow.json";
    }

    public static final String getLiveScoresOnDate(final String date) {
        // date is put into the path as given, without encoding, so it must already be in the form
        // the server path expects.
        final String resourcePath = "api/livescores_v2/get_data_on/" + date;
        return "http://api.example/" + resourcePath + buildEmptyQuery();
    }

    //endregion

    //region: news
    public static final String getNewsFeedsComp(final Context context) {
        final String resourcePath = "api/news_v2/get_all_news_feeds";
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }

    public static final String getNewsFeedsTeam(final Context context) {
        final String resourcePath = "api/news_v2/get_team_news_feeds";
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }

    /**
     * Same as getNewsListDefault with category "competition"; for example, compId 7 gives the path
     * api/news_v2/get_news_list/competition/7.
     */
    public static final String getNewsCompetitionList(final int compId) {
        return getNewsListDefault("competition", compId);
    }

    /**
     * Paged variant: before is written as a decimal string and is the only query pair, for example
     * before=1400000000.
     */
    public static final String getNewsListBefore(final String feedCategoryId, final int feedId, final long before) {
        final LinkedHashMap<String, String> getParams = new LinkedHashMap<String, String>();
        getParams.put("before", Long.toString(before));
        return buildNewsListUrl(feedCategoryId, feedId, getParams);
    }

    public static final String getNewsListDefault(final String feedCategoryId, final int feedId) {
        return buildNewsListUrl(feedCategoryId, feedId, new LinkedHashMap<String, String>());
    }

    /**
     * Shared by both news list variants; the map alone decides the query, so the two variants
     * differ only in the before pair.
     */
    private static final String buildNewsListUrl(final String feedCategoryId, final int feedId, LinkedHashMap<String, String> getParams) {
        final String resourcePath = "api/news_v2/get_news_list/" + feedCategoryId + "/" + feedId;
        return "http://api.example/" + resourcePath + buildQueryFromMap(getParams);
    }

    public static final String getNewsDetailed(final String newsId) {
        final String resourcePath = "api/news_v2/get_news/" + newsId;
        return "http://api.example/" + resourcePath + buildEmptyQuery();
    }
    //endregion

    //region: video
    public static final String getVideoFeed() {
        final String resourcePath = "api/video/get_all_regular_video_feeds";
        return "http://api.example/" + resourcePath + buildEmptyQuery();
    }

    public static final String getVideoCompetitionList(final Context context, final int compId) {
        return getVideoListDefault(context, "competition", compId);
    }

    /**
     * before is put first, so the country pair added by buildVideoListUrl comes after it in the
     * query.
     */
    public static final String getVideoListBefore(final Context context, final String feedCategoryId, final int feedId, final long before) {
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("before", Long.toString(before));
        return buildVideoListUrl(context, feedCategoryId, feedId, params);
    }

    public static final String getVideoListDefault(final Context context, final String feedCategoryId, final int feedId) {
        return buildVideoListUrl(context, feedCategoryId, feedId, new LinkedHashMap<String, String>());
    }

    /**
     * Adds country from DeviceLocationManager into the caller's map, changing that map; both
     * callers pass a new map, so nothing carries over between calls. Insertion order puts country
     * after any pair the caller added, for example before and then country.
     */
    private static final String buildVideoListUrl(final Context context, final String feedCategoryId, final int feedId, LinkedHashMap<String, String> getParams) {
        getParams.put("country", DeviceLocationManager.getCountryCode(context));
        final String resourcePath = "api/video/get_regular_video_list/" + feedCategoryId + "/" + feedId;
        return "http://api.example/" + resourcePath + buildQueryFromMap(getParams);
    }

    public final static String getVideoUrl(final String videoId) {
        final String url;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            url = "http://video.example/" + videoId + "_1065_540.mp4";
        } else {
            url = "http://legacy-cdn.example/vod/videos-converted/" + videoId + "_1065_360.mp4";
        }
        return url;
    }
    //endregion

    //region: tv schedules
    public static final String getTVSchedules(final int timeZoneOffset) {
        // The offset is written as a signed decimal, so -60 gives the path segment -60.
        final String resourcePath = "api/tv_schedules/get_tv_schedules/" + timeZoneOffset;
        return "http://api.example/" + resourcePath + buildEmptyQuery();
    }
    //endregion

    //region: follow section

    public static final String getFollowTeamList(final int competitionId) {
        final String resourcePath = "api/statistics/get_teams/" + competitionId;
        return "http://api.example/" + resourcePath + buildEmptyQuery();
    }// end method
    //endregion

    //region: head to head
    public static final String getHeadToHead(final int teamId1, final int teamId2, final int numberOfH2HToFetch) {
        // The last path segment is numberOfH2HToFetch; getMatchHeadToHead builds the same endpoint
        // path with competitionId in that position.
        final String resourcePath = "api/head2head_v3/get_head2head/" + teamId1 + "/" + teamId2 + "/" + numberOfH2HToFetch;
        return "http://api.example/" + resourcePath + buildEmptyQuery();
    }
    //endregion

    //region: match info
    // region: match header
    public static final String getMatchHeader(final Context context, final int matchId, final int competitionId) {
        final String resourcePath = "api/matchinfo_v3/get_header/" + matchId + "/" + competitionId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }
    // endregion

    // region: match medias
    public static final String getMatchMedia(final Context context, final int matchId) {
        final String resourcePath = "api/matchinfo_v3/get_editorials/" + matchId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, false);
    }// end method
    // endregion

    // region: match overview
    public static final String getMatchOverview(final Context context, final int matchId) {
        final String resourcePath = "api/matchinfo_v3/get_overview/" + matchId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }// end method
    // endregion

    // region: match statistics
    public static final String getMatchStatistics(final Context context, final int matchId) {
        final String resourcePath = "api/matchinfo_v3/get_statistics_v3/" + matchId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }// end method
    // endregion

    // region: match lineup
    public static final String getMatchLineup(final Context context, final int matchId) {
        final String resourcePath = "api/matchinfo_v3/get_lineup/" + matchId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }// end method
    // endregion

    // region: match commmentary
    public static final String getMatchCommentary(final Context context, final int matchId) {
        final String resourcePath = "api/matchinfo_v3/get_commentary/" + matchId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }
    // endregion

    // region: match betting stats
    private static String buildMatchBettingStatsUrl(final Context context, final int matchId, final int competitionId, final LinkedHashMap<String, String> getParams) {
        final String resourcePath = "api/matchinfo_v3/get_betting_statistics/" + matchId + "/" + competitionId;
        return "http://api.example/" + resourcePath + buildQueryWithContext(context, true, getParams);
    }

    public static final String getMatchBettingStatsAll(final Context context, final int matchId, final int competitionId) {
        LinkedHashMap<String, String> getParams = new LinkedHashMap<String, String>();
        return buildMatchBettingStatsUrl(context, matchId, competitionId, getParams);
    }

    public static final String getMatchBettingStatsLastNMatches(final Context context, final int matchId, final int competitionId, final int last_N_Matches) {
        LinkedHashMap<String, String> getParams = new LinkedHashMap<String, String>();
        // -1 selects all matches
        if (last_N_Matches != -1) {
            // Any value other than -1 is sent, 0 and other negatives included; for example, 5
            // gives last_n_matches=5.
            getParams.put("last_n_matches", Integer.toString(last_N_Matches));
        }
        return buildMatchBettingStatsUrl(context, matchId, competitionId, getParams);
    }
    // endregion

    // region: match head to head
    public static String getMatchHeadToHead(final Context context, final int firstTeamId, final int secondTeamId, final int competitionId) {
        // Path order is firstTeamId, secondTeamId, competitionId; for example, 1, 2 and 3 give
        // .../get_head2head/1/2/3.
        final String resourcePath = "api/head2head_v3/get_head2head/" + firstTeamId + "/" + secondTeamId + "/" + competitionId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }
    // endregion

    // region: match live table
    public static String getMatchLiveTable(final Context context, final int matchId) {
        final String resourcePath = "api/matchinfo_v3/get_livetable/" + matchId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }// end method
    // endregion

    // region: poll
    public static String getMatchPollVote(final int matchId, final LinkedHashMap<String, String> getParams) {
        // Vote submission URL on the accounts gateway: the key is the hex SHA1 of path + "++++" +
        // the query built from getParams, but only key goes into the returned query, so the vote
        // pairs are not in this URL. Changing the path, the separator or the order of the pairs
        // changes the key.
        final String gatewayDomain = "accounts.example";
        final String path = "/poll/submit/" + matchId;
        String queryParam = HttpUtils.generateGetParams(getParams);
        String key = HashingManager.byteArrayToHex(HashingManager.SHA1(path + "++++" + queryParam));
        LinkedHashMap<String,String> pathQuery = new LinkedHashMap<String, String>();
        pathQuery.put("key", key);
        String pathParams = HttpUtils.generateGetParams(pathQuery);
        return "http://" + gatewayDomain + path + pathParams;
    }

    /**
     * Vote list URL: unlike getMatchPollVote, the hash input uses "++" as its separator and also
     * ends with "++", and the hashed pairs are sent as well as the key.
     */
    public static String getMatchPollQuery(final int matchId, final String userId) {
        final String gatewayDomain = "accounts.example";

        final LinkedHashMap<String, String> getParams = new LinkedHashMap<String, String>();
        getParams.put("userId", userId);

        String path = "/addedvote/list/" + matchId;
        String queryParam = HttpUtils.generateGetParams(getParams);
        String key = HashingManager.byteArrayToHex(HashingManager.SHA1(path + "++" + queryParam + "++"));
        // key is added only after hashing, so it stays out of its own hash input; the final query
        // is userId followed by key.
        getParams.put("key", key);
        String fullQueryParam = HttpUtils.generateGetParams(getParams);
        return "http://" + gatewayDomain + path + fullQueryParam;
    }
    // endregion
    //endregion

    //region: competition info
    // region: competition table
    public static String getCompTable(final Context context, final int competitionId, final int seasonId) {
        final String resourcePath = "api/table/get_table_v2/" + competitionId + "/" + seasonId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }
    // endregion

    // region: competition statistics
    public static String getCompStatsTopPlayer(final Context context, final int competitionId, final int seasonId) {
        final String resourcePath = "api/competition/statistics/get_top_players/" + competitionId + "/" + seasonId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }

    public static String getCompStatsOverview(final Context context, final int competitionId, final int seasonId) {
        final String resourcePath = "api/competition/statistics/get_statistics/" + competitionId + "/" + seasonId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }// end method
    // endregion

    // region: competition betting stats
    private static String buildCompBettingStatsUrl(final Context context, final int competitionId, final LinkedHashMap<String, String> getParams) {
        final String resourcePath = "api/competition/statistics/get_betting_statistics/" + competitionId;
        return "http://api.example/" + resourcePath + buildQueryWithContext(context, true, getParams);
    }

    public static String getCompStatsBettingAll(final Context context, final int competitionId) {
        LinkedHashMap<String, String> getParams = new LinkedHashMap<String, String>();
        return buildCompBettingStatsUrl(context, competitionId, getParams);
    }

    public static String getCompStatsBettingLastNMatches(final Context context, final int competitionId, final int last_N_Matches) {
        LinkedHashMap<String, String> getParams = new LinkedHashMap<String, String>();
        // Any value other than -1 is sent, for example 10 gives last_n_matches=10; -1 leaves the
        // map empty, the same as getCompStatsBettingAll.
        if (last_N_Matches != -1) {
            getParams.put("last_n_matches", Integer.toString(last_N_Matches));
        }
        return buildCompBettingStatsUrl(context, competitionId, getParams);
    }

    public static String getCompStatsBettingLastNSeasons(final Context context, final int competitionId, final int last_N_Seasons) {
        LinkedHashMap<String, String> getParams = new LinkedHashMap<String, String>();
        // -1 selects all seasons
        if (last_N_Seasons != -1) {
            getParams.put("last_n_seasons", Integer.toString(last_N_Seasons));
        }
        return buildCompBettingStatsUrl(context, competitionId, getParams);
    }
    // endregion

    // region: competition transfer
    public static String getCompStatsTransfer(final Context context, final int competitionId) {
        // Defaults to 200 transfers from offset 0, which gives limit 200 and offset 0.
        return getCompStatsTransfer(context, competitionId, 200, 0);
    }

    public static String getCompStatsTransfer(final Context context, final int competitionId, final int numberOfTransfersFetched, final int offset) {
        LinkedHashMap<String, String> getParams = new LinkedHashMap<String, String>();
        // limit is left out when numberOfTransfersFetched is 0 or negative, but offset is always
        // sent, so (context, 5, 0, 20) gives only offset=20.
        if (numberOfTransfersFetched > 0) {
            getParams.put("limit", Integer.toString(numberOfTransfersFetched));
        }
        getParams.put("offset", Integer.toString(offset));
        final String resourcePath = "api/transfers_v2/get_data_v2/competition/" + competitionId;
        return "http://api.example/" + resourcePath + buildQueryWithContext(context, true, getParams);
    }
    // endregion

    // region: competition fixtures
    public static String getCompRound(final Context context, final int competitionId, final int seasonId) {
        final String resourcePath = "api/rounds/get_rounds_v3/" + competitionId + "/" + seasonId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }

    public static String getCompFixtures(final Context context, final int competitionId, final int seasonId) {
        final String resourcePath = "api/rounds/get_rounds_v3/" + competitionId + "/" + seasonId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }
    // endregion

    // region: competition team list
    public static String getCompTeams(final Context context, final int competitionId, final int seasonId) {
        final String resourcePath = "api/competition/get_teams/" + competitionId + "/" + seasonId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }// end method
    //endregion

    //region: team info
    // region: team header
    public static String getTeamHeader(final Context context, final int teamId) {
        final String resourcePath = "api/teaminfo_v4/get_header/" + teamId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }// end method
    // endregion

    // region: team fixtures
    public static String getTeamFixtures(final Context context, final int teamId) {
        final String resourcePath = "api/teaminfo_v4/get_fixtures/" + teamId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }// end method
    // endregion

    // region: team statistics
    public static String getTeamStatistics(final Context context, final int teamId, final int competitionId, final int seasonId) {
        final String resourcePath = "api/teaminfo_v4/get_statistics_v2/" + teamId + "/" + competitionId + "/" + seasonId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }// end method
    // endregion

    // region: team top player
    public static String getTeamTopPlayer(final Context context, final int teamId, final int competitionId, final int seasonId) {
        final String resourcePath = "api/teaminfo_v4/get_top_players/" + teamId + "/" + competitionId + "/" + seasonId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }// end method
    // endregion

    // region: team news
    public static String getTeamNews(final Context context, final int teamId) {
        // Uses the news list endpoint with category team, the same path shape that
        // buildNewsListUrl makes for feedCategoryId "team".
        final String resourcePath = "api/news_v2/get_news_list/team/" + teamId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }// end method
    // endregion

    // region: team betting statistics
    public static String getTeamBettingStats(final Context context, final int teamId, final LinkedHashMap<String, String> getParams) {
        // Unlike the match and competition builders, this one is public and uses the caller's map
        // directly; a null map is accepted because ensureMap replaces it with an empty one.
        final String resourcePath = "api/teaminfo_v4/get_betting_statistics/" + teamId;
        return "http://api.example/" + resourcePath + buildQueryWithContext(context, true, getParams);
    }

    public static String getTeamBettingStatsAll(final Context context, final int teamId) {
        LinkedHashMap<String, String> getParams = new LinkedHashMap<String, String>();
        return getTeamBettingStats(context, teamId, getParams);
    }

    public static String getTeamBettingStatsLastNMatches(final Context context, final int teamId, final int last_N_Matches) {
        LinkedHashMap<String, String> getParams = new LinkedHashMap<String, String>();

        if (last_N_Matches != -1) {
            getParams.put("last_n_matches", Integer.toString(last_N_Matches));
        }

        return getTeamBettingStats(context, teamId, getParams);
    }
    // endregion

    // region: team transfer
    public static String getTeamTransfer(final Context context, final int teamId) {
        // Defaults to 200 and 0, handled by the same limit and offset rules as
        // getCompStatsTransfer.
        return getTeamTransfer(context, teamId, 200, 0);
    }

    public static String getTeamTransfer(final Context context, final int teamId, final int numberOfTransfersFetched, final int offset) {
        LinkedHashMap<String, String> getParams = new LinkedHashMap<String, String>();
        if (numberOfTransfersFetched > 0) {
            getParams.put("limit", Integer.toString(numberOfTransfersFetched));
        }
        getParams.put("offset", Integer.toString(offset));
        final String resourcePath = "api/transfers_v2/get_data_v2/team/" + teamId;
        return "http://api.example/" + resourcePath + buildQueryWithContext(context, true, getParams);
    }
    // endregion

    // region: team squad
    public static String getTeamSquads(final Context context, final int teamId) {
        final String resourcePath = "api/teaminfo_v4/get_squads/team/" + teamId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    } //end method
    // endregion
    //endregion

    //region: person info
    // region: person career
    public static String getPersonCareer(final Context context, final int personId) {
        final String resourcePath = "api/teaminfo_v4/get_career/player/" + personId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    } //end method
    // endregion

    // region: person transfer
    public static String getPersonTransfer(final Context context, final int personId) {
        // Defaults to 0 and 0; the overload below always sends limit, so this call gives limit=0
        // and offset=0.
        return getPersonTransfer(context, personId, 0, 0);
    }

    public static String getPersonTransfer(final Context context, final int personId, final int numberOfTransfersFetched, final int offset) {
        LinkedHashMap<String, String> getParams = new LinkedHashMap<String, String>();
        // Unlike the team and competition transfer builders, limit is put even when it is 0 or
        // negative.
        getParams.put("limit", Integer.toString(numberOfTransfersFetched));
        getParams.put("offset", Integer.toString(offset));
        final String resourcePath = "api/transfers_v2/get_data_v2/person/" + personId;
        return "http://api.example/" + resourcePath + buildQueryWithContext(context, true, getParams);
    } //end method
    // endregion
    //endregion

    //region: fifa ranking
    public static final String getFifaRanking(final Context context) {
        final String resourcePath = "api/misc/get_fifa_rankings";
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }
    //endregion

    //region: venue info
    public static final String getVenueDetails(final Context context, final int venueId) {
        final String resourcePath = "api/venue/get_details/" + venueId;
        return "http://api.example/" + resourcePath + buildContextQuery(context, true);
    }
    //endregion

    //region: wc videos api
    public static final String getWorldCupVideoCategory() {
        final String resourcePath = "api/video/get_wc_pre_video_categories";
        return "http://api.example/" + resourcePath + buildEmptyQuery();
    }

    public static final String getWorldCupVideoList(final int categoryId) {
        final String resourcePath = "api/video/get_wc_pre_video_list/" + categoryId;
        return "http://api.example/" + resourcePath + buildEmptyQuery();
    }

    /**
     * path is appended to the image host as given, with no separator added.
     */
    public static final String getWorldCupVideoImage(final String path) {
        return "http://wc-images.example/" + path;
    }

    public static final String getWorldCupVideo(final String videoId) {
        final String url;
        // Same API-level split as getVideoUrl, but with the _1724 suffixes and the
        // videos-wc-pre-converted legacy folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            url = "http://wc-video.example/" + videoId + "_1724_540.mp4";
        } else {
            url = "http://legacy-cdn.example/vod/videos-wc-pre-converted/"
                    + videoId + "_1724_360.mp4";
        }
        return url;
    }
    //endregion

    //region: about - help
    public static final String getValraRioLogo() {
        return "http://static.example/" + "other/logo.png";
    }
    //endregion

    //region: image loading
    public static final String getImageVideoUrl(final String filename) {
        return "http://video-images.example/" + filename;
    }

    public static final String getImageNewsUrl(final String imageId, final String imagePath, final int width) {
        final String url;
        if (!TextUtils.isEmpty(imageId)) {
            url = "http://news-images.example/" + imageId + "_" + width + ".jpg";
        } else if (!TextUtils.isEmpty(imagePath)) {
            url = "https://image-proxy.example" + imagePath + "&w=" + width;
        } else {
            url = null;
        }
        return url;
    }

    public static final String getImagePerson(final int personId) {
        return "http://media.example/" + "player/" + personId + ".png";
    }

    public static final String getImageFlag(final int countryId) {
        return "http://media.example/" + "flag/" + countryId + ".png";
    }

    public static final String getImageTeam(final int teamId, final ImageSize size) {
        String link = "http://media.example/" + "team/" + teamId;
        if (size == ImageSize.MICRO) {
            link += "_micro.png";
        } else if (size == ImageSize.SMALL) {
            link += "_small.png";
        } else {
            link += ".png";
        }
        return link;
    }
    //endregion

    // Share URLs
    public static final String getShareWebApp() {
        return "http://web.example/";
    }

    public static final String getShareLiveScores() {
        return "http://web.example/";
    }

    public static final String getShareMatch(final int matchId) {
        // Locale.US keeps the %d output in ASCII digits whatever the device locale; for example,
        // 123 gives match_id=123.
        return String.format(Locale.US, "http://web.example/matchinfo?match_id=%d", matchId);
    }

    public static final String getShareNews(final String newsId) {
        // newsId is inserted with %s without encoding, so it goes into the query as given.
        return String.format(Locale.US, "http://web.example/news?news_id=%s", newsId);
    }

    public static final String getShareVideo(final String videoId) {
        return String.format(Locale.US, "http://web.example/video/%s", videoId);
    }

    public static final String getShareVideoWorldCup(final String videoId) {
        return String.format(Locale.US, "http://web.example/video/%s?wc2014=true", videoId);
    }

    public static final String getShareEditorials(final int matchId) {
        return String.format(Locale.US, "http://web.example/matchinfo?match_id=%d&view=editorials", matchId);
    }

    public static final String getShareCommentary(final int matchId, final int commentId) {
        // commentId follows # as a fragment; for example, 10 and 55 give
        // ...match_id=10&view=commentary#55.
        return String.format(Locale.US, "http://web.example/matchinfo?match_id=%d&view=commentary#%d", matchId, commentId);
    }


    //region: build query helpers
    private final static String buildEmptyQuery() {
        // Passes null, which ensureMap turns into an empty map.
        return buildQueryFromMap(null);
    }

    private final static String buildQueryFromMap(final LinkedHashMap<String, String> getParams) {
        return buildQueryWithContext(null, false, getParams);
    }

    /**
     * Always starts from a new empty map, so the query holds no caller pairs.
     */
    private final static String buildContextQuery(final Context context, final boolean withHash) {
        return buildQueryWithContext(context, withHash, new LinkedHashMap<String, String>());
    }

    /**
     * The result is the generated query of the map after ensureMap has replaced a null map.
     */
    private final static String buildQueryWithContext(final Context context, final boolean withHash, LinkedHashMap<String, String> getParams) {
        return HttpUtils.generateGetParams(ensureMap(getParams));
    }

    /**
     * Returns the given map itself when there is one, so callers' maps are not copied and later
     * changes to them stay visible; null gives a new empty LinkedHashMap.
     */
    private final static LinkedHashMap<String, String> ensureMap(LinkedHashMap<String, String> getParams) {
        if (getParams == null) {
            getParams = new LinkedHashMap<>();
        }
        return getParams;
    }
    //endregion
}
