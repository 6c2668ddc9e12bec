package com.valrario.soccer;

import android.content.Intent;

import com.valrario.soccer.item.ItemNewsEntry;

/**
 * Share intents for the social apps.
 */
public class ShareUtilities {

    /**
     * A plain-text send of the news headline and its web link.
     */
    public static Intent getNewsSocialSharingIntent(ItemNewsEntry news) {
        String link = RequestUrls.getShareNews(String.valueOf(news.getId()));

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, news.getHeadline());
        share.putExtra(Intent.EXTRA_TEXT, news.getHeadline() + "\n" + link);
        return share;
    }
}
