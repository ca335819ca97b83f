/*
 * A plain mutable holder for five String values about an Android merchant app version: content,
 * force flag, size, url and version. No parsing happens here, so callers get back exactly the
 * strings that were set.
 */
package com.welvonia.merchant.entity;

public class CheckVersionEntity {

    private String androidMerchantContent;
    /**
     * Kept as a String, not a boolean, so deciding which text means forced is left to the caller.
     */
    private String androidMerchantIsForce;
    private String androidMerchantSize;
    private String androidMerchantUrl;
    /**
     * Stored as text with no numeric form offered, so any version comparison has to parse it
     * first.
     */
    private String androidMerchantVersion;

    public String getAndroidMerchantIsForce() {
        return androidMerchantIsForce;
    }

    public void setAndroidMerchantIsForce(String androidMerchantIsForce) {
        this.androidMerchantIsForce = androidMerchantIsForce;
    }

    public String getAndroidMerchantVersion() {
        return androidMerchantVersion;
    }

    public void setAndroidMerchantVersion(String androidMerchantVersion) {
        this.androidMerchantVersion = androidMerchantVersion;
    }

    public String getAndroidMerchantContent() {
        return androidMerchantContent;
    }

    public void setAndroidMerchantContent(String androidMerchantContent) {
        this.androidMerchantContent = androidMerchantContent;
    }

    public String getAndroidMerchantSize() {
        return androidMerchantSize;
    }

    public void setAndroidMerchantSize(String androidMerchantSize) {
        this.androidMerchantSize = androidMerchantSize;
    }

    public String getAndroidMerchantUrl() {
        return androidMerchantUrl;
    }

    public void setAndroidMerchantUrl(String androidMerchantUrl) {
        this.androidMerchantUrl = androidMerchantUrl;
    }
}
