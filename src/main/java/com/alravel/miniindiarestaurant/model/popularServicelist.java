/*
 * Gson model of one entry in `UserInfo.popularServicelist`. The lowercase class name is the same
 * word as the field that holds the list, so in `UserInfo` one name stands for both a type and a
 * field. The getters and setters are plain field access, and any key missing from the reply leaves
 * its field null.
 */
package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One popular item of the home feed. price and serviceActualPrice are plain numbers as text
 * ("9.50"), without the price unit.
 */
public class popularServicelist {

    /**
     * Ids are `String` fields. Gson also accepts a JSON number for them and stores its text, so 42
     * becomes "42".
     */
    @Expose
    @SerializedName("serviceId")
    private String serviceId;

    @Expose
    @SerializedName("serviceName")
    private String serviceName;

    /**
     * `price` and `serviceActualPrice` are both text, so parse them before comparing or
     * subtracting. Compared as strings, "12.00" sorts before "9.50".
     */
    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("serviceActualPrice")
    private String serviceActualPrice;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("serviceType")
    private String serviceType;

    @Expose
    @SerializedName("serviceTypeId")
    private String serviceTypeId;

    /**
     * `image` keeps the text the server sends; nothing in this class loads or checks it.
     */
    @Expose
    @SerializedName("image")
    private String image;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getServiceActualPrice() {
        return serviceActualPrice;
    }

    public void setServiceActualPrice(String serviceActualPrice) {
        this.serviceActualPrice = serviceActualPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
