/*
 * As with `Location`, one class serves as both the trading hours reply (`code`, `message`,
 * `tradingHours`) and each slot inside it. A slot fills only `time`, which stays the server's text
 * and is not parsed into a time value.
 */
package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the trading hours call (tradingHours) and one time slot of it.
 */
public class Trading {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Each slot is another `Trading` whose `code`, `message` and `tradingHours` stay null.
     */
    @Expose
    @SerializedName("tradingHours")
    private ArrayList<Trading> tradingHours;

    @Expose
    @SerializedName("time")
    private String time;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Trading> getTradingHours() {
        return tradingHours;
    }

    public String getTime() {
        return time;
    }
}
