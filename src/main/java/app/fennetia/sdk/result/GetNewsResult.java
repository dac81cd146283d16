package app.fennetia.sdk.result;

import java.util.ArrayList;

import kotlin.y.c.i;

public final class GetNewsResult {
    public ArrayList<NewsBean> news_list;
    private String status;

    public static final class NewsBean {
        private String img_url = "";
        private String link = "";
        private String publisher = "";
        private String subtitle = "";
        private String title = "";
        private String time = "";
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
            i.g(imgUrl, "<set-?>");
            this.img_url = imgUrl;
        }

        public final void setLink(String link) {
            i.g(link, "<set-?>");
            this.link = link;
        }

        public final void setPublisher(String publisher) {
            i.g(publisher, "<set-?>");
            this.publisher = publisher;
        }

        public final void setSubtitle(String subtitle) {
            i.g(subtitle, "<set-?>");
            this.subtitle = subtitle;
        }

        public final void setTime(String time) {
            i.g(time, "<set-?>");
            this.time = time;
        }

        public final void setTitle(String title) {
            i.g(title, "<set-?>");
            this.title = title;
        }
    }

    public final ArrayList<NewsBean> getNews_list() {
        ArrayList<NewsBean> arrayList = this.news_list;
        if (arrayList != null) {
            return arrayList;
        }
        i.x("news_list");
        throw null;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setNews_list(ArrayList<NewsBean> arrayList) {
        i.g(arrayList, "<set-?>");
        this.news_list = arrayList;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
