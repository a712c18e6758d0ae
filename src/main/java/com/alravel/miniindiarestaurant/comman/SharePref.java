package com.alravel.miniindiarestaurant.comman;

import android.content.Context;
import android.content.SharedPreferences;

import com.alravel.miniindiarestaurant.model.UserInfo;

import java.util.Locale;

/**
 * Values the screens share: the restaurant's provider id, the choices handed from one screen to
 * the next, and the logged-in customer, kept in the SharedPreferences file "_USER_INFO" (logging
 * out clears that file). The app's Application class hands it its Context through init.
 */
public class SharePref {
    private static final String USER_INFO = "_USER_INFO";
    private static final String DEVICE_INFO = "_DEVICE_INFO";
    private static Context context;

    public static String getProviderId = "1";
    public static String PrimeryCategoryIdIntent = "";
    public static String PrimeryCategoryNameIntent = "";
    public static String PrimeryServiceIdIntent = "";
    public static String PrimaryCustomerAddress = "";
    public static String PrimaryCustomerDelivarySuburb = "";

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /**
     * The logged-in customer; with nobody logged in, a UserInfo whose fields are all "".
     */
    public static UserInfo getCustUserInfo() {
        SharedPreferences preferences = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        UserInfo userInfo = new UserInfo();
        userInfo.setUsername(preferences.getString("username", ""));
        userInfo.setName(preferences.getString("name", ""));
        userInfo.setEmail(preferences.getString("email", ""));
        userInfo.setMobile(preferences.getString("mobile", ""));
        userInfo.setAddress(preferences.getString("address", ""));
        return userInfo;
    }

    public static void setCustUserInfo(UserInfo userInfo) {
        context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit()
                .putString("username", userInfo.getUsername())
                .putString("name", userInfo.getName())
                .putString("email", userInfo.getEmail())
                .putString("mobile", userInfo.getMobile())
                .putString("address", userInfo.getAddress())
                .commit();
    }

    /**
     * The stored push token, "" when none (this build has no push service that stores one).
     */
    public static String getStoreDeviceToken() {
        return context.getSharedPreferences(DEVICE_INFO, Context.MODE_PRIVATE).getString("fcmtoken", "");
    }

    public static DeviceInfo getDeviceInfo() {
        return new DeviceInfo();
    }

    /**
     * Details of the device the app runs on.
     */
    public static class DeviceInfo {
        public String getCountryCode() {
            return Locale.getDefault().getCountry();
        }
    }
}
