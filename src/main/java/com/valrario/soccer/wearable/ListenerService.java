/*
 * Receives Wearable data-layer changes and messages and passes them on inside the app as local
 * broadcasts. onDataChanged picks a branch by the changed item's URI path, unpacks the DataMap
 * with the matching parser or getter, and hands the result to one of the sendBroadcast helpers.
 * Image items are handled differently: they are decoded and stored in the Davinci cache, and then
 * a broadcast with no data is sent. onMessageReceived reacts only to the cancel-match-overview
 * path. Each helper builds an Intent whose action is a Const filter string, so receivers must
 * register for those same actions with LocalBroadcastManager.
 */
package com.valrario.soccer.wearable;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.valrario.soccer.wearable.common.BitmapUtils;
import com.valrario.soccer.wearable.common.Const;
import com.valrario.soccer.wearable.model.LivescoresCompetitionModel;
import com.valrario.soccer.wearable.model.MatchEventModel;
import com.valrario.soccer.wearable.parser.LivescoresParser;
import com.valrario.soccer.wearable.parser.MatchEventParser;

import java.util.ArrayList;

public class ListenerService extends WearableListenerService {

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        // Only the cancel path is acted on; a message on any other path is dropped after the
        // superclass call.
        String path = messageEvent.getPath();

        if (path.equals(Const.MESSAGE_PATH_CANCEL_MATCH_OVERVIEW_DATA)) {
            sendBroadcastCancelMatchOverview();
        }
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // Events in the buffer are handled in order, so several matching changes delivered
        // together each produce their own broadcast, in buffer order.
        for (DataEvent event : dataEvents) {
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                DataItem item = event.getDataItem();
                DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                String path = item.getUri().getPath();

                // Paths must match exactly; a changed item on any other path produces nothing.
                if (path.equals(Const.DATA_PATH_LIVESCORES_TODAY)) {
                    ArrayList<DataMap> competitionDataMapArrayList = dataMap.getDataMapArrayList(Const.KEY_COMPETITION_ARRAY_LIST);
                    ArrayList<LivescoresCompetitionModel> competitionModels = LivescoresParser.parseLivescoresModel(competitionDataMapArrayList);
                    // DataMap.getLong returns 0 when the key is missing, so receivers get a
                    // timestamp of 0 instead of an error.
                    long timestamp = dataMap.getLong(Const.KEY_REQUEST_TIMESTAMP);
                    sendBroadcastLivescoresToday(timestamp, competitionModels);
                } else if (path.equals(Const.DATA_PATH_LIVESCORES_TOMORROW)) {
                    ArrayList<DataMap> competitionDataMapArrayList = dataMap.getDataMapArrayList(Const.KEY_COMPETITION_ARRAY_LIST);
                    ArrayList<LivescoresCompetitionModel> competitionModels = LivescoresParser.parseLivescoresModel(competitionDataMapArrayList);
                    long timestamp = dataMap.getLong(Const.KEY_REQUEST_TIMESTAMP);
                    sendBroadcastLivescoresTomorrow(timestamp, competitionModels);
                } else if (path.equals(Const.DATA_PATH_MATCH_OVERVIEW)) {
                    // Unlike the livescores branches, no timestamp is read here; receivers get
                    // only the parsed event list.
                    ArrayList<MatchEventModel> events = MatchEventParser.parseMatchEventModel(dataMap.getDataMapArrayList(Const.KEY_MATCH_EVENTS));
                    sendBroadcastMatchOverview(events);
                } else if (path.equals(Const.DATA_PATH_IS_FOLLOWING)) {
                    boolean isFollowing = dataMap.getBoolean(Const.KEY_LIVESCORES_IS_FOLLOWING);
                    sendBroadcastIsFollowing(isFollowing);
                }
                else if (path.equals(Const.DATA_PATH_LIVESCORES_IMAGES)) {
                    String url = dataMap.getString(Const.KEY_IMAGE_URL);
                    byte[] imageByteArray = dataMap.getByteArray(Const.KEY_IMAGE_BYTE_ARRAY);
                    // BitmapUtils returns null for empty bytes, and decoding returns null for
                    // bytes it cannot read; in both cases nothing is cached.
                    Bitmap image = BitmapUtils.getBitmapFromByte(imageByteArray);
                    if (image != null){
                        // The cache key is the decimal text of the URL's hashCode. For example,
                        // the URL "a" has hashCode 97 and is stored under "97". Two URLs with
                        // equal hash codes share one entry.
                        Davinci.with(getApplicationContext()).putBitmap(String.valueOf(url.hashCode()), image);
                    }
                    // This is sent even when nothing was cached, so receivers are notified after
                    // every image item.
                    sendBroadcastLivescoresUpdate();
                }
            } else if (event.getType() == DataEvent.TYPE_DELETED) {
                // deleted data items are ignored
            }
        }
    }


    private void sendBroadcastIsFollowing(boolean isFollowing) {
        Intent intent = new Intent(Const.INTENT_FILTER_IS_FOLLOWING);
        intent.putExtra(Const.EXTRA_IS_FOLLOWING, isFollowing);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    private void sendBroadcastLivescoresToday(long timestamp, ArrayList<LivescoresCompetitionModel> competitions) {
        Intent intent = new Intent(Const.INTENT_FILTER_DATA_LIVESCORES_TODAY);
        intent.putExtra(Const.EXTRA_REQUEST_TIMESTAMP, timestamp);
        // ArrayList matches putExtra's Serializable overload, so the whole list is attached as one
        // Serializable value.
        intent.putExtra(Const.EXTRA_COMPETITION_LIST, competitions);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    private void sendBroadcastLivescoresTomorrow(long timestamp, ArrayList<LivescoresCompetitionModel> competitions) {
        Intent intent = new Intent(Const.INTENT_FILTER_DATA_LIVESCORES_TOMORROW);
        intent.putExtra(Const.EXTRA_REQUEST_TIMESTAMP, timestamp);
        intent.putExtra(Const.EXTRA_COMPETITION_LIST, competitions);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Carries no extras. Receivers learn only that an image item arrived; the intent holds no
     * image.
     */
    private void sendBroadcastLivescoresUpdate() {
        Intent intent = new Intent(Const.INTENT_FILTER_DATA_LIVESCORES_UPDATE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendBroadcastMatchOverview(ArrayList<MatchEventModel> events) {
        Intent intent = new Intent(Const.INTENT_FILTER_DATA_MATCH_OVERVIEW);
        intent.putExtra(Const.EXTRA_MATCH_EVENT, events);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Carries no extras; the action alone signals that the match overview was cancelled.
     */
    private void sendBroadcastCancelMatchOverview() {
        Intent intent = new Intent(Const.INTENT_FILTER_CANCEL_MATCH_OVERVIEW);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
