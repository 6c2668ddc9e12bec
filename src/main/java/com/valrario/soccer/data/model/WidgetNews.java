/*
 * Holds a news item for a widget as an ORMLite row, with private fields behind getters and
 * setters. Column names are fixed by public string constants used in the annotations, so queries
 * can name columns through the same constants instead of field names.
 */
package com.valrario.soccer.data.model;

import com.j256.ormlite.field.DatabaseField;

public class WidgetNews extends BaseModel {

    public static final String COL_TYPE = "type";
    public static final String COL_TYPE_ID = "typeId";
    public static final String COL_HEADLINE = "headline";
    public static final String COL_ID = "_id";
    public static final String COL_SHORT_HEADLINE = "shortHeadline";
    public static final String COL_TEASER = "teaser";
    public static final String COL_IMAGE_URL = "imageUrl";
    public static final String COL_PUBLISH_TIMESTAMP = "publishTimestamp";

    /**
     * The primary key lives in column _id and is not generated, so setId must be called before the
     * row is created.
     */
    @DatabaseField(id = true, columnName = COL_ID)
    private String mId;

    @DatabaseField(columnName = COL_HEADLINE)
    private String mHeadline;

    @DatabaseField(columnName = COL_SHORT_HEADLINE)
    private String mShortHeadline;

    @DatabaseField(columnName = COL_TEASER)
    private String mTeaser;

    @DatabaseField(columnName = COL_IMAGE_URL)
    private String mImageUrl;

    /**
     * Stored as a raw long whose unit is not fixed here; if it is never set it stays 0.
     */
    @DatabaseField(columnName = COL_PUBLISH_TIMESTAMP)
    private long mPublishTimestamp;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getHeadline() {
        return mHeadline;
    }

    public void setHeadline(String headLine) {
        mHeadline = headLine;
    }

    public String getShortHeadline() {
        return mShortHeadline;
    }

    public void setShortHeadline(String shortHeadline) {
        mShortHeadline = shortHeadline;
    }

    public String getTeaser() {
        return mTeaser;
    }

    public void setTeaser(String teaser) {
        mTeaser = teaser;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public long getPublishTimestamp() {
        return mPublishTimestamp;
    }

    public void setPublishTimestamp(long publishTimestamp) {
        mPublishTimestamp = publishTimestamp;
    }
}
