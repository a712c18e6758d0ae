/*
 * Holds one service entry from JSON: its id, name, type, category, prices, quantity, add-on, note,
 * description and image, all as Strings. Gson fills each field from the key in its annotation, and
 * the accessors only read or write the stored value. No field is parsed or validated, so
 * numeric-looking values such as price or itemQty must be converted by callers, and a key missing
 * from the payload leaves its field null.
 */
package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceList {

    @Expose
    @SerializedName("service_type")
    private String service_type;


    @Expose
    @SerializedName("mainCategory")
    private String mainCategory;

    /**
     * Held apart from price under its own key; this class never compares the two or derives one
     * from the other.
     */
    @Expose
    @SerializedName("actual_price")
    private String actual_price;

    /**
     * The quantity is text, so a caller changing it must parse, adjust and write back a string.
     */
    @Expose
    @SerializedName("itemQty")
    private String itemQty;

    public String getServiceAddon() {
        return serviceAddon;
    }

    public void setServiceAddon(String serviceAddon) {
        this.serviceAddon = serviceAddon;
    }

    /**
     * A single string per service; any list structure inside it is left to the code that reads it.
     */
    @Expose
    @SerializedName("serviceAddon")
    private String serviceAddon;

    public String getItemQty() {
        return itemQty;
    }

    public void setItemQty(String itemQty) {
        this.itemQty = itemQty;
    }

    public String getActual_price() {
        return actual_price;
    }

    public String getMainCategory() {
        return mainCategory;
    }

    public void setMainCategory(String mainCategory) {
        this.mainCategory = mainCategory;
    }

    public void setActual_price(String actual_price) {
        this.actual_price = actual_price;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    /**
     * Public as well as exposed through accessors, so it can be read or written directly; Gson
     * maps it under the same key either way.
     */
    @Expose
    @SerializedName("serviceId")
    public String serviceId;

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

    @Expose
    @SerializedName("servicename")
    public String servicename;

    @Expose
    @SerializedName("image")
    private String image;


    /**
     * Separate from service_type; the two are stored independently and never checked against each
     * other.
     */
    @Expose
    @SerializedName("serviceTypeId")
    private String serviceTypeId;


    @Expose
    @SerializedName("price")
    private String price;



    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Expose
    @SerializedName("description")
    public String description;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getServiceNote() {
        return serviceNote;
    }

    public void setServiceNote(String serviceNote) {
        this.serviceNote = serviceNote;
    }

    @Expose
    @SerializedName("serviceNote")
    private String serviceNote;




}
