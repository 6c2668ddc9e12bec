/*
 * Holds the string constants shared by the wearable's data-layer listener, its parsers and its
 * broadcast receivers: data item paths, message paths, DataMap keys, Intent actions and Intent
 * extra names. These values are compared with equals, so changing one here breaks matching unless
 * the side that writes those items and messages uses the same string.
 */
package com.valrario.soccer.wearable.common;

public class Const {
    /*
     * DataItem paths
     */
    public static final String DATA_PATH_LIVESCORES_TODAY = "/livescores/today";
    /**
     * The today and tomorrow items share one payload layout, KEY_COMPETITION_ARRAY_LIST plus
     * KEY_REQUEST_TIMESTAMP, and differ only in the path and broadcast they arrive on.
     */
    public static final String DATA_PATH_LIVESCORES_TOMORROW = "/livescores/tomorrow";
    /**
     * Each item on this path carries one image under KEY_IMAGE_URL and KEY_IMAGE_BYTE_ARRAY. It is
     * written into the Davinci cache instead of being broadcast as data.
     */
    public static final String DATA_PATH_LIVESCORES_IMAGES = "/livescores/images";
    public static final String DATA_PATH_MATCH_OVERVIEW = "/matchOverview";
    /**
     * An item on this path carries one boolean under KEY_LIVESCORES_IS_FOLLOWING.
     */
    public static final String DATA_PATH_IS_FOLLOWING = "/isFollowing";

    /*
     * Intent extras
     */
    public static final String EXTRA_COMPETITION_LIST = "EXTRA_COMPETITION_LIST";
    /**
     * The today and tomorrow broadcasts both use EXTRA_REQUEST_TIMESTAMP and
     * EXTRA_COMPETITION_LIST, so a receiver can tell them apart only by action.
     */
    public static final String EXTRA_REQUEST_TIMESTAMP = "EXTRA_REQUEST_TIMESTAMP";
    public static final String EXTRA_IS_FOLLOWING = "EXTRA_IS_FOLLOWING";
    public static final String EXTRA_MATCH_EVENT = "EXTRA_MATCH_EVENT";
    public static final String EXTRA_MATCH_METADATA = "EXTRA_MATCH_METADATA";

    /*
     * Intent filters
     */
    public static final String INTENT_FILTER_DATA_LIVESCORES_TODAY = "INTENT_FILTER_DATA_LIVESCORES_TODAY";
    public static final String INTENT_FILTER_DATA_LIVESCORES_TOMORROW = "INTENT_FILTER_DATA_LIVESCORES_TOMORROW";
    /**
     * Sent with no extras after every image item, whether or not the image could be decoded.
     */
    public static final String INTENT_FILTER_DATA_LIVESCORES_UPDATE = "INTENT_FILTER_DATA_LIVESCORES_UPDATE";

    public static final String INTENT_FILTER_DATA_MATCH_OVERVIEW = "INTENT_FILTER_DATA_MATCH_OVERVIEW";
    /**
     * Sent with no extras when a message arrives on MESSAGE_PATH_CANCEL_MATCH_OVERVIEW_DATA.
     */
    public static final String INTENT_FILTER_CANCEL_MATCH_OVERVIEW = "INTENT_FILTER_CANCEL_MATCH_OVERVIEW";
    public static final String INTENT_FILTER_IS_FOLLOWING = "INTENT_FILTER_IS_FOLLOWING";

    /*
     * MessageEvent paths
     */
    public static final String MESSAGE_PATH_REQUEST_LIVESCORES_TODAY = "/MESSAGE_PATH_REQUEST_LIVESCORES_TODAY";
    /**
     * Of these message paths, ListenerService checks incoming messages only against
     * MESSAGE_PATH_CANCEL_MATCH_OVERVIEW_DATA; a message on any other path here gets no handling
     * there.
     */
    public static final String MESSAGE_PATH_REQUEST_LIVESCORES_TOMORROW = "/MESSAGE_PATH_REQUEST_LIVESCORES_TOMORROW";
    public static final String MESSAGE_PATH_REQUEST_MATCH_OVERVIEW_DATA = "/MESSAGE_PATH_REQUEST_MATCH_OVERVIEW_DATA";
    public static final String MESSAGE_PATH_CANCEL_MATCH_OVERVIEW_DATA = "/MESSAGE_PATH_CANCEL_MATCH_OVERVIEW_DATA";
    public static final String MESSAGE_PATH_OPEN_LIVESCORES_ON_PHONE =  "/MESSAGE_PATH_OPEN_LIVESCORES_ON_PHONE";
    public static final String MESSAGE_PATH_OPEN_FOLLOWING_ON_PHONE =  "/MESSAGE_PATH_OPEN_FOLLOWING_ON_PHONE";
    public static final String MESSAGE_PATH_OPEN_MATCH_ON_PHONE =  "/MESSAGE_PATH_OPEN_MATCH_ON_PHONE";
    /**
     * This is separate from DATA_PATH_IS_FOLLOWING. A change to the data item on that path
     * triggers the INTENT_FILTER_IS_FOLLOWING broadcast, while a message on this path does not.
     */
    public static final String MESSAGE_PATH_IS_FOLLOWING = "/MESSAGE_PATH_IS_FOLLOWING";

