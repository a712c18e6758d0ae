/*
 * Gson model of one entry in `UserInfo.addressList`. Each field is filled from the JSON key named
 * in its `@SerializedName`, and stays null when the reply leaves that key out. The getters and
 * setters are plain field access with no checks.
 */
package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One delivery address of the customer.
 */
public class AddressList {

    /**
     * The capitalised key "AddressId" must match the reply exactly. The annotation fixes the key,
     * so renaming the Java field alone does not break parsing.
     */
    @Expose
    @SerializedName("AddressId")
    private String AddressId;

    @Expose
    @SerializedName("person_name")
    private String person_name;

    @Expose
    @SerializedName("person_mobile")
    private String person_mobile;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("suburb_name")
    private String suburb_name;

    public String getAddressId() {
        return AddressId;
    }

    public void setAddressId(String AddressId) {
        this.AddressId = AddressId;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getPerson_mobile() {
        return person_mobile;
    }

    public void setPerson_mobile(String person_mobile) {
        this.person_mobile = person_mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSuburb_name() {
        return suburb_name;
    }

    public void setSuburb_name(String suburb_name) {
        this.suburb_name = suburb_name;
    }
}
