/*
 * Contract for objects that convert themselves to and from JSONObject.
 */
package com.alravel.miniindiarestaurant.model;

import java.io.Serializable;

import org.json.JSONObject;

public interface IJConverter extends Serializable {
    public JSONObject toJson();
    public Object fromJson(JSONObject jsonObject);
}
