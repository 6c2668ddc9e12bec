/*
 * Result of a cache read: file text and last-modified millis.
 */
package com.valrario.soccer.helper;

public class CacheFile {

    public String   content;
    public long     lastUpdatedTimestamp;
}
