/*
 * Provides the app's share actions. Two popup menus offer sharing choices and pass the chosen item
 * to ShareMenuClickListener, which calls back through OnShareActionListener or OnShareListener.
 * The Twitter, LINE, Google+ and Facebook methods record an analytics event and open the service's
 * app or web page. shareTextIntent and share open the system chooser with an ACTION_SEND intent
 * and report failures to analytics as non-fatal exceptions.
 */
package com.valrario.soccer.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.Analytics;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;

import unnamed.ShareMenuClickListener;

public class ShareManager {

    /**
     * Callbacks for the popup built from menu_popup_share, dispatched by ShareMenuClickListener.
     */
    public interface OnShareActionListener {

        void onCopyToClipboard();

        void onShareToFacebook();

        void onShareTextIntent();
    }

    /**
     * Choice made in the social share popup (Facebook, Twitter, Google+, LINE).
     */
    public interface OnShareListener {

        void onShareFacebookSelected();

        void onShareTwitterSelected();

        void onShareGoogleplusSelected();

        void onShareLineSelected();
    }

    /**
     * Item ids of the social share popup; Facebook uses R.id.miFacebook as in menu_popup_share.
     */
    public static final int MENU_ID_TWITTER = Menu.FIRST;
    /**
     * Menu.FIRST is 1, so Twitter, Google+ and LINE get ids 1, 2 and 3. These ids must stay
     * distinct from R.id.miFacebook so the listener can tell the items apart.
     */
    public static final int MENU_ID_GOOGLEPLUS = Menu.FIRST + 1;
    public static final int MENU_ID_LINE = Menu.FIRST + 2;

