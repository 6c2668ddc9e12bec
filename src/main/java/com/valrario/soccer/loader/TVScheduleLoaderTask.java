/*
 * Loads the TV schedule for the device's GSM country in one header request, then serves every
 * section from the parsed map without any further network calls. The header parse has to run
 * before processDataInBackground, because the map that method reads is filled there.
 */
package com.valrario.soccer.loader;

import android.os.Bundle;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.helper.DeviceLocationManager;
import com.valrario.soccer.item.ItemTVSchedule;
import com.valrario.soccer.loader.parsing.TVScheduleParsingHelper;

import java.util.HashMap;

public class TVScheduleLoaderTask extends AbstractLoaderTask {

    /**
     * Written by the header parse and read by each section lookup.
     */
    private HashMap<String, ItemTVSchedule> schedulesByKey;

    public static TVScheduleLoaderTask newInstance() {
        return new TVScheduleLoaderTask();
    }

    @Override
    protected void onCreateLoaderTask(Bundle savedInstanceState) {
    }

    @Override
    protected LoaderRequest getHeaderRequest() {
        int gsmCountryId = DeviceLocationManager.getGSMCountryId(getActivity());
        return new LoaderRequest.Builder(RequestUrls.getTVSchedules(gsmCountryId), LoaderRequest.RequestType.NETWORK).build();
    }

    @Override
    protected LoaderRequest getRequest(String key) {
        // Every key becomes a LOCAL request whose target is the key itself.
        return new LoaderRequest.Builder(key, LoaderRequest.RequestType.LOCAL).build();
    }

    @Override
    public String getHeaderId() {
        return "tvScheduleActivity";
    }

    @Override
    public String getCacheFolderName() {
        return "0x05";
    }

    @Override
    protected Object processHeaderInBackground(String dataString, String key, boolean enableMemoryCache, boolean invalidate, long updateTimestamp) {
        schedulesByKey = TVScheduleParsingHelper.parse(dataString);
        // On success an EmptyHeader marker is returned, so the header is non-null while the real
        // data stays in schedulesByKey. A null parse gives a null header.
        return (schedulesByKey == null) ? null : new EmptyHeader();
    }

    @Override
    public void processDataInBackground(String response, String key, OnReceiveProcessedDataListener listener) {
        // The response is ignored, and a key absent from the map delivers null.
        Object result = schedulesByKey.get(key);
        listener.onReceiveProcessedData(result);
    }
}
