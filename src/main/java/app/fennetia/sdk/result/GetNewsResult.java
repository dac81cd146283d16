/*
 * Holds a status string and a required list of NewsBean entries, each carrying several strings for
 * one item plus an integer id. The list getter throws while news_list is null and its setter
 * rejects null, so callers see either a list or an exception. The list returned is the stored
 * ArrayList itself, so adding to or removing from it changes this object. Each NewsBean's string
 * fields start empty and their setters refuse null, so reading them never yields null.
 */
package app.fennetia.sdk.result;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class GetNewsResult {
    /**
     * Public, so direct field access can still observe null even though getNews_list() cannot
     * return it.
     */
    public ArrayList<NewsBean> news_list;
    private String status;

    public static final class NewsBean {
        private String img_url = "";
        private String link = "";
        private String publisher = "";
        private String subtitle = "";
        private String title = "";
        /**
         * Kept as an unparsed string; nothing here checks its format.
         */
        private String time = "";
        /**
         * Left at 0 when unset; it is the only NewsBean field whose setter has no check.
         */
        private int id;

        public final int getId() {
            return this.id;
        }

        public final String getImg_url() {
            return this.img_url;
        }

        public final String getLink() {
            return this.link;
        }

        public final String getPublisher() {
            return this.publisher;
        }

        public final String getSubtitle() {
            return this.subtitle;
        }

        public final String getTime() {
            return this.time;
        }

        public final String getTitle() {
            return this.title;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setImg_url(String imgUrl) {
            Intrinsics.checkNotNullParameter(imgUrl, "<set-?>");
            this.img_url = imgUrl;
        }

        public final void setLink(String link) {
            Intrinsics.checkNotNullParameter(link, "<set-?>");
            this.link = link;
        }

        public final void setPublisher(String publisher) {
            Intrinsics.checkNotNullParameter(publisher, "<set-?>");
            this.publisher = publisher;
        }

        public final void setSubtitle(String subtitle) {
            Intrinsics.checkNotNullParameter(subtitle, "<set-?>");
            this.subtitle = subtitle;
        }

        public final void setTime(String time) {
            Intrinsics.checkNotNullParameter(time, "<set-?>");
            this.time = time;
        }

        public final void setTitle(String title) {
            Intrinsics.checkNotNullParameter(title, "<set-?>");
            this.title = title;
        }
    }

    public final ArrayList<NewsBean> getNews_list() {
        ArrayList<NewsBean> newsList = this.news_list;
        if (newsList != null) {
            return newsList;
        }
        Intrinsics.throwUninitializedPropertyAccessException("news_list");
        throw null;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setNews_list(ArrayList<NewsBean> newsList) {
        Intrinsics.checkNotNullParameter(newsList, "<set-?>");
        this.news_list = newsList;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
