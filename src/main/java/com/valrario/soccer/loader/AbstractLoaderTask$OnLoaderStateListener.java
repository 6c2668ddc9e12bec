package com.valrario.soccer.loader;

/**
 * Must be implemented by the host activity, or onAttach throws.
 */
public interface AbstractLoaderTask$OnLoaderStateListener
{
    public void onLoaderCreated();

    public void onRefreshStarted();

    public void onRefreshQueueFinished();
}
