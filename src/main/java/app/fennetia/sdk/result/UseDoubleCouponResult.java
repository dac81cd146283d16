/*
 * Holds a double-coupon response as plain mutable fields with getters and setters: a status
 * string, a message and a nested bean of two coupon flags. No method checks or derives anything,
 * so each getter returns exactly what the last setter stored, or the field's initial value.
 */
package app.fennetia.sdk.result;

public final class UseDoubleCouponResult {
    private String status;
    /**
     * Public as well as reachable through its accessors; stays null until assigned.
     */
    public DoubleCouponBean double_coupon_status;
    private String msg = "";

    public final static class DoubleCouponBean {
        private boolean has_coupon;
        private boolean activated;

        public final boolean getHas_coupon() {
            return has_coupon;
        }

        public final void setHas_coupon(boolean has_coupon) {
            this.has_coupon = has_coupon;
        }

        public final boolean getActivated() {
            return activated;
        }

        public final void setActivated(boolean activated) {
            this.activated = activated;
        }
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final DoubleCouponBean getDouble_coupon_status() {
        return this.double_coupon_status;
    }

    public final void setDouble_coupon_status(DoubleCouponBean doubleCouponBean) {
        this.double_coupon_status = doubleCouponBean;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }
}
