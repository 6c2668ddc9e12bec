/*
 * Carries the settings the loader needs for one key. The Builder collects the URL, the request
 * type, whether a FILE_CACHE request still goes to the network, and the file cache period. build()
 * hands them to the private constructor, which derives the cache flags and fixes the priority.
 * After build() the request has only getters.
 */
package com.valrario.soccer.loader;

import com.android.volley.Request;

/**
 * Describes how AbstractLoaderTask gets the data of one key: where from (the request type), what
 * to fetch (a URL for NETWORK and FILE_CACHE, the key itself for STRING and LOCAL) and which
 * caches to use. Built with LoaderRequest.Builder. It is saved as JSON with the task's request map,
 * so it holds plain fields only.
 */
public class LoaderRequest {

    /**
     * How long a FILE_CACHE file is served without going to the network when the builder sets no
     * period: 1 day (24 * 60 * 60 * 1000 ms).
     */
    public static final long DEFAULT_VALID_FILE_CACHE_PERIOD = 86400000L;

    /**
     * NETWORK fetches the URL. FILE_CACHE serves a valid cache file and fetches the URL when there
     * is none (or when new data is asked for). STRING serves a body already in the string cache and
     * fetches nothing. LOCAL has no body; the task builds the data itself.
     */
    public enum RequestType {
        NETWORK,
        FILE_CACHE,
        LOCAL,
        STRING
    }

    private String url;
    private RequestType type;
    private boolean enableMemoryCache;
    private boolean enableFileCache;
    private boolean fileCacheRequestNewData;
    private long validFileCachePeriod;
    /**
     * Always NORMAL; no builder setter changes it.
     */
    private Request.Priority priority;

    /**
     * Reads the builder's values at this moment, so later builder changes do not reach this
     * request.
     */
    private LoaderRequest(Builder builder) {
        this.url = builder.url;
        this.type = builder.type;
        // Every parsed result is kept in memory. Only responses of requests that go to the network
        // are written to the file cache, as fallback for later network failures.
        this.enableMemoryCache = true;
        // Example: a FILE_CACHE request gets true, a STRING or LOCAL request false.
        this.enableFileCache = builder.type == RequestType.NETWORK || builder.type == RequestType.FILE_CACHE;
        this.fileCacheRequestNewData = builder.fileCacheRequestNewData;
        this.validFileCachePeriod = builder.validFileCachePeriod;
        this.priority = Request.Priority.NORMAL;
    }

    public String getUrl() {
        return url;
    }

    public RequestType getType() {
        return type;
    }

    public boolean isEnableMemoryCache() {
        return enableMemoryCache;
    }

    public boolean isEnableFileCache() {
        return enableFileCache;
    }

    /**
     * For FILE_CACHE: when true, the network is requested even after a valid cache file was served.
     */
    public boolean isFileCacheRequestNewData() {
        return fileCacheRequestNewData;
    }

    /**
     * For FILE_CACHE: age in ms up to which a cache file is served; -1 means it never expires.
     */
    public long getValidFileCachePeriod() {
        return validFileCachePeriod;
    }

    public Request.Priority getPriority() {
        return priority;
    }

    public static class Builder {
        private String url;
        private RequestType type;
        /**
         * By default a valid cache file ends the request, and files stay valid for one day.
         */
        private boolean fileCacheRequestNewData = false;
        private long validFileCachePeriod = DEFAULT_VALID_FILE_CACHE_PERIOD;

        /**
         * @param url  the URL to fetch, or for STRING and LOCAL requests the key itself
         * @param type where the data comes from
         */
        public Builder(String url, RequestType type) {
            // Neither value is checked; a null type leaves enableFileCache false.
            this.url = url;
            this.type = type;
        }

        public Builder setFileCacheRequestNewData(boolean fileCacheRequestNewData) {
            this.fileCacheRequestNewData = fileCacheRequestNewData;
            return this;
        }

        /**
         * @param validFileCachePeriod age in ms up to which a cache file is served, -1 for never
         *                             expires
         */
        public Builder setValidFileCachePeriod(long validFileCachePeriod) {
            // No range check: 0 or a negative value other than -1 is stored as given.
            this.validFileCachePeriod = validFileCachePeriod;
            return this;
        }

        /**
         * Each call makes a new LoaderRequest, so one builder can build several alike.
         */
        public LoaderRequest build() {
            return new LoaderRequest(this);
        }
    }
}
