/*
 * Holds a user's account details: ids, phone number, name, status text, verification and purchase
 * flags, days remaining and date strings. The class is Serializable and has no logic. Each getter
 * returns the field as stored and each setter overwrites it, so no field is derived from another.
 */
package com.talsalin.eps.Modal;

import java.io.Serializable;

public class UserData implements Serializable {
    private Long userId;
    /**
     * Stored as a Long number, so a leading zero or a plus sign cannot be kept.
     */
    private Long phoneNumber;
    private String username;
    /**
     * Free text with no fixed set of values enforced here.
     */
    private String status;
    private boolean verified;
    /**
     * Primitive long that defaults to 0. Nothing here computes it from expiryDate; the two are set
     * separately and can disagree.
     */
    private long remainingDays;
    /**
     * Date strings are stored as received and are never parsed in this class.
     */
    private String expiryDate;
    private boolean purchased;
    private String utcCreationDate;
    private String utcLastUpdatedDate;

    public Long getUserId() {
        return userId;
    }

    public Long getPhoneNumber() {
        return phoneNumber;
    }

    public String getUsername() {
        return username;
    }

    public String getStatus() {
        return status;
    }

    public boolean isVerified() {
        return verified;
    }

    public long getRemainingDays() {
        return remainingDays;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public String getUtcCreationDate() {
        return utcCreationDate;
    }

    public String getUtcLastUpdatedDate() {
        return utcLastUpdatedDate;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setPhoneNumber(Long phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setRemainingDays(long remainingDays) {
        this.remainingDays = remainingDays;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public void setUtcCreationDate(String utcCreationDate) {
        this.utcCreationDate = utcCreationDate;
    }

    public void setUtcLastUpdatedDate(String utcLastUpdatedDate) {
        this.utcLastUpdatedDate = utcLastUpdatedDate;
    }
}
