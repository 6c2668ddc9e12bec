/*
 * Opens the device calendar app with a prefilled two-hour event for a match, once a start time and
 * both team names are present. Missing data and matches flagged as not played only show a toast.
 * Below API 14 it sends an ACTION_EDIT intent; on later versions it sends ACTION_INSERT that also
 * sets availability and access level. If no app handles the intent, the error goes to analytics as
 * non-fatal and a toast explains it.
 */
package com.valrario.soccer.helper;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarManager {

    /**
     * timeofmatch is epoch millis, with -1 meaning unknown; isNotPlayed takes priority over a
     * valid time, so such matches are never added.
     */
    @SuppressLint("InlinedApi")
    public static void addCalendarEvent(Context context, long timeofmatch,
                                        boolean isNotPlayed,
                                        String homeTeam,
                                        String awayTeam) {

        // Quit if no match play time and invalid team name
        if (timeofmatch == -1) {
            ToastManager.makeCenterText(context, R.string.err_invalid_cal_request, Toast.LENGTH_LONG);
            return;
        }

        if (TextUtils.isEmpty(homeTeam) || TextUtils.isEmpty(awayTeam)) {
            ToastManager.makeCenterText(context, R.string.err_invalid_cal_request, Toast.LENGTH_LONG);
            return;
        }

        if (isNotPlayed) {

            // Information to users
            ToastManager.makeCenterText(context, R.string.message_match_not_played, Toast.LENGTH_LONG);
        } else {

            // Calculate timeofmatch based on local timezone
            Calendar c = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
            // setTime followed by getTimeInMillis returns the same instant, so the value is
            // unchanged; the calendar app shows it in the device's zone.
            c.setTime(new Date(timeofmatch));
            timeofmatch  = c.getTimeInMillis();

            // Calendar item
            String title = homeTeam + " vs " + awayTeam;
            // The description adds a localized summary label before the pairing and a fixed app
            // suffix.
            String desc  = context.getResources().getString(R.string.summary_match) + ": "
                    + homeTeam + " vs " + awayTeam + " - Matchday Live";

            try {

                // Check API level 14 (ICE_CREAM_SANDWICH) above
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                    // Launch calendar with event menu
                    Intent intent = new Intent(Intent.ACTION_EDIT);

                    // This MIME type targets calendar event editors on both branches.
                    intent.setType("vnd.android.cursor.item/event");
                    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, timeofmatch);
                    // The event ends 7200000 ms (2 hours) after kickoff; for a start of 1000000
                    // the end is 8200000.
                    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, timeofmatch + 7200000);
                    intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);
                    intent.putExtra(CalendarContract.Events.TITLE, title);
                    intent.putExtra(CalendarContract.Events.DESCRIPTION, desc);
                    context.startActivity(intent);
                } else {

                    // Launch calendar with event menu
                    Intent intent = new Intent(Intent.ACTION_INSERT);

                    intent.setType("vnd.android.cursor.item/event");
                    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, timeofmatch);
                    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, timeofmatch + 7200000);
                    intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);
                    intent.putExtra(CalendarContract.Events.TITLE, title);
                    intent.putExtra(CalendarContract.Events.DESCRIPTION, desc);
                    // Free availability keeps the event from marking the user busy; access level
                    // stays at the calendar's default.
                    intent.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE);
                    intent.putExtra(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_DEFAULT);
                    context.startActivity(intent);
                }
            } catch (ActivityNotFoundException anfe) {

                // The calendar message and the no-compatible-app message are joined on two lines
                // in one toast.
                Tracker gaTracker = ((BaseApplication) context.getApplicationContext()).getTracker();
                HitBuilders.ExceptionBuilder builder = new HitBuilders.ExceptionBuilder();
                builder.setDescription(new StandardExceptionParser(context, null)
                        .getDescription(Thread.currentThread().getName(), anfe));
                gaTracker.send(builder.setFatal(false).build());
                ToastManager.makeCenterText(context, context.getString(R.string.err_no_calendar) + "\n" + context.getString(R.string.err_no_compatible_app), Toast.LENGTH_LONG);
            }
        }
    }
}
