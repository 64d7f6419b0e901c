/*
 * Holds one billing order's parameters, set once by the constructor and read through getters.
 */
package com.unicom.xiaowo.pay;

//计费参数对象
public class OrderInfo {
    private String payType = "";
    private String serviceId = "";
    private String productName = "";
    private String price = "";
    private String cpOrderId = "";

    public OrderInfo(String serviceId, String productName, String price, String cpOrderId, String payType) {
        this.serviceId = serviceId;
        this.productName = productName;
        this.price = price;
        this.cpOrderId = cpOrderId;
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * The stored price is in hundredths: "150" gives 1.5f, returned as "1.5", and "100" gives
     * "1.0"; a non-numeric price throws NumberFormatException.
     */
    public String getPrice() {
        return Float.valueOf(price) / 100 + "";
    }

    public String getServiceId() {
        return serviceId;
    }
}
