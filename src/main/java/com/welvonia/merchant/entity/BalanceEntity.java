package com.welvonia.merchant.entity;

import java.util.List;

/**
 * One page of balance records.
 */
public class BalanceEntity {

    private List<ListBean> list;

    /**
     * Holds one page only; further pages come as separate instances.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String createTime;
        /**
         * Signed amount text, e.g. "+12.00" or "-5.00"; the row colour follows the sign.
         */
        private String moneyDesc;
        /**
         * Status text as it comes, passed on unchanged.
         */
        private String arriveStatus;

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getMoneyDesc() {
            return moneyDesc;
        }

        public String getArriveStatus() {
            return arriveStatus;
        }
    }
}
