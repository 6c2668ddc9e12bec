/*
 * Adds the article body and language to the list entry. The constructor maps the detail fields
 * onto the parent and passes the headline twice, so the short headline equals the full one.
 */
package com.valrario.soccer.item;

/**
 * A full article: the list entry plus body and language. The detail response has no short
 * headline, so the headline stands in for it.
 */
public class ItemNewsDetailed extends ItemNewsEntry {

    private static final long serialVersionUID = 1L;

    private String body;
    private String language;

    public ItemNewsDetailed(String id, long publishedTimestamp, String headline, String teaser, String body, String language, String imageUrl) {
        // The parameter order differs from the parent's: here the timestamp comes second, while
        // the parent takes it last.
        super(id, headline, headline, teaser, imageUrl, publishedTimestamp);
        this.body = body;
        this.language = language;
    }

    public String getBody() {
        return body;
    }
}
