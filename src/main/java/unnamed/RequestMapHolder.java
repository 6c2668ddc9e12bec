/*
 * Wraps the map in one field, requestMap, so Gson writes and reads it as a single object; the
 * constructor keeps the reference it is given.
 */
package unnamed;

import com.valrario.soccer.loader.LoaderRequest;

import java.util.HashMap;

/**
 * Gson wrapper of an AbstractLoaderTask's request map, saved in onSaveInstanceState.
 */
public class RequestMapHolder
{
    private HashMap<String, LoaderRequest> requestMap;

    public RequestMapHolder(HashMap<String, LoaderRequest> requestMap)
    {
        this.requestMap = requestMap;
    }

    public HashMap<String, LoaderRequest> getRequestMap()
    {
        return requestMap;
    }
}