    public static void shareTextPopup(Context context, View btnShare, boolean isFacebookAllowed,
            OnShareActionListener onShareActionListener) {
        PopupMenu popupMenu = new PopupMenu(context, btnShare);
        popupMenu.inflate(R.menu.menu_popup_share);
        MenuItem miFacebook = popupMenu.getMenu().findItem(R.id.miFacebook);
        // The Facebook item is hidden when the caller disallows it or when the Facebook SDK cannot
        // present its share dialog, for example when the Facebook app is not installed.
        if (!(FacebookDialog.canPresentShareDialog(context.getApplicationContext(),
                FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) || !isFacebookAllowed) {
            miFacebook.setVisible(false);
        }
        popupMenu.setOnMenuItemClickListener(
                new ShareMenuClickListener(onShareActionListener)
        );
        popupMenu.show();
    }

    /**
     * The social share popup. Its items are the service names, which need no translation. The
     * Facebook item follows the same rule as in the popup above.
     */
    public static void shareTextPopup(Context context, View btnShare, boolean isFacebookAllowed,
            OnShareListener onShareListener) {
        PopupMenu popupMenu = new PopupMenu(context, btnShare);
        Menu menu = popupMenu.getMenu();
        // Items are added in code with orders 0 to 3, so they appear as Facebook, Twitter, Google+
        // and LINE.
        MenuItem miFacebook = menu.add(Menu.NONE, R.id.miFacebook, 0, "Facebook");
        menu.add(Menu.NONE, MENU_ID_TWITTER, 1, "Twitter");
        menu.add(Menu.NONE, MENU_ID_GOOGLEPLUS, 2, "Google+");
        menu.add(Menu.NONE, MENU_ID_LINE, 3, "LINE");
        if (!isFacebookAllowed) {
            miFacebook.setVisible(false);
        }
        popupMenu.setOnMenuItemClickListener(new ShareMenuClickListener(onShareListener));
        popupMenu.show();
    }

    /**
     * Opens the tweet composer with text, in the Twitter app or the browser.
     */
    public static void shareTwitter(Context context, String text, String trackAction) {
        trackShare(context, trackAction);
        // Uri.encode percent-encodes the text, so spaces, # and & stay part of the query value.
        startView(context, "https://twitter.com/intent/tweet?text=" + Uri.encode(text), null);
    }

    /**
     * Sends text with the LINE app, or its web page when the app is missing.
     */
    public static void shareLine(Context context, String text, String trackAction) {
        trackShare(context, trackAction);
        startView(context, "line://msg/text/" + Uri.encode(text),
                "http://line.me/R/msg/text/?" + Uri.encode(text));
    }

    public static void shareGooglePlus(Context context, String link, String trackAction) {
        trackShare(context, trackAction);
        startView(context, "https://plus.google.com/share?url=" + Uri.encode(link), null);
    }

    /**
     * The Facebook share dialog with the link's title, description and picture; without the
     * Facebook app, the web sharer for the link.
     */
    public static void shareFacebookOg(Activity activity, String name, String description,
            String link, String picture, String trackAction) {
        trackShare(activity, trackAction);
        if (FacebookDialog.canPresentShareDialog(activity.getApplicationContext(),
                FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
            FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(
                    activity);
            builder.setName(name);
            builder.setDescription(description);
            builder.setLink(link);
            builder.setPicture(picture);
            builder.build().present();
        } else {
            // Without the dialog only the link is shared, so the name, description and picture are
            // dropped.
            startView(activity, "https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link), null);
        }
    }

    private static void trackShare(Context context, String trackAction) {
        Tracker t = ((BaseApplication) context.getApplicationContext()).getTracker();
        // Sends one event hit with category CATEGORY_SOCIAL_ACTION and the caller's action name.
        t.send(new HitBuilders.EventBuilder(Analytics.CATEGORY_SOCIAL_ACTION, trackAction).build());
    }

    /**
     * Opens url, or fallbackUrl when no app handles url.
     */
    private static void startView(Context context, String url, String fallbackUrl) {
        // Recursion goes one level at most, because the fallback call passes null as its own
        // fallback. A missing handler with no fallback is printed and otherwise ignored.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            if (fallbackUrl != null) {
                startView(context, fallbackUrl, null);
            } else {
                e.printStackTrace();
            }
        }
    }

    public static void shareTextIntent(Context context, String title, String message) {
        // The chooser lets the user pick any app that accepts plain text. The title goes in as the
        // subject and the message as the body.
        Intent share = new Intent(android.content.Intent.ACTION_SEND);

        share.setType("text/plain");

        share.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        share.putExtra(android.content.Intent.EXTRA_TEXT, message);
        try {
            context.startActivity(
                    Intent.createChooser(share, context.getString(R.string.share_via_))
            );
        } catch (Exception e) {
            // The failure is reported as a non-fatal exception hit, with a description built from
            // the thread name and the exception, and then printed. Nothing is rethrown.
            Tracker t = ((BaseApplication) context.getApplicationContext())
                    .
                            getTracker();
            HitBuilders.ExceptionBuilder builder = new HitBuilders.ExceptionBuilder();
            builder.setDescription(
                    new StandardExceptionParser(context, null)
                            .getDescription(Thread.currentThread().getName(), e));
            t.send(builder.setFatal(false).build());
            e.printStackTrace();
        }
    }

    public static void shareToFacebook(Activity activity, String name, String description,
            String link, String picture, UiLifecycleHelper uiLifecycleHelper) {
        // Unlike shareFacebookOg, this records no analytics event and does nothing when the dialog
        // cannot be shown. The pending call is registered with uiLifecycleHelper so the activity
        // result can be routed back to it.
        if (FacebookDialog
                .canPresentShareDialog(activity.getApplicationContext(),
                        FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {

            FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(
                    activity);
            builder.setName(name);
            builder.setDescription(description);
            builder.setLink(link);
            builder.setPicture(picture);
            FacebookDialog shareDialog = builder.build();
            uiLifecycleHelper.trackPendingDialogCall(shareDialog.present());
        }
        return;
    }

    public static void share(Context context,
            String subject,
            String textExtra,
            Uri streamUri,
            String type,
            Bundle extras,
            String dialogTitle
    ) {
        Bundle shareExtras;
        // A given Bundle is filled in place, so the caller's extras object gains the subject, text
        // and stream entries.
        if (extras == null) {
            shareExtras = new Bundle();
        } else {
            shareExtras = extras;
        }

        if (subject != null) {
            shareExtras.putString(Intent.EXTRA_SUBJECT, subject);
        }

        if(textExtra != null) {
            shareExtras.putString(Intent.EXTRA_TEXT, textExtra);
        }

        // A stream Uri goes under EXTRA_STREAM, for sharing content such as a file or an image.
        if (streamUri != null) {
            shareExtras.putParcelable(Intent.EXTRA_STREAM, streamUri);
        }

        final Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.putExtras(shareExtras);

        // With a null type the intent carries no MIME type.
        if (type != null) {
            share.setType(type);
        }

        // Defaults to the same share_via_ title that shareTextIntent uses.
        if (dialogTitle == null) {
            dialogTitle = context.getString(R.string.share_via_);
        }
        try {
            context.startActivity(
                    Intent.createChooser(share, dialogTitle)
            );
        } catch (Exception e) {
            Tracker t = ((BaseApplication) context.getApplicationContext())
                    .
                            getTracker();
            HitBuilders.ExceptionBuilder builder = new HitBuilders.ExceptionBuilder();
            builder.setDescription(
                    new StandardExceptionParser(context, null)
                            .getDescription(Thread.currentThread().getName(), e));
            t.send(builder.setFatal(false).build());
            e.printStackTrace();
        }
    }

}
