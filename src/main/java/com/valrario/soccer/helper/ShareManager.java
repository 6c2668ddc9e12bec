package com.valrario.soccer.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;

import unnamed.ShareMenuClickListener;

public class ShareManager {

    public interface OnShareActionListener {

        void onCopyToClipboard();

        void onShareToFacebook();

        void onShareTextIntent();
    }

    public static void shareTextPopup(Context context, View btnShare, boolean isFacebookAllowed,
            OnShareActionListener onShareActionListener) {
        PopupMenu popupMenu = new PopupMenu(context, btnShare);
        popupMenu.inflate(R.menu.menu_popup_share);
        MenuItem miFacebook = popupMenu.getMenu().findItem(R.id.miFacebook);
        // The Facebook item is hidden when the share dialog can't be presented or the caller
        // disallows it.
        if (!(FacebookDialog.canPresentShareDialog(context.getApplicationContext(),
                FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) || !isFacebookAllowed) {
            miFacebook.setVisible(false);
        }
        // Menu clicks reach the listener through ShareMenuClickListener.
        popupMenu.setOnMenuItemClickListener(
                new ShareMenuClickListener(onShareActionListener)
        );
        popupMenu.show();
    }

    public static void shareTextIntent(Context context, String title, String message) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);

        share.setType("text/plain");

        share.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        share.putExtra(android.content.Intent.EXTRA_TEXT, message);
        // Any failure to launch the chooser is reported to analytics as non-fatal and swallowed,
        // so the caller sees no error.
        try {
            context.startActivity(
                    Intent.createChooser(share, context.getString(R.string.share_via_))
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

    public static void shareToFacebook(Activity activity, String name, String description,
            String link, String picture, UiLifecycleHelper uiLifecycleHelper) {
        // When the share dialog can't be presented this does nothing, and the caller is not told.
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
            // The pending call is tracked so the UiLifecycleHelper can handle the dialog's result
            // when the activity returns.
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
        Bundle mExtras;
        // A caller-supplied bundle is modified in place: subject, text and stream are written into
        // it.
        if (extras == null) {
            mExtras = new Bundle();
        } else {
            mExtras = extras;
        }

        // Null arguments are skipped, which leaves any value already present in extras.
        if (subject != null) {
            mExtras.putString(Intent.EXTRA_SUBJECT, subject);
        }

        if(textExtra != null) {
            mExtras.putString(Intent.EXTRA_TEXT, textExtra);
        }

        if (streamUri != null) {
            mExtras.putParcelable(Intent.EXTRA_STREAM, streamUri);
        }

        final Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.putExtras(mExtras);

        // Without a type, the intent is sent with no MIME type set.
        if (type != null) {
            share.setType(type);
        }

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
