/*
 * Holds the user info reply as a tree of nested holders with getters and setters, so the whole
 * tree can be passed in an Intent or rebuilt from cached JSON. Every class it holds must be
 * Serializable too, or Java serialization throws NotSerializableException. Prices here are
 * numbers, unlike the text prices of model set packages.
 */
package com.talsalin.eps.Modal;

import java.io.Serializable;

/**
 * Reply of /api/v2/userinfo. Serializable so it can travel in an Intent extra; it is also cached
 * as JSON in the "UserInfoResponse" preference.
 */
public class UserInfoResponse implements Serializable {
    /**
     * Primitive, so a missing key reads as false.
     */
    private boolean success;
    private String message;
    private UserInfoData data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserInfoData getData() {
        return data;
    }

    public void setData(UserInfoData data) {
        this.data = data;
    }

    /**
     * The user, the user's report and the current price.
     */
    public static class UserInfoData implements Serializable {
        /**
         * Each part may be null when the reply or the cached JSON omits it; check before use.
         */
        private UserData user;
        private ReportData report;
        private PriceData price;

        public UserData getUser() {
            return user;
        }

        public void setUser(UserData user) {
            this.user = user;
        }

        public ReportData getReport() {
            return report;
        }

        public void setReport(ReportData report) {
            this.report = report;
        }

        public PriceData getPrice() {
            return price;
        }

        public void setPrice(PriceData price) {
            this.price = price;
        }
    }

    /**
     * Old and new price of the purchase, and the period it covers.
     */
    public static class PriceData implements Serializable {
        /**
         * Whole numbers that read as 0 when absent.
         */
        private long oldPrice;
        private long newPrice;
        /**
         * Kept as text; nothing here parses it.
         */
        private String timePeriod;

        public long getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(long oldPrice) {
            this.oldPrice = oldPrice;
        }

        public long getNewPrice() {
            return newPrice;
        }

        public void setNewPrice(long newPrice) {
            this.newPrice = newPrice;
        }

        public String getTimePeriod() {
            return timePeriod;
        }

        public void setTimePeriod(String timePeriod) {
            this.timePeriod = timePeriod;
        }
    }
}
