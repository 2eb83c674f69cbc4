/*
 * Holds the list of recharge packages, each with a goods id, a price, a virtual coin amount and a
 * giveChatNumber count. The list getter returns the field as is, so it is null when the response
 * omits it.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Recharge packages (api getRechargeList).
 */
public class RechargeModule implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<WalletCommoditiesBean> walletCommodities;

    public List<WalletCommoditiesBean> getWalletCommodities() {
        return walletCommodities;
    }

    public void setWalletCommodities(List<WalletCommoditiesBean> walletCommodities) {
        this.walletCommodities = walletCommodities;
    }

    public static class WalletCommoditiesBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Coin amount and price are doubles, so non-integer values survive parsing; formatting
         * them for display is left to the caller.
         */
        private double fictitiousCoin;
        private int giveChatNumber;
        /**
         * Identifier of the package; 0 when the response omits it.
         */
        private int goodsId;
        private double goodsPrice;

        public double getFictitiousCoin() {
            return fictitiousCoin;
        }

        public void setFictitiousCoin(double fictitiousCoin) {
            this.fictitiousCoin = fictitiousCoin;
        }

        public int getGiveChatNumber() {
            return giveChatNumber;
        }

        public void setGiveChatNumber(int giveChatNumber) {
            this.giveChatNumber = giveChatNumber;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }
    }
}
