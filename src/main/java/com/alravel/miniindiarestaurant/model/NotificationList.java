/*
 * Gson model of one entry in `NotificationDataInfo.notificationList`. Its `message` is the
 * notification's own text. It is separate from the reply-level `message` of
 * `NotificationDataInfo`, even though both use the same JSON key.
 */
package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification: a title and its message.
 */
public class NotificationList {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("message")
    private String message;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
