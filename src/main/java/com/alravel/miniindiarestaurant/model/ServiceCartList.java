/*
 * Gson model of one row of `ServiceInfo.cartList`. Every field is a String, so totalling a cart
 * means parsing `price` and `itemQty` in the caller, and a null or malformed value has to be
 * handled there. The getters and setters add no checks, and a key missing from the reply leaves
 * its field null.
 */
package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One cart row. price and itemQty are text ("12.50", "2"); CartId identifies the row on the server.
 */
public class ServiceCartList {

    /**
     * The key must be exactly "CartId", capital C included. The annotation fixes it, not the field
     * name.
     */
    @Expose
    @SerializedName("CartId")
    private String CartId;

    @Expose
    @SerializedName("serviceId")
    private String serviceId;

    @Expose
    @SerializedName("servicename")
    private String servicename;

    /**
     * The add-ons arrive as one string, exactly as the server sends them. Nothing here splits them
     * into `MenuIngredient` objects.
     */
    @Expose
    @SerializedName("serviceAddon")
    private String serviceAddon;

    /**
     * Parsing example: price "12.50" and itemQty "2" give 12.5 and 2 through `Double.parseDouble`
     * and `Integer.parseInt`. An itemQty of "2.0" would make `Integer.parseInt` throw
     * `NumberFormatException`.
     */
    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("itemQty")
    private String itemQty;

    @Expose
    @SerializedName("vehicletype")
    private String vehicletype;

    @Expose
    @SerializedName("servicetype")
    private String servicetype;

    /**
     * Null when the row carries no serviceNote key.
     */
    @Expose
    @SerializedName("serviceNote")
    private String serviceNote;

    public String getCartId() {
        return CartId;
    }

    public void setCartId(String CartId) {
        this.CartId = CartId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServicename() {
        return servicename;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public String getServiceAddon() {
        return serviceAddon;
    }

    public void setServiceAddon(String serviceAddon) {
        this.serviceAddon = serviceAddon;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getItemQty() {
        return itemQty;
    }

    public void setItemQty(String itemQty) {
        this.itemQty = itemQty;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public String getServicetype() {
        return servicetype;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public String getServiceNote() {
        return serviceNote;
    }

    public void setServiceNote(String serviceNote) {
        this.serviceNote = serviceNote;
    }
}
