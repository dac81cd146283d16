/*
 * Maps the server list reply: an announcement url, a default country code and a list of entries,
 * each pairing a country code with a base url. Nothing initializes the fields, so each one, the
 * list included, stays null if the JSON omits it.
 */
package app.free.fun.lucky.game.sdk.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Callers look up an entry in getList by its country code, and can fall back to the entry named by
 * getDefaultCountryCode; that lookup is not done here.
 */
public class GetServerListResult {
    /**
     * The country code of the server entry to use for an unlisted country; the JSON key is
     * "default", a Java keyword.
     */
    @SerializedName(value = "default")
    private String defaultCountryCode;
    private String announcement_url;
    /**
     * Null, not empty, when the key is missing, so check it before iterating.
     */
    private List<ListBean> list;

    public String getAnnouncement_url() {
        return announcement_url;
    }

    public String getDefaultCountryCode() {
        return defaultCountryCode;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setAnnouncement_url(String announcement_url) {
        this.announcement_url = announcement_url;
    }

    public void setDefaultCountryCode(String defaultCountryCode) {
        this.defaultCountryCode = defaultCountryCode;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One server entry; both strings stay null unless parsed or set.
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
