/*
 * One Gson model serves two roles. The outer reply object fills `code`, `message`, `suburbList`
 * and `branchList`. Each element of `suburbList` is again a `Location` that fills only
 * `locationId` and `suburbName`, leaving its other fields null.
 */
package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the suburb call (suburbList and branchList) and one delivery suburb of it.
 */
public class Location {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Elements are `Location` objects, so their own `suburbList` and `branchList` stay null unless
     * the server nests them.
     */
    @Expose
    @SerializedName("suburbList")
    private ArrayList<Location> suburbList;

    @Expose
    @SerializedName("branchList")
    private ArrayList<BranchInfo> branchList;

    @Expose
    @SerializedName("locationId")
    private String locationId;

    @Expose
    @SerializedName("suburbName")
    private String suburbName;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Location> getSuburbList() {
        return suburbList;
    }

    public ArrayList<BranchInfo> getBranchList() {
        return branchList;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getSuburbName() {
        return suburbName;
    }
}
