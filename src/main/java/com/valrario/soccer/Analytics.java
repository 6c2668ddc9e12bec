/*
 * Holds string constants for analytics event categories and actions, including debug actions named
 * after kinds of failure. It also builds tags that join a fixed prefix to the app's current
 * version name.
 */
package com.valrario.soccer;

import android.content.Context;

import com.solvivik.atk.utils.SystemUtils;

public class Analytics {
    // categories
    public static final String CATEGORY_SOCIAL_ACTION = "social_action";
    public static final String CATEGORY_BANNER_ACTION = "banner_action";
    public static final String CATEGORY_SETTINGS_ACTION = "settings_action";
    public static final String CATEGORY_UI_ACTION = "ui_action";

    /**
     * Category for install referrer events, separate from the user-action categories above.
     */
    public static final String CATEGORY_REFERRER = "referrer";

    public static final String ACTION_APP_CRASH = "app_crash";
    public static final String ACTION_BANNER_CLICK = "banner_clicked";

    public static final String ACTION_BUTTON_PRESS = "button_pressed";
    public static final String ACTION_LIST_ITEM_SELECTED = "list_item_selected";

    public static final String ACTION_SETTING_PRESSED = "setting_pressed";
    public static final String ACTION_SETTING_VALUE_CHANGED = "setting_value_changed";

    /**
     * Action for a failed network response.
     */
    public static final String ACTION_NETWORK_RESPONSE_FAILED = "response_failed";

    // debug actions
    public static final String ACTION_DEBUG_BILLING = "billing";
    public static final String ACTION_DEBUG_AD_OFFER = "ad_offer";
    public static final String ACTION_DEBUG_NPE = "NPE";
    public static final String ACTION_DEBUG_ISE = "ISE";
    public static final String ACTION_DEBUG_IOOB = "IOOB";
    public static final String ACTION_DEBUG_OOM = "OOM";

    /**
     * For a version name V this returns "debug V", taking V from SystemUtils.
     */
    public static String getDebugTag(Context context) {
        return "debug " + SystemUtils.getCurrentVersionName(context);
    }

    /**
     * Same pattern as getDebugTag with the prefix "exception ", giving "exception V".
     */
    public static String getExceptionTag(Context context) {
        return "exception " + SystemUtils.getCurrentVersionName(context);
    }
}
