/*
 * Loads a person's screen from one network call for their career, which is parsed into
 * personCareer in the header step. Three of the section keys are then served locally from that
 * stored object, and only transfers makes a request of its own. Because those local sections read
 * personCareer, the header has to be processed before them; until it is, their helpers receive
 * null.
 */
package com.valrario.soccer.loader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonPersonCareer;
import com.valrario.soccer.loader.parsing.PersonParsingHelper;
import com.valrario.soccer.loader.parsing.TransfersParsingHelper;

public class PersonLoaderTask extends AbstractLoaderTask {
    // arguments
    private static final String EXTRA_PERSON_ID = "EXTRA_PERSON_ID";

    /**
     * Written by processHeaderInBackground and read by the personHeader, personInfo and
     * personStatistics branches; it stays null until the header has been parsed.
     */
    private JsonPersonCareer personCareer;

    private int personId;

    public static PersonLoaderTask newInstance(int personId) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_PERSON_ID, personId);
        PersonLoaderTask result = new PersonLoaderTask();
        result.setArguments(args);
        return result;
    }

    @Override
    protected void onCreateLoaderTask(Bundle savedInstanceState) {
        Bundle args =  getArguments();
        if(args != null) {
            personId = args.getInt(EXTRA_PERSON_ID);
        }
    }

    @Override
    public String getCacheFolderName() {
        return "0x13";
    }

    @Override
    public String getHeaderId() {
        return "personActivity";
    }

    @Override
    protected LoaderRequest getHeaderRequest() {
        final FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return null;
        }
        return new LoaderRequest.Builder(RequestUrls.getPersonCareer(activity, personId), LoaderRequest.RequestType.NETWORK).build();
    }

    @Override
    protected LoaderRequest getRequest(String key) {
        LoaderRequest result = null;
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // These three keys become LOCAL requests whose target is the key string itself. Their
            // data comes from personCareer, not from a fetched response.
            if (key.compareTo("personHeader") == 0) {
                result = new LoaderRequest.Builder(key, LoaderRequest.RequestType.LOCAL).build();
            } else if (key.compareTo("personInfo") == 0) {
                result = new LoaderRequest.Builder(key, LoaderRequest.RequestType.LOCAL).build();
            } else if (key.compareTo("personStatistics") == 0) {
                result = new LoaderRequest.Builder(key, LoaderRequest.RequestType.LOCAL).build();
            } else if (key.compareTo("personTransfer") == 0) {
                result = new LoaderRequest.Builder(RequestUrls.getPersonTransfer(activity, personId), LoaderRequest.RequestType.NETWORK).build();
            }
        }
        return result;
    }

    @Override
    protected Object processHeaderInBackground(String dataString, String key, boolean enableMemoryCache, boolean invalidate, long updateTimestamp) {
        if (dataString == null) {
            personCareer = null;
        }
        // Gson maps the career JSON, and the same object is both stored for the local sections and
        // returned as the header.
        personCareer = GsonManager.fromJson(dataString, JsonPersonCareer.class);
        return personCareer;
    }

    @Override
    public void processDataInBackground(String response, String key, OnReceiveProcessedDataListener listener) {
        Object result;
        final FragmentActivity activity = getActivity();
        // While detached the listener is not called at all, so no result is delivered.
        if(activity != null) {
            // These branches ignore response and build their result from personCareer.
            if (key.compareTo("personHeader") == 0) {
                result = PersonParsingHelper.parseHeader(activity, personCareer);
            } else if (key.compareTo("personInfo") == 0) {
                result = PersonParsingHelper.parseInfo(activity, personCareer);
            } else if (key.compareTo("personStatistics") == 0) {
                result = PersonParsingHelper.parseCareer(personCareer);
            } else {
                result = null;
            }

            // The check runs separately, after the chain above has already set result to null for
            // this key, so transfers is parsed from the actual network response.
            if (key.compareTo("personTransfer") == 0) {
                result = TransfersParsingHelper.parse(activity, response);
            }
            listener.onReceiveProcessedData(result);
        }
    }
}
