package com.valrario.soccer.loader;

/**
 * Per-key callbacks registered through registerListener; each key has one listener.
 */
public interface AbstractLoaderTask$OnLoadingDataListener
{
    public void onLoadStarted();

    public void onLoadFailed();

    public void onLoadSuccessed(Object data);

    public void onLoadFromCache(Object data, long updateTimestamp);
}
