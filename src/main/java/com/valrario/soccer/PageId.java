/*
 * Holds the string identifiers passed around as page ids: screen and feed ids, cache keys, and
 * per-screen tab ids, as returned by getPageId or given to FragmentMeta and
 * AbstractLoaderFragment.newInstance. Each cache constant holds a different string, but the tab
 * ids reuse plain words, so several constants share one value. "overview", "header", "fixtures",
 * "statistics", "betting_statistics", "news", "teams", "top_players" and "transfers" each appear
 * more than once. Comparing by value cannot tell teamInfoHeader from compTableHeader; only the
 * constant used in code separates them.
 */
package com.valrario.soccer;

/**
 * This class will hold all PageIds
 */
public class PageId {
	
	/**
	 * Feeds
	 */
	public final static String globalNewsFragment = "globalNewsFragment";
	public final static String globalVideoFragment = "globalVideoFragment";
	
	/**
	 * Feed ids differ from the fragment ids above, so a feed and its fragment get separate
	 * identifiers.
	 */
	public final static String globalNewsFeed = "globalNewsFeed";
	public final static String globalVideoFeed = "globalVideoFeed";

	/**
	 * appearance
	 */
	public final static String viewCompetitionFragment = "viewCompetition";
	
	public final static String followingFragment = "followingFragment";
	public final static String followingTeamFragment = "followingTeamFragment";
	public final static String fifaRankingFragment = "fifaRankingFragment";
	
	public final static String headToHead = "headToHead";
	
	/**
	 * caches
	 */
	public final static String liveScoresCache = "0x01";
	/**
	 * Cache keys are Strings, not ints, so they match only as exact text, letter case included.
	 */
	public final static String matchInfoCache = "0x02";
	public final static String globalNewsCache = "0x03";
	public final static String globalVideoCache = "0x04";
	public final static String tvScheduleCache = "0x05";
	public final static String newsDetailedCache = "0x06";
	public final static String videoCache = "0x07";
	
	public final static String compStatisticsCache = "0x08";
	public final static String compTeamCache = "0x09";
	public final static String compNewsCache = "0x0A";
	public final static String compVideoCache = "0x0B";
	public final static String compTableCache = "0x0C";
	public final static String compRoundCache = "0x0D";
	
	public final static String teamInfoCache = "0x0E";
	
	public final static String headToHeadCache = "0x0F";
	public final static String followingCache = "0x10";
	public final static String widgetNewsCache = "0x11";
	public final static String fifaRankingCache = "0x12";
	public final static String personCache = "0x13";
	/**
	 * A new cache key needs a string that no other cache constant here already holds.
	 */
	public final static String worldCupCache = "0x14";
	
	/** 
	 * tabs
	 */
	//match Info
	public final static String matchInfoHeader = "matchInfoHeader";
	/**
	 * Match info tabs; "overview", "statistics" and "betting_statistics" recur in the competition
	 * and team groups below.
	 */
	public final static String matchInfoOverview = "overview";
	public final static String matchInfoStatistics = "statistics";
	public final static String matchInfoBetting = "betting_statistics";
	public final static String matchInfoCommentary = "commentary";
	public final static String matchInfoLineup = "lineup";
	public final static String matchInfoMedia = "editorials";
	public final static String matchInfoH2H = "head2head";
	public final static String matchInfoLiveTable = "live_table";
	
	//news
	public final static String compNewsFragment = "news";
	
	//video
	public final static String compVideoFragment = "video";
	
	//competition detail
	public final static String compTableHeader = "header";
	/**
	 * Competition tabs; compTableHeader and compRoundActivity both hold "header", the same value
	 * as teamInfoHeader.
	 */
	public final static String compTableOverall = "overall";
	public final static String compTableHome = "home";
	public final static String compTableAway = "away";
	public final static String compFixtures = "fixtures";
	public final static String compStatisticsOverview = "overview";
	public final static String compStatisticsTransfers = "transfers";
	public final static String compStatisticsBetting = "betting";
	public final static String compStatisticsTopPlayers = "top_players";
	public final static String compRound = "round";
	public final static String compRoundActivity = "header";
	public final static String compTeams = "teams";
	
	//following
	public final static String worldCupFollowing = "worldCupFollowing";
	public final static String widgetNewsActivity = "widgetNewsActivity";
	
	/**
	 * Widget settings tabs; "teams" equals compTeams.
	 */
	public final static String widgetNewsSettingsComps = "comps";
	public final static String widgetNewsSettingsTeams = "teams";
	
	//Team
	public final static String teamInfoHeader = "header";
	/**
	 * Team tabs reuse the competition values "fixtures", "news", "top_players" and "transfers".
	 */
	public final static String teamInfoFixtures = "fixtures";
	public final static String teamInfoPlayers = "players";
	public final static String teamInfoStatistics = "statistics";
	public final static String teamInfoBetting = "betting_statistics";
	public final static String teamInfoNews = "news";
	public final static String teamInfoTopPlayers = "top_players";
	public final static String teamInfoTransfers = "transfers";
	
	//TV Schedule
	public final static String tvScheduleActivity = "tvScheduleActivity";
	/**
	 * TV schedule ids use their own camel-case names as values, so they collide with no tab id.
	 */
	public final static String tvScheduleDate = "tvScheduleDate";
	public final static String tvScheduleFeed = "tvScheduleFeed";
	
	//news detailed
	public final static String newsDetailed = "newsDetailed";
	
	// Person
	public final static String personActivity = "personActivity";
	/**
	 * Person tab ids carry a person prefix, so none equals a value in another group.
	 */
	public final static String personHeader = "personHeader";
	public final static String personInfo = "personInfo";
	public final static String personStatistics = "personStatistics";
	public final static String personTransfer = "personTransfer";

	public final static String help = "help";
	
	// World Cup
	public final static String worldCupVideoCategory = "worldCupVideoCategory";
	/**
	 * World Cup video ids follow the same camel-case pattern as the TV schedule ids.
	 */
	public final static String worldCupVideoList = "worldCupVideoList";

}
