/*
 * A single Gson model is both the customer record and the envelope of most replies. Each call
 * fills `code`, `message` and only the fields its reply carries, leaving the rest null, so a list
 * must be null-checked before use, as `PaymentMethodActivity` does with `getCardList`. Reply-only
 * fields have getters but no setters. The profile fields (`username`, `name`, `email`, `mobile`,
 * `address`) can also be set.
 */
package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of a customer and of the reply of most calls: every reply carries code ("200" on
 * success) and message, plus the list or value its call returns. SharePref keeps the logged-in
 * customer's username, name, email, mobile and address.
 */
public class UserInfo {

    /**
     * `code` is compared as text, for example `equalsIgnoreCase("200")`. A reply without this key
     * leaves it null, and that call then throws `NullPointerException`.
     */
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    @Expose
    @SerializedName("address")
    private String address;

    /**
     * A nested `UserInfo`. Only the keys present inside that JSON object are filled; its lists and
     * `code` stay null unless they are there too.
     */
    @Expose
    @SerializedName("userdetails")
    private UserInfo userdetails;

    @Expose
    @SerializedName("serviceCategoryLists")
    private ArrayList<ServiceCategoryList> serviceCategoryLists;

    @Expose
    @SerializedName("offerLists")
    private ArrayList<OfferList> offerLists;

    @Expose
    @SerializedName("popularServicelist")
    private ArrayList<popularServicelist> popularServicelist;

    @Expose
    @SerializedName("addressList")
    private ArrayList<AddressList> addressList;

    @Expose
    @SerializedName("cardList")
    private ArrayList<CardList> cardList;

    /**
     * The field and its element type share the name `qtyList`. Inside `ArrayList<...>` the name is
     * in type position, so Java resolves it to the class, not the field.
     */
    @Expose
    @SerializedName("qtyList")
    private ArrayList<qtyList> qtyList;

    /**
     * The plural key "servicePriceLists" differs from `MenuResponse`'s "servicePriceList", so each
     * model reads only its own key.
     */
    @Expose
    @SerializedName("servicePriceLists")
    private ArrayList<ServicePriceList> servicePriceLists;

    /**
     * The JSON key itself starts with "$". Java allows "$" in identifiers, so the field and
     * `get$totalPrice` keep it. Changing the annotation value would stop the total from being
     * read.
     */
    @Expose
    @SerializedName("$totalPrice")
    private String $totalPrice;

    /**
     * The key here is singular "transactionList"; `TransactionDetails` reads the plural
     * "transactionLists" for loyalty history.
     */
    @Expose
    @SerializedName("transactionList")
    private ArrayList<TransactionList> transactionList;

    @Expose
    @SerializedName("vehicleList")
    private ArrayList<VehicleList> vehicleList;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public UserInfo getUserdetails() {
        return userdetails;
    }

    public ArrayList<ServiceCategoryList> getServiceCategoryLists() {
        return serviceCategoryLists;
    }

    public ArrayList<OfferList> getOfferLists() {
        return offerLists;
    }

    public ArrayList<popularServicelist> getPopularServicelist() {
        return popularServicelist;
    }

    public ArrayList<AddressList> getAddressList() {
        return addressList;
    }

    public ArrayList<CardList> getCardList() {
        return cardList;
    }

    public ArrayList<qtyList> getQtyList() {
        return qtyList;
    }

    public ArrayList<ServicePriceList> getServicePriceLists() {
        return servicePriceLists;
    }

    public String get$totalPrice() {
        return $totalPrice;
    }

    public ArrayList<TransactionList> getTransactionList() {
        return transactionList;
    }

    public ArrayList<VehicleList> getVehicleList() {
        return vehicleList;
    }
}
