/*
 * Carries the package list that the OpenService calls return. Each Openbean is one package read
 * from the reply, with plain getters and setters and no logic of its own.
 */
package com.brinenor.aenterprise.ui.response;

import java.util.List;

/**
 * The service packages on sale (in "date"): each a price, the coins or minutes it gives and its
 * period ("year", "season", "month").
 */
public class OpenServiceRponse extends BaseResponse {

    /**
     * Left null when the reply has no list, so callers check it before looping over it.
     */
    private List<Openbean> date;

    public List<Openbean> getDate() {
        return date;
    }

    public void setDate(List<Openbean> date) {
        this.date = date;
    }

    public static class Openbean {

        /**
         * The package's id, an int, so it reads 0 when the reply leaves it out.
         */
        private int pricePackageId;

        private float amount;

        private int giftAmount;

        private String type;

        public int getPricePackageId() {
            return pricePackageId;
        }

        public void setPricePackageId(int pricePackageId) {
            this.pricePackageId = pricePackageId;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public int getGiftAmount() {
            return giftAmount;
        }

        public void setGiftAmount(int giftAmount) {
            this.giftAmount = giftAmount;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
