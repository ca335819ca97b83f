package com.welvonia.merchant.entity;

import java.io.Serializable;

/**
 * A saved withdrawal account (bank card). Serializable because the account picker hands the
 * chosen one back through an Intent extra.
 */
public class AccountEntity implements Serializable {

    /**
     * Fields have getters only; nothing in this class sets them.
     */
    private String accountId;
    private String bankAccountName;
    private String bankAccountNumber;
    private String bankName;
    private String logo;

    public String getAccountId() {
        return accountId;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    /**
     * Returned exactly as stored, with no masking.
     */
    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getLogo() {
        return logo;
    }
}
