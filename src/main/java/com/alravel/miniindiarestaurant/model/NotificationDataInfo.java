/*
 * Gson model of the notification list reply, with no setters. `notificationList` is null when the
 * key is missing. Otherwise it holds `NotificationList` entries in the order the reply lists them.
 */
package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the notification list call.
 */
public class NotificationDataInfo {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("notificationList")
    private ArrayList<NotificationList> notificationList;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<NotificationList> getNotificationList() {
        return notificationList;
    }
}
