package com.alravel.miniindiarestaurant.comman;

/**
 * App-wide values: the price unit put before every amount, the least net amount a delivery order
 * needs, and the address that enquiries are mailed to.
 */
public class constants {
    public static final String APP_PRICE_UNIT = "$";
    public static final int MINIMUM_DELIVERY_ORDER_PRICE = 20;
    public static final String CLIENT_SUPPORT_EMAIL = "support@restaurant.example";
}
