/*
 * Stores one model set package as a Realm record with a getter and setter per field, so the list
 * can be rebuilt from the local database without the network. The primary key keeps one row per
 * setCategoryId; a second row with the same id is rejected or merged depending on the Realm write
 * call used. Prices and the expiry date stay as text, while counts and days are numbers.
 */
package com.talsalin.eps.Modal;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One model set package as the server lists it for the user, with prices, purchase state and
 * payment details. Stored in Realm by setCategoryId so the list can be shown offline.
 */
public class ModelSetCategoryData extends RealmObject {

    /**
     * Primary key, unique across stored packages; rows are looked up by it.
     */
    @PrimaryKey
    private Long setCategoryId;
    private String title;
    private boolean enabled;
    /**
     * Primitive boolean, so a reply without it reads as not purchased.
     */
    private boolean purchased;
    /**
     * Prices as integer text, e.g. "500"; oldPrice may be null.
     */
    private String oldPrice;
    /**
     * Kept as text like oldPrice, so arithmetic needs parsing, e.g. Integer.parseInt("500") gives
     * 500.
     */
    private String newPrice;
    /**
     * Days left on a purchase; 0 means the package has expired.
     */
    private long remainingDays;
    /**
     * Kept as text and not parsed here, so its format is whatever the reply holds.
     */
    private String expiryDate;
    /**
     * Boxed, so null means the count was not sent, unlike 0.
     */
    private Integer numSets;
    private String contentProvider;
    private String packageName;
    private String referenceId;
    /**
     * Primitive int, so a missing value reads as 0.
     */
    private int newPeriod;
    private String merchantCode;

    public Long getSetCategoryId() {
        return setCategoryId;
    }

    public void setSetCategoryId(Long setCategoryId) {
        this.setCategoryId = setCategoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public long getRemainingDays() {
        return remainingDays;
    }

    public void setRemainingDays(long remainingDays) {
        this.remainingDays = remainingDays;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Integer getNumSets() {
        return numSets;
    }

    public void setNumSets(Integer numSets) {
        this.numSets = numSets;
    }

    public String getContentProvider() {
        return contentProvider;
    }

    public void setContentProvider(String contentProvider) {
        this.contentProvider = contentProvider;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public int getNewPeriod() {
        return newPeriod;
    }

    public void setNewPeriod(int newPeriod) {
        this.newPeriod = newPeriod;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }
}
