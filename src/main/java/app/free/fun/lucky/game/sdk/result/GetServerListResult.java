package app.free.fun.lucky.game.sdk.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Server list used to pick a regional backend.
 */
public class GetServerListResult {
    /**
     * "default" is a Java keyword, so the JSON key is mapped onto defaultX.
     */
    @SerializedName(value = "default")
    private String defaultX;
    private String announcement_url;
    /**
     * Null when the response has no list, so iterate only after a null check.
     */
    private List<ListBean> list;

    public String getAnnouncement_url() {
        return announcement_url;
    }

    public String getDefaultX() {
        return defaultX;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setAnnouncement_url(String announcement_url) {
        this.announcement_url = announcement_url;
    }

    public void setDefaultX(String defaultX) {
        this.defaultX = defaultX;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One server entry pairing a country code with the base URL for that region.
     */
    public static class ListBean {
        private String base_url;
        private String country_code;

        public String getBase_url() {
            return base_url;
        }

        public String getCountry_code() {
            return country_code;
        }

        public void setBase_url(String base_url) {
            this.base_url = base_url;
        }

        public void setCountry_code(String country_code) {
            this.country_code = country_code;
        }
    }
}
