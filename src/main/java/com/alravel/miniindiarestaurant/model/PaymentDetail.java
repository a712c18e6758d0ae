/*
 * Holds the fields of one payment payload (amounts, addresses, promo, loyalty, delivery and
 * pay-mode values) as plain strings, with getters and setters as its only behaviour. Gson fills or
 * writes each field under the key named in its @SerializedName, and @Expose keeps the field in
 * play when Gson is built to skip fields without that annotation. Nothing is checked, parsed or
 * computed here, so amounts and dates stay in whatever text form the payload used. Implementing
 * Serializable lets an instance go through Java serialization, which works because every field is
 * a String.
 */
package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentDetail implements Serializable {

    @Expose
    @SerializedName("comment")
    private String comment;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("dropAddress")
    private String dropAddress;

    @Expose
    @SerializedName("pickupAddress")
    private String pickupAddress;

    @Expose
    @SerializedName("deliveryOption")
    private String deliveryOption;

    @Expose
    @SerializedName("locationId")
    private String locationId;




    @Expose
    @SerializedName("deliveryTime")
    private String deliveryTime;

    /**
     * Returns the total as text; callers must parse it before doing arithmetic, and it is null
     * when the key was missing from the parsed JSON.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Where this field sits among the accessors has no effect on key matching; only the annotation
     * string decides which JSON key fills it.
     */
    @Expose
    @SerializedName("totalAmount")
    private String totalAmount;

    public String getDropAddress() {
        return dropAddress;
    }

    public void setDropAddress(String dropAddress) {
        this.dropAddress = dropAddress;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The key is all lowercase, unlike most keys here, and Gson matches keys by case, so this
     * string must equal the payload's key exactly.
     */
    @Expose
    @SerializedName("promomessage")
    private String promomessage;


    /**
     * No code here derives this from totalAmount, promoDiscount or subcharge, so each amount must
     * be supplied or set on its own.
     */
    @Expose
    @SerializedName("netAmount")
    private String netAmount;


    /**
     * The key is kept as spelled; renaming the Java field is harmless, but editing this string
     * would stop it matching the payload.
     */
    @Expose
    @SerializedName("loyalitymessage")
    private String loyalitymessage;

    public String getSubcharge() {
        return subcharge;
    }

    public void setSubcharge(String subcharge) {
        this.subcharge = subcharge;
    }

    @Expose
    @SerializedName("subcharge")
    private String subcharge;

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    @Expose
    @SerializedName("coupon")
    private String coupon;

    public String getLoyalityPoint() {
        return loyalityPoint;
    }

    public void setLoyalityPoint(String loyalityPoint) {
        this.loyalityPoint = loyalityPoint;
    }

    public String getPromoDiscount() {
        return promoDiscount;
    }

    public void setPromoDiscount(String promoDiscount) {
        this.promoDiscount = promoDiscount;
    }

    @Expose
    @SerializedName("loyalityPoint")
    private String loyalityPoint;

    @Expose
    @SerializedName("promoDiscount")
    private String promoDiscount;

    public String getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getPromomessage() {
        return promomessage;
    }

    public void setPromomessage(String promomessage) {
        this.promomessage = promomessage;
    }

    public String getLoyalitymessage() {
        return loyalitymessage;
    }

    public void setLoyalitymessage(String loyalitymessage) {
        this.loyalitymessage = loyalitymessage;
    }

    public String getDeliveryOption() {
        return deliveryOption;
    }

    public void setDeliveryOption(String deliveryOption) {
        this.deliveryOption = deliveryOption;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    @Expose
    @SerializedName("promoCode")
    private String promoCode;

    /**
     * The flag is held as a String, so any yes/no meaning is decided by whoever reads it, not by
     * this class.
     */
    @Expose
    @SerializedName("isUsedLoylity")
    private String isUsedLoylity;

    @Expose
    @SerializedName("payMode")
    private String payMode;

    /**
     * No range or set of values is enforced; the field holds whatever string the payload or a
     * setter gave it.
     */
    @Expose
    @SerializedName("code")
    private String code;

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getIsUsedLoylity() {
        return isUsedLoylity;
    }

    public void setIsUsedLoylity(String isUsedLoylity) {
        this.isUsedLoylity = isUsedLoylity;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * A third address field, separate from dropAddress and pickupAddress; none of the three is
     * filled from another.
     */
    @Expose
    @SerializedName("address")
    private String address;


}
