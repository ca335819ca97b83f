/*
 * Holds one license recognition record: the parsed MerchantLicenseEntity detail, together with an
 * id, an image string, a merchant id and a type. Every field has a getter and none has a setter.
 */
package com.welvonia.merchant.entity;

import java.io.Serializable;

public class MerchantLicenseOCREntity implements Serializable {
    private MerchantLicenseEntity detail;
    private String id;
    private String image;
    private String merchantId;
    private String type;

    public MerchantLicenseEntity getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getType() {
        return type;
    }
}
