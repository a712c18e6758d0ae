package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One size or unit price of a menu item: its name and price ("8.00").
 */
public class ServicePriceList {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("price")
    private String price;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
