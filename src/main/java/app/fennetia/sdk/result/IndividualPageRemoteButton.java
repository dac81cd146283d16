/*
 * Mutable holder for a status string, the btn_text and btn_vis values and two connect URL strings,
 * with no null checks. The strings start null and the flag starts false.
 */
package app.fennetia.sdk.result;

public final class IndividualPageRemoteButton {
    private String btn_text;
    private boolean btn_vis;
    /**
     * connect_url and connect_url2 are independent fields; nothing here falls back from one to the
     * other.
     */
    private String connect_url;
    private String connect_url2;
    private String status;

    public final String getBtn_text() {
        return this.btn_text;
    }

    public final boolean getBtn_vis() {
        return this.btn_vis;
    }

    public final String getConnect_url() {
        return this.connect_url;
    }

    public final String getConnect_url2() {
        return this.connect_url2;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setBtn_text(String btnText) {
        this.btn_text = btnText;
    }

    public final void setBtn_vis(boolean btnVis) {
        this.btn_vis = btnVis;
    }

    public final void setConnect_url(String connectUrl) {
        this.connect_url = connectUrl;
    }

    public final void setConnect_url2(String connectUrl2) {
        this.connect_url2 = connectUrl2;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
