/*
 * One Serializable class carries an order in both directions. `PaymentMethodActivity` fills
 * `paymentDetail`, `token`, `custCardId` and `isCardSaved`, then passes the object in an Intent. A
 * Gson-parsed payment reply fills `code`, `message`, `txnId`, `paymode` and `paidmsg`. Those reply
 * fields have getters only, so they come from Gson alone.
 */
package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An order to pay: the checkout's PaymentDetail and the chosen card (token, custCardId,
 * isCardSaved), handed to PaymentResultActivity as the "PAYMENT" extra; and the reply of the
 * payment call (code, message, txnId, paymode, paidmsg). Serializable, like PaymentDetail.
 */
public class Payment implements Serializable {

    /**
     * The nested `PaymentDetail` must stay Serializable. Otherwise putting a `Payment` into an
     * Intent extra fails with `NotSerializableException`.
     */
    @Expose
    @SerializedName("paymentDetail")
    private PaymentDetail paymentDetail;

    /**
     * For card pay this holds the card's `customer` value; cash pay sets it to the empty string.
     */
    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("custCardId")
    private String custCardId;

    /**
     * A flag held as text: "1" when a saved card is chosen, "0" for cash.
     */
    @Expose
    @SerializedName("isCardSaved")
    private String isCardSaved;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("txnId")
    private String txnId;

    @Expose
    @SerializedName("paymode")
    private String paymode;

    @Expose
    @SerializedName("paidmsg")
    private String paidmsg;

    public PaymentDetail getPaymentDetail() {
        return paymentDetail;
    }

    public void setPaymentDetail(PaymentDetail paymentDetail) {
        this.paymentDetail = paymentDetail;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCustCardId() {
        return custCardId;
    }

    public void setCustCardId(String custCardId) {
        this.custCardId = custCardId;
    }

    public String getIsCardSaved() {
        return isCardSaved;
    }

    public void setIsCardSaved(String isCardSaved) {
        this.isCardSaved = isCardSaved;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getTxnId() {
        return txnId;
    }

    public String getPaymode() {
        return paymode;
    }

    public String getPaidmsg() {
        return paidmsg;
    }
}
