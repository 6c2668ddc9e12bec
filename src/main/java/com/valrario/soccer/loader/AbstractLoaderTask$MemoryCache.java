package com.valrario.soccer.loader;

import com.valrario.soccer.helper.DateTimeHelper;

import unnamed.NullObjectPlaceholder;

/**
 * Processed result for one key. A null result is stored as a NullObjectPlaceholder, so the entry
 * still counts as available while getCachedObject returns null.
 */
public class AbstractLoaderTask$MemoryCache
{
    private Object cachedObject;
    private boolean invalidate;
    private long updateTimestamp;

    public AbstractLoaderTask$MemoryCache(Object cachedObject)
    {
        this(cachedObject, false);
    }

    public AbstractLoaderTask$MemoryCache(Object cachedObject, boolean invalidate)
    {
        // Without an explicit timestamp, the entry is stamped with the current time.
        this(cachedObject, invalidate, DateTimeHelper.getCurrentTimestamp());
    }

    public AbstractLoaderTask$MemoryCache(Object cachedObject, boolean invalidate, long updateTimestamp)
    {
        this.cachedObject = cachedObject != null ? cachedObject : new NullObjectPlaceholder(null);
        this.invalidate = invalidate;
        this.updateTimestamp = updateTimestamp;
    }

    public boolean isAvailable()
    {
        return cachedObject != null;
    }

    public Object getCachedObject()
    {
        return cachedObject instanceof NullObjectPlaceholder ? null : cachedObject;
    }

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
