/*
 * Holds one merchant account as plain mutable text fields, each with a getter and a setter.
 * Nothing is checked or derived, so each value is whatever the caller or parser last stored, and
 * any field never set stays null.
 */
package com.welvonia.merchant.entity;

/**
 * The logged-in merchant account: the login answer, and the entries of the saved merchant list
 * used for switching merchants (which also keep the mobile and password).
 */
public class LoginRegisterEntity {

    /**
     * The accessors keep the underscore of this name, as getAccess_token and setAccess_token.
     */
    private String access_token;
    /**
     * The id is kept as text, so any id format passes through unchanged.
     */
    private String merchantId;
    private String merchantName;
    private String merchantLogo;
    private String mobile;
    private String password;
    /**
     * The class keeps no link between this text and the other fields.
     */
    private String schoolName;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
