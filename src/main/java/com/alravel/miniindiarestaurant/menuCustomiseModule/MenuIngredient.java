package com.alravel.miniindiarestaurant.menuCustomiseModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One choice of a size or add-on group: its name and its price as a plain number ("1.50").
 */
public class MenuIngredient {

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("name")
    private String name;

    public MenuIngredient(String price, String name) {
        this.price = price;
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }
}
