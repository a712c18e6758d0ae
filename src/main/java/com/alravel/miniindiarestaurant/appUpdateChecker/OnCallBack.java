/*
 * Callback contract that reports update availability, whether the update is forced, and any error
 * text.
 */
package com.alravel.miniindiarestaurant.appUpdateChecker;

public interface OnCallBack {
    public boolean Done(boolean updateAvailable, boolean forceUpdate, String error);
}
