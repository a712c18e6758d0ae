/*
 * Retrofit builds a working implementation of these declarations through `Retrofit.create`. Each
 * method returns a `Call` that has not started yet; the caller starts it with `enqueue`, as
 * `PaymentMethodActivity` does with `getCardList`. Callers build the body with
 * `JSONObject.toString()`. The Retrofit instance must add `ScalarsConverterFactory` before
 * `GsonConverterFactory`, because Retrofit uses the first converter that accepts a type. In that
 * order, a `String` goes out as raw text, and any other reply type is parsed by Gson, which
 * matches JSON keys by `@SerializedName`.
 */
package com.alravel.miniindiarestaurant.comman;

import com.alravel.miniindiarestaurant.menuCustomiseModule.MenuResponse;
import com.alravel.miniindiarestaurant.model.Location;
import com.alravel.miniindiarestaurant.model.NotificationDataInfo;
import com.alravel.miniindiarestaurant.model.Payment;
import com.alravel.miniindiarestaurant.model.PaymentDetail;
import com.alravel.miniindiarestaurant.model.ServiceInfo;
import com.alravel.miniindiarestaurant.model.Trading;
import com.alravel.miniindiarestaurant.model.TransactionDetails;
import com.alravel.miniindiarestaurant.model.UserInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's calls. Each posts the JSON text it is given, as the body, to the path of its own
 * name under the caller's base URL, and reads the reply into the model its caller uses.
 */
public interface WebserviceInterface {

    @POST("getDeviceUpdate")
    Call<UserInfo> getDeviceUpdate(@Body String body);

    @POST("getLogin")
    Call<UserInfo> getLogin(@Body String body);

    @POST("getSignUp")
    Call<UserInfo> getSignUp(@Body String body);

    /**
     * The only call typed `Call<String>`. With the scalars converter first, the reply body comes
     * back as raw text and is not parsed by Gson.
     */
    @POST("getAppVersion")
    Call<String> getAppVersion(@Body String body);

    @POST("getMenuList")
    Call<ServiceInfo> getMenuList(@Body String body);

    @POST("getMenuCustomize")
    Call<MenuResponse> getMenuCustomize(@Body String body);

    @POST("getAddCart")
    Call<UserInfo> getAddCart(@Body String body);

    @POST("getExtraServiceList")
    Call<ServiceInfo> getExtraServiceList(@Body String body);

    @POST("getPriceDetail")
    Call<UserInfo> getPriceDetail(@Body String body);

    @POST("getCalulatePrice")
    Call<UserInfo> getCalulatePrice(@Body String body);

    @POST("getCartList")
    Call<ServiceInfo> getCartList(@Body String body);

    @POST("getRestroUpdateAppCartList")
    Call<ServiceInfo> getRestroUpdateAppCartList(@Body String body);

    @POST("getDeleteCartItem")
    Call<ServiceInfo> getDeleteCartItem(@Body String body);

    @POST("getSuburb")
    Call<Location> getSuburb(@Body String body);

    @POST("getTrading")
    Call<Trading> getTrading(@Body String body);

    @POST("getPaymentDetail")
    Call<PaymentDetail> getPaymentDetail(@Body String body);

    @POST("getPayment")
    Call<Payment> getPayment(@Body String body);

    @POST("getTransactionList")
    Call<UserInfo> getTransactionList(@Body String body);

    @POST("getTransactionDetails")
    Call<TransactionDetails> getTransactionDetails(@Body String body);

    /**
     * The loyalty history is read into the same `TransactionDetails` model as the order detail
     * call. Each reply fills only its own fields.
     */
    @POST("getLoyalityHistoryList")
    Call<TransactionDetails> getLoyalityHistoryList(@Body String body);

    @POST("getNotificationList")
    Call<NotificationDataInfo> getNotificationList(@Body String body);

    @POST("getCustomerAddressList")
    Call<UserInfo> getCustomerAddressList(@Body String body);

    @POST("getAddCustomerAddress")
    Call<UserInfo> getAddCustomerAddress(@Body String body);

    @POST("getDeleteAddress")
    Call<UserInfo> getDeleteAddress(@Body String body);

    @POST("getUpdateUser")
    Call<UserInfo> getUpdateUser(@Body String body);

    /**
     * `PaymentMethodActivity` posts username, providerId, source and device_type here. It reads
     * `cardList` from the `UserInfo` reply after checking that code is "200".
     */
    @POST("getCardList")
    Call<UserInfo> getCardList(@Body String body);

    @POST("getDeleteCard")
    Call<UserInfo> getDeleteCard(@Body String body);

    @POST("getUserVehicleList")
    Call<UserInfo> getUserVehicleList(@Body String body);

    @POST("getUserAddCar")
    Call<UserInfo> getUserAddCar(@Body String body);

    @POST("getDeleteVehicleData")
    Call<UserInfo> getDeleteVehicleData(@Body String body);
}
