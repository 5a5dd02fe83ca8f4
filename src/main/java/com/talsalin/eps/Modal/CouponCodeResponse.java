/*
 * Has getters only, so it is filled solely by deserializing the server's reply.
 */
package com.talsalin.eps.Modal;

/**
 * Reply to a coupon redemption or an IME Pay validation; data carries the new expiry date.
 */
public class CouponCodeResponse {
    private boolean success;
    private String message;
    /**
     * Null when the reply carries no data object, so check isSuccess before reading the expiry
     * date.
     */
    private CouponCodeData data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public CouponCodeData getData() {
        return data;
    }

    /**
     * The purchased category's expiry date, as the server writes it (UTC).
     */
    public static class CouponCodeData {
        private String utcExpiryDate;

        public String getUtcExpiryDate() {
            return utcExpiryDate;
        }
    }
}
