/*
 * Gson model of one entry in the suburb reply's `branchList`. It has no setters, so both fields
 * come only from Gson and stay null if a key is missing.
 */
package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One pick-up branch.
 */
public class BranchInfo {

    @Expose
    @SerializedName("branch_id")
    private String branch_id;

    @Expose
    @SerializedName("branchname")
    private String branchname;

    public String getBranch_id() {
        return branch_id;
    }

    public String getBranchname() {
        return branchname;
    }
}
