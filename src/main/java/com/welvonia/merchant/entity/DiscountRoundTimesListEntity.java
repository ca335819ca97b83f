package com.welvonia.merchant.entity;

import java.util.List;

/**
 * The cycle times of one discount campaign.
 */
public class DiscountRoundTimesListEntity {

    private List<DiscountRuleEntity> list;

    public List<DiscountRuleEntity> getList() {
        // Null when the answer has no list; check before iterating.
        return list;
    }
}
