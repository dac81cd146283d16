/*
 * Holds a promo link reply: code, hashtag, link, point, quote and status. None of the fields has a
 * default or a null check, so the strings may be null and point defaults to 0.
 */
package app.free.fun.lucky.game.sdk.result;

/**
 * The setters take null, unlike the Kotlin-style result classes with checkNotNullParameter.
 */
public class InvitesGetPromoLinkResult {
    private String code;
    private String hashtag;
    private String link;
    private int point;
    private String quote;
    private String status;

    public String getCode() {
        return code;
    }

    public String getHashtag() {
        return hashtag;
    }

    public String getLink() {
        return link;
    }

    public int getPoint() {
        return point;
    }

    public String getQuote() {
        return quote;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
