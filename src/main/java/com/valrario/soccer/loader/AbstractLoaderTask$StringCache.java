package com.valrario.soccer.loader;

/**
 * Raw response body for one key, kept until a listener appears or the body is processed. A null
 * body counts as unavailable, so initRequest skips it.
 */
public class AbstractLoaderTask$StringCache
{
    private String dataString;
    /**
     * If True, result string will be convert to data and store in memory cache
     * to reduce parse time in future read
     */
    private boolean enableMemoryCache;

    /**
     * If True, the data is delivered as cached data together with its update timestamp
     */
    private boolean invalidate;

    /**
     * Last update of the cache, set = -1 to disable and ignore
     */
    private long updateTimestamp = -1;

    public AbstractLoaderTask$StringCache(String dataString, boolean enableMemoryCache)
    {
        // Defaults to not invalidated with timestamp -1, so the body is delivered as fresh data.
        this(dataString, enableMemoryCache, false, -1);
    }

    public AbstractLoaderTask$StringCache(String dataString, boolean enableMemoryCache, boolean invalidate, long updateTimestamp)
    {
        this.dataString = dataString;
        this.enableMemoryCache = enableMemoryCache;
        this.invalidate = invalidate;
        this.updateTimestamp = updateTimestamp;
    }

    public boolean isAvailable()
    {
        return dataString != null;
    }

    /**
     * @return the enableMemoryCache
     */
    public boolean isEnableMemoryCache()
    {
        return enableMemoryCache;
    }

    /**
     * @return the dataString
     */
    public String getDataString()
    {
        return dataString;
    }

    /**
     * @return the invalidate
     */
    public boolean isInvalidate()
    {
        return invalidate;
    }

    /**
     * @return the updateTimestamp
     */
    public long getUpdateTimestamp()
    {
        return updateTimestamp;
    }
}
