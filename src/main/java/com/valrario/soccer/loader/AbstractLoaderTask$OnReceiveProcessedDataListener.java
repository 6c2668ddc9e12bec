package com.valrario.soccer.loader;

/**
 * Receives the object built by processDataInBackground for one key.
 */
public interface AbstractLoaderTask$OnReceiveProcessedDataListener
{
    public void onReceiveProcessedData(Object data);
}
