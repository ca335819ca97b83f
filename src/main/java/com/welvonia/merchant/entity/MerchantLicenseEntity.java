/*
 * Carries the details read from one license document: enterprise name and type, legal
 * representative, scope, term, dates, registration authority and license numbers, plus the image's
 * id, type and relative and absolute URLs. Every field is a String with a plain getter and setter
 * and no validation, so dates, terms and numbers stay as unparsed text. The same type serves as
 * both forms in MerchantLicenseDataEntity and as the detail in MerchantLicenseOCREntity.
 */
package com.welvonia.merchant.entity;

import java.io.Serializable;

/**
 * Must stay Serializable, because MerchantLicenseDataEntity and MerchantLicenseOCREntity are
 * Serializable and hold this type in fields; serializing either of them writes this object too.
 */
public class MerchantLicenseEntity implements Serializable {

    private String address;
    private String businessScope;
    private String businessTerm;
    private String enterpriseName;
    private String enterpriseType;
    /**
     * establishmentDate, issueDate and businessTerm are free text, so comparing them as dates
     * requires the caller to parse them first.
     */
    private String establishmentDate;
    private String id;
    private String imageId;
    /**
     * imageRelativeUrl and imageUrl are stored independently; setting one neither derives nor
     * updates the other.
     */
    private String imageRelativeUrl;
    private String imageType;
    private String imageUrl;
    private String issueDate;
    private String legalRepresentative;
    /**
     * licenseNo and licenseNumber are distinct fields with separate accessors, and nothing here
     * keeps them equal, so a caller must know which one its source filled.
     */
    private String licenseNo;
    private String licenseNumber;
    private String registrationAuthority;

    public String getAddress() {
        return address;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public String getBusinessTerm() {
        return businessTerm;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getEnterpriseType() {
        return enterpriseType;
    }

    public String getEstablishmentDate() {
        return establishmentDate;
    }

    public String getId() {
        return id;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImageRelativeUrl() {
        return imageRelativeUrl;
    }

    public String getImageType() {
        return imageType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getLegalRepresentative() {
        return legalRepresentative;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getRegistrationAuthority() {
        return registrationAuthority;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public void setBusinessTerm(String businessTerm) {
        this.businessTerm = businessTerm;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setEnterpriseType(String enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public void setEstablishmentDate(String establishmentDate) {
        this.establishmentDate = establishmentDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImageRelativeUrl(String imageRelativeUrl) {
        this.imageRelativeUrl = imageRelativeUrl;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setLegalRepresentative(String legalRepresentative) {
        this.legalRepresentative = legalRepresentative;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public void setRegistrationAuthority(String registrationAuthority) {
        this.registrationAuthority = registrationAuthority;
    }
}
