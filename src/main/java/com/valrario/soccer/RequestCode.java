/*
 * Distinct integer request codes, spaced a hundred apart, for telling apart the requests and
 * results they are passed with.
 */
package com.valrario.soccer;

public class RequestCode
{
    public static final int REQUEST_FIRST_LOAD = 100;
    public static final int REQUEST_RECOVER_PLAY_SERVICES = 200;
    public static final int REQUEST_SHOP_IN_APP_BILLING = 300;
    public static final int REQUEST_SELECT_COMPETITION = 400;
    public static final int REQUEST_LIVESCORES_FILTER_COMPETITION = 500;

    public static final int REQUEST_NEWS_WIDGET_SELECT_FEED = 600;
}
