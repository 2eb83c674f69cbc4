/*
 * Wraps one page of wallet bill entries. Each entry records a coin value, the balance after it, a
 * type code, a millisecond time, a description and an id. The type is text, so callers compare it
 * with "1" as a string. The list getter returns null when unset.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of wallet bills (api getBillList).
 */
public class BillBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * consumptionType "1" is income; createTime is in milliseconds; walletBillId is the
     * paging cursor.
     */
    public static class ListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Doubles hold fractional coins such as 0.5, but summing them can show rounding, e.g. 0.1
         * + 0.2 gives 0.30000000000000004.
         */
        private double coin;
        /**
         * Stored independently of coin; nothing here checks it against a prior balance plus or
         * minus coin.
         */
        private double coinAfter;
        private String consumptionType;
        /**
         * Fits new java.util.Date(createTime); for example, 1000 is one second after the epoch.
         */
        private long createTime;
        private String description;
        private int walletBillId;

        public double getCoin() {
            return coin;
        }

        public void setCoin(double coin) {
            this.coin = coin;
        }

        public double getCoinAfter() {
            return coinAfter;
        }

        public void setCoinAfter(double coinAfter) {
            this.coinAfter = coinAfter;
        }

        public String getConsumptionType() {
            return consumptionType == null ? "" : consumptionType;
        }

        public void setConsumptionType(String consumptionType) {
            this.consumptionType = consumptionType;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getDescription() {
            return description == null ? "" : description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getWalletBillId() {
            return walletBillId;
        }

        public void setWalletBillId(int walletBillId) {
            this.walletBillId = walletBillId;
        }
    }
}
