/*
 * Stand-in for the outside verify-code SDK (a sign-in service that can't be had here): the page
 * settings. Only the product, price, phone number and authNo are shown or answered; the other
 * settings are accepted and not used.
 */
package com.neusoft.wocap.sdk;

public class WoCap {
    String authNo = "";
    String phoneNumber = "";
    String productName = "";
    String productPrice = "";

    public static class Builder {
        private final WoCap woCap = new WoCap();

        public Builder authNo(String authNo) { woCap.authNo = authNo; return this; }
        public Builder phoneNumber(String phoneNumber) { woCap.phoneNumber = phoneNumber; return this; }
        public Builder productName(String productName) { woCap.productName = productName; return this; }
        public Builder productPrice(String productPrice) { woCap.productPrice = productPrice; return this; }
        public Builder clientId(String clientId) { return this; }
        public Builder clientSecret(String clientSecret) { return this; }
        public Builder editPhoneNum(boolean editable) { return this; }
        public Builder productType(int productType) { return this; }
        public Builder serviceNumber(String serviceNumber) { return this; }
        public Builder orientation(int orientation) { return this; }
        public Builder themeColor(String themeColor) { return this; }
        public Builder productId(String productId) { return this; }
        public Builder authType(int authType) { return this; }
        public Builder effectiveType(int effectiveType) { return this; }
        public Builder netIp(String netIp) { return this; }

        public WoCap build() { return woCap; }
    }
}
