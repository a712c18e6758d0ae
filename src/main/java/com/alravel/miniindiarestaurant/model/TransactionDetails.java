/*
 * A single read-only Gson model covers two different replies. Any field a reply leaves out stays
 * null. Reading an order field from a loyalty reply, or the reverse, gives null rather than an
 * error. There are no setters, so every value comes from Gson. A JSON number sent for one of these
 * String fields is stored as its text, for example 5 becomes "5".
 */
package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the order detail call (the order's fields and its items in serviceList) and of the
 * loyalty call (terms, service_count, loyalitytitle, loyalitymessage and transactionLists).
 * Amounts are plain numbers as text, without the price unit.
 */
public class TransactionDetails {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("terms")
    private String terms;

    /**
     * `service_count` is text, so parse it before comparing counts. A string comparison puts "10"
     * before "9".
     */
    @Expose
    @SerializedName("service_count")
    private String service_count;

    @Expose
    @SerializedName("loyalitytitle")
    private String loyalitytitle;

    @Expose
    @SerializedName("loyalitymessage")
    private String loyalitymessage;

    /**
     * The key is plural here ("transactionLists") but singular in `UserInfo` ("transactionList").
     * Because the keys differ, each model picks up only its own list.
     */
    @Expose
    @SerializedName("transactionLists")
    private ArrayList<TransactionList> transactionLists;

    @Expose
    @SerializedName("orderid")
    private String orderid;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    @Expose
    @SerializedName("address")
    private String address;

    /**
     * `book_date`, `deliveryTime` and `tran_date` keep whatever text format the server sends;
     * nothing in this class parses them.
     */
    @Expose
    @SerializedName("book_date")
    private String book_date;

    @Expose
    @SerializedName("deliveryTime")
    private String deliveryTime;

    @Expose
    @SerializedName("tran_date")
    private String tran_date;

    /**
     * Amounts carry no price unit. To show one, prefix `constants.APP_PRICE_UNIT`, so "25.00" is
     * shown as "$25.00". To add or subtract amounts, parse them first, because `String` + `String`
     * concatenates: "25.00" + "5.00" becomes "25.005.00".
     */
    @Expose
    @SerializedName("total_amount")
    private String total_amount;

    @Expose
    @SerializedName("pay_amt")
    private String pay_amt;

    @Expose
    @SerializedName("prodiscount")
    private String prodiscount;

    @Expose
    @SerializedName("deliveryCharge")
    private String deliveryCharge;

    @Expose
    @SerializedName("paymentmode")
    private String paymentmode;

    @Expose
    @SerializedName("cust_comment")
    private String cust_comment;

    @Expose
    @SerializedName("deliveryOption")
    private String deliveryOption;

    /**
     * The order's items reuse `ServiceList`, the same model the menu reply uses for its items.
     */
    @Expose
    @SerializedName("serviceList")
    private ArrayList<ServiceList> serviceList;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getTerms() {
        return terms;
    }

    public String getService_count() {
        return service_count;
    }

    public String getLoyalitytitle() {
        return loyalitytitle;
    }

    public String getLoyalitymessage() {
        return loyalitymessage;
    }

    public ArrayList<TransactionList> getTransactionLists() {
        return transactionLists;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getBook_date() {
        return book_date;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getTran_date() {
        return tran_date;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getPay_amt() {
        return pay_amt;
    }

    public String getProdiscount() {
        return prodiscount;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    public String getCust_comment() {
        return cust_comment;
    }

    public String getDeliveryOption() {
        return deliveryOption;
    }

    public ArrayList<ServiceList> getServiceList() {
        return serviceList;
    }
}
