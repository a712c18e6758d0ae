/*
 * Gson model of one entry in `UserInfo.offerLists`. Each field is copied from the reply key of the
 * same spelling with no checks, so a missing key leaves that field null.
 */
package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One offer banner of the home feed.
 */
public class OfferList {

    /**
     * `image` keeps the text the server sends. Nothing in this class loads it or checks it.
     */
    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("offername")
    private String offername;

    @Expose
    @SerializedName("description")
    private String description;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOffername() {
        return offername;
    }

    public void setOffername(String offername) {
        this.offername = offername;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
