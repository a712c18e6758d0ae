/*
 * Gson model of one entry in `UserInfo.cardList`. `PaymentMethodActivity` shows brand, last4 and
 * expiry as one radio row. On Pay it copies `customer` into `Payment.token` and `id` into
 * `Payment.custCardId`.
 */
package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved card: its id, the card customer id it belongs to, brand, expiry and last four digits.
 */
public class CardList {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * This is the value sent as the payment token for card pay. It is kept apart from `id`, which
     * becomes `custCardId`.
     */
    @Expose
    @SerializedName("customer")
    private String customer;

    @Expose
    @SerializedName("brand")
    private String brand;

    /**
     * The expiry month and year are text. The card row joins them with "/" as given, so no
     * zero-padding is added.
     */
    @Expose
    @SerializedName("exp_month")
    private String exp_month;

    @Expose
    @SerializedName("exp_year")
    private String exp_year;

    /**
     * Only the last four digits are held. The card row puts twelve X's in front of them.
     */
    @Expose
    @SerializedName("last4")
    private String last4;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getExp_month() {
        return exp_month;
    }

    public void setExp_month(String exp_month) {
        this.exp_month = exp_month;
    }

    public String getExp_year() {
        return exp_year;
    }

    public void setExp_year(String exp_year) {
        this.exp_year = exp_year;
    }

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }
}
