/*
 * Holds one unit name and value pair read from JSON, both as Strings filled by Gson from their
 * annotation keys.
 */
package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class qtyList  {
    @Expose
    @SerializedName("unitname")
    private String unitname;

    /**
     * Stored as text even when it looks numeric; callers parse it themselves.
     */
    @Expose
    @SerializedName("value")
    private String value;

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
