/*
 * Plain mutable holder for a response with a status string, two update flags and an optional
 * nested AnnouncementBean. Unlike several sibling result types, no getter or setter here checks
 * for null. Every String and the nested bean start as null and stay so until set, and the booleans
 * and id start as false or 0. A consumer reads getAnnouncement() and then the bean's fields, so it
 * must guard both the bean and each string against null.
 */
package app.fennetia.sdk.result;

public final class AnnouncementGetResult {
    private AnnouncementBean announcement;
    /**
     * Both update flags default to false, so a response that never sets them reads as needing no
     * update. Nothing here stops both flags from being true at once.
     */
    private boolean isForced_update;
    private boolean isOptional_update;
    private String status;

    /**
     * Static nested, so instances exist independently of any AnnouncementGetResult and can be
     * built or reused on their own.
     */
    public static final class AnnouncementBean {
        /**
         * Colors are kept as raw strings; nothing here parses or validates their format.
         */
        private String accept_background_color;
        private String accept_text;
        private String accept_text_color;
        private String cancel_background_color;
        private String cancel_text_color;
        private String country_code;
        /**
         * Defaults to 0 when unset, so an id of 0 cannot be told apart from a missing id.
         */
        private int id;
        private String image;
        /**
         * Defaults to false, so a bean whose value was never set reads as not enabled.
         */
        private boolean isEnable;
        private String package_name;
        private String title;

        public final String getAccept_background_color() {
            return this.accept_background_color;
        }

        public final String getAccept_text() {
            return this.accept_text;
        }

        public final String getAccept_text_color() {
            return this.accept_text_color;
        }

        public final String getCancel_background_color() {
            return this.cancel_background_color;
        }

        public final String getCancel_text_color() {
            return this.cancel_text_color;
        }

        public final String getCountry_code() {
            return this.country_code;
        }

        public final int getId() {
            return this.id;
        }

        public final String getImage() {
            return this.image;
        }

        public final String getPackage_name() {
            return this.package_name;
        }

        public final String getTitle() {
            return this.title;
        }

        public final boolean isEnable() {
            return this.isEnable;
        }

        public final void setAccept_background_color(String acceptBackgroundColor) {
            this.accept_background_color = acceptBackgroundColor;
        }

        public final void setAccept_text(String acceptText) {
            this.accept_text = acceptText;
        }

        public final void setAccept_text_color(String acceptTextColor) {
            this.accept_text_color = acceptTextColor;
        }

        public final void setCancel_background_color(String cancelBackgroundColor) {
            this.cancel_background_color = cancelBackgroundColor;
        }

        public final void setCancel_text_color(String cancelTextColor) {
            this.cancel_text_color = cancelTextColor;
        }

        public final void setCountry_code(String countryCode) {
            this.country_code = countryCode;
        }

        public final void setEnable(boolean isEnable) {
            this.isEnable = isEnable;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setImage(String image) {
            this.image = image;
        }

        public final void setPackage_name(String packageName) {
            this.package_name = packageName;
        }

        public final void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * May return null when no announcement was set. Otherwise it returns the same instance the
     * setter stored, so changes to that bean show through this object.
     */
    public final AnnouncementBean getAnnouncement() {
        return this.announcement;
    }

    public final String getStatus() {
        return this.status;
    }

    public final boolean isForced_update() {
        return this.isForced_update;
    }

    public final boolean isOptional_update() {
        return this.isOptional_update;
    }

    public final void setAnnouncement(AnnouncementBean announcementBean) {
        this.announcement = announcementBean;
    }

    public final void setForced_update(boolean isForcedUpdate) {
        this.isForced_update = isForcedUpdate;
    }

    public final void setOptional_update(boolean isOptionalUpdate) {
        this.isOptional_update = isOptionalUpdate;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