    /*
     * DataMap Keys
     */
    public static final String KEY_COMPETITION_ID = "competitionId";
    /**
     * These keys, and the match and event keys below, are names of fields inside nested DataMaps.
     * A DataMap key only has to be unique within its own map.
     */
    public static final String KEY_COMPETITION_NAME = "competitionName";
    public static final String KEY_COMPETITION_AREA_ID = "areaId";
    public static final String KEY_COMPETITION_AREA_NAME = "areaName";
    public static final String KEY_COMPETITION_SEASON_ID = "seasonId";
    public static final String KEY_COMPETITION_SEASON_NAME = "seasonName";
    public static final String KEY_COMPETITION_DISPLAY_ORDER = "displayOrder";
    public static final String KEY_COMPETITION_IS_TABLE_AVAILABLE = "isTableAvailable";
    public static final String KEY_COMPETITION_IMAGE = "competitionImage";
    public static final String KEY_COMPETITION_MATCHES = "matches";

    public static final String KEY_MATCH_MATCH_ID = "matchId";
    public static final String KEY_MATCH_STATUS = "status";
    public static final String KEY_MATCH_MINUTE = "minute";
    public static final String KEY_MATCH_MINUTE_EXTRA = "minuteExtra";
    public static final String KEY_MATCH_START_TIMESTAMP = "startTimestamp";
    public static final String KEY_MATCH_TIME_TEXT = "matchTimeText";
    public static final String KEY_MATCH_PERIOD = "period";
    public static final String KEY_MATCH_IS_UNKNOWN_START_TIME = "isUnknownStartTime";
    public static final String KEY_MATCH_ROUND_ID = "roundId";
    public static final String KEY_MATCH_ROUND_NAME = "roundName";
    public static final String KEY_MATCH_GROUP_ID = "groupId";
    public static final String KEY_MATCH_GROUP_NAME = "groupName";
    public static final String KEY_MATCH_TEAM_A_ID = "teamAId";
    public static final String KEY_MATCH_TEAM_A_NAME = "teamAName";
    public static final String KEY_MATCH_TEAM_A_IMAGE = "teamAImage";
    public static final String KEY_MATCH_SCORE_A = "scoreA";
    public static final String KEY_MATCH_TEAM_B_ID = "teamBId";
    public static final String KEY_MATCH_TEAM_B_NAME = "teamBName";
    public static final String KEY_MATCH_TEAM_B_IMAGE = "teamBImage";
    public static final String KEY_MATCH_SCORE_B = "scoreB";
    public static final String KEY_MATCH_START_TIME_TEXT = "startTimeText";
    public static final String KEY_MATCH_IS_COVERAGE_SCORE = "isCoverageScore";

    public static final String KEY_EVENT_ID = "eventId";
    public static final String KEY_EVENT_CODE = "eventCode";
    /**
     * This is the same string as KEY_MATCH_MINUTE, and the next key equals KEY_MATCH_MINUTE_EXTRA.
     * Putting a match field and an event field into one DataMap would make the second write
     * replace the first.
     */
    public static final String KEY_EVENT_MINUTE = "minute";
    public static final String KEY_EVENT_MINUTE_EXTRA = "minuteExtra";
    public static final String KEY_EVENT_MATCH_PERIOD = "matchPeriod";
    public static final String KEY_EVENT_NAME = "eventName";
    public static final String KEY_EVENT_TEAM_ID = "teamId";
    public static final String KEY_EVENT_TEAM_SIDE = "teamSide";
    public static final String KEY_EVENT_PERSON_ID = "personId";
    public static final String KEY_EVENT_PRIMARY_TEXT = "primaryText";
    public static final String KEY_EVENT_SECONDARY_TEXT = "secondaryText";
    public static final String KEY_EVENT_LAST_UPDATED = "lastUpdated";
    public static final String KEY_EVENT_COMMENT_ID = "commentaryId";
    public static final String KEY_EVENT_COMMENT_TEXT = "commentaryText";
    public static final String KEY_EVENT_IMAGE = "eventImage";

    /**
     * These are top-level keys of the data items themselves. ListenerService reads the competition
     * list and timestamp from livescores items, KEY_MATCH_EVENTS from match overview items,
     * KEY_LIVESCORES_IS_FOLLOWING from following items, and the two image keys from image items.
     */
    public static final String KEY_COMPETITION_ARRAY_LIST = "KEY_COMPETITION_ARRAY_LIST";
    public static final String KEY_REQUEST_TIMESTAMP = "KEY_REQUEST_TIMESTAMP";
    public static final String KEY_LIVESCORES_IS_FOLLOWING = "KEY_LIVESCORES_IS_FOLLOWING";
    public static final String KEY_MATCH_EVENTS = "KEY_MATCH_EVENTS";
    /**
     * The URL is not itself the cache key. The listener stores the image under
     * String.valueOf(url.hashCode()), so anything reading the cache must hash the same URL the
     * same way.
     */
    public static final String KEY_IMAGE_URL = "KEY_IMAGE_URL";
    /**
     * The bytes must be in an encoding BitmapFactory can decode; empty or undecodable bytes leave
     * the cache untouched.
     */
    public static final String KEY_IMAGE_BYTE_ARRAY = "KEY_IMAGE_BYTE_ARRAY";
}
