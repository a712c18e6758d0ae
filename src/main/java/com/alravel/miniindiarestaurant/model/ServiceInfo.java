package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the menu, extras and cart replies: code, message and the items (serviceList)
 * or the cart rows (cartList).
 */
public class ServiceInfo {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("serviceList")
    private ArrayList<ServiceList> serviceList;

    @Expose
    @SerializedName("cartList")
    private ArrayList<ServiceCartList> cartList;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ServiceList> getServiceList() {
        return serviceList;
    }

    public ArrayList<ServiceCartList> getCartList() {
        return cartList;
    }
}
