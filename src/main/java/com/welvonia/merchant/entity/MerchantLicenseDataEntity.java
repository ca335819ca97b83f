/*
 * Pairs two license detail forms, the business license and the food license, both of type
 * MerchantLicenseEntity, with an id and a check state string. The two forms can be replaced
 * through setters, while id and checkState have only getters.
 */
package com.welvonia.merchant.entity;

import java.io.Serializable;

public class MerchantLicenseDataEntity implements Serializable {
    private MerchantLicenseEntity businessLicenseForm;
    private MerchantLicenseEntity foodLicenseDetailForm;
    private String id;
    private String checkState;

    public MerchantLicenseEntity getBusinessLicenseForm() {
        return businessLicenseForm;
    }

    public void setBusinessLicenseForm(MerchantLicenseEntity businessLicenseForm) {
        this.businessLicenseForm = businessLicenseForm;
    }

    public MerchantLicenseEntity getFoodLicenseDetailForm() {
        return foodLicenseDetailForm;
    }

    public void setFoodLicenseDetailForm(MerchantLicenseEntity foodLicenseDetailForm) {
        this.foodLicenseDetailForm = foodLicenseDetailForm;
    }

    public String getId() {
        return id;
    }

    public String getCheckState() {
        return checkState;
    }
}
