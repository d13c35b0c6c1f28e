/*
 * Wraps the card reading in one Data object under data; each field holds the server's text as set,
 * with no checks here, and a missing field reads as null.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * The server's reading of an ID card's portrait side: name, number and the address on the card.
 */
public class IdcardResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String name;
        /**
         * The number stays text, so a final X in an ID number is kept.
         */
        private String number;
        private String cardAddress;
        /**
         * cardRecognizeId is carried with the reading and returned unchanged by its getter;
         * nothing in this class uses it.
         */
        private String cardRecognizeId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getCardAddress() {
            return cardAddress;
        }

        public void setCardAddress(String cardAddress) {
            this.cardAddress = cardAddress;
        }

        public String getCardRecognizeId() {
            return cardRecognizeId;
        }

        public void setCardRecognizeId(String cardRecognizeId) {
            this.cardRecognizeId = cardRecognizeId;
        }
    }
}
