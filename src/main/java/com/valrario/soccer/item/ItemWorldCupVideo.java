/*
 * Plain holder of public fields that its users set directly; viewCount is 0 and the other fields
 * are null until someone sets them.
 */
package com.valrario.soccer.item;

/**
 * The values a video detail screen is started with. Video entries of a list are of this kind;
 * values their feed does not carry (type, view count) stay unset.
 */
public class ItemWorldCupVideo {
    public String id;
    public String videoId;
    public String title;
    public String description;
    public String type;
    public String url;
    public String imgPath;
    public int viewCount;
}
