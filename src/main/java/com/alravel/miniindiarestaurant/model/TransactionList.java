/*
 * Holds one transaction row from JSON: order and transaction ids, status, delivery option and
 * time, pickup address, dates, payment mode and amounts, all as Strings. Gson maps each field by
 * the key in its annotation and the accessors pass values through unchanged. Dates and amounts are
 * not parsed here, so their format is whatever the payload sent.
 */
package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionList {
    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Expose
    @SerializedName("orderStatus")
    private String orderStatus;

    public String getDeliveryOption() {
        return deliveryOption;
    }

    public void setDeliveryOption(String deliveryOption) {
        this.deliveryOption = deliveryOption;
    }

    @Expose
    @SerializedName("deliveryOption")
    private String deliveryOption;


    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * Public and also reachable through getTotal_amount and setTotal_amount; Gson fills it from
     * the key total_amount.
     */
    @Expose
    @SerializedName("total_amount")
    public String total_amount;

    @Expose
    @SerializedName("pickupAddress")
    private String pickupAddress;
    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    /**
     * Gson fills this by its annotation key, so declaring it after its getter and setter has no
     * effect.
     */
    @Expose
    @SerializedName("orderid")
    public String orderid;

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    /**
     * The field is named Time but bound to the deliveryTime key, so getTime and setTime carry the
     * payload's delivery time.
     */
    @Expose
    @SerializedName("deliveryTime")
    private String Time;

    public String getTime() {
        return Time;
    }

    /**
     * The parameter differs from the field only by case, so the bare assignment writes the field.
     */
    public void setTime(String time) {
        Time = time;
    }

    @Expose
    @SerializedName("transid")
    public String transid;

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String getTran_date() {
        return tran_date;
    }

    public void setTran_date(String tran_date) {
        this.tran_date = tran_date;
    }

    public String getBook_date() {
        return book_date;
    }

    public void setBook_date(String book_date) {
        this.book_date = book_date;
    }

    /**
     * Transaction and booking dates are stored as separate raw strings; no ordering between them
     * is checked.
     */
    @Expose
    @SerializedName("tran_date")
    public String tran_date;

    @Expose
    @SerializedName("book_date")
    public String book_date;



    public String getPaymentmode() {
        return paymentmode;
    }

    public void setPaymentmode(String paymentmode) {
        this.paymentmode = paymentmode;
    }

    @Expose
    @SerializedName("paymentmode")
    private String paymentmode;


    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Held apart from total_amount under its own key; neither value is computed from the other.
     */
    @Expose
    @SerializedName("amount")
    private String amount;
}
