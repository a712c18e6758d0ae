/*
 * Holds one vehicle record from JSON: model, VIN, registration number, type, type image, id and
 * description, all as Strings. Gson fills each field from its annotation key, the accessors only
 * pass values through, and Serializable lets a whole record travel through Java serialization.
 */
package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VehicleList implements Serializable {

    @Expose
    @SerializedName("car_model")
    private String car_model;

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getRegistration_number() {
        return registration_number;
    }

    public void setRegistration_number(String registration_number) {
        this.registration_number = registration_number;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    /**
     * The key is the uppercase VIN, and it must keep that case to match the payload.
     */
    @Expose
    @SerializedName("VIN")
    private String VIN;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    @Expose
    @SerializedName("vehicleId")
    private String vehicleId;

    public String getVehicletypeImage() {
        return vehicletypeImage;
    }

    public void setVehicletypeImage(String vehicletypeImage) {
        this.vehicletypeImage = vehicletypeImage;
    }

    @Expose
    @SerializedName("registration_number")
    private String registration_number;

    /**
     * The blank line between the two annotations has no effect; both still apply to the field
     * below.
     */
    @Expose

    @SerializedName("vehicletype")
    private String vehicletype;

    /**
     * Kept as the raw string from the payload; nothing here loads or checks what it refers to.
     */
    @Expose
    @SerializedName("vehicletypeImage")
    private String vehicletypeImage;




    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    @Expose
    @SerializedName("description")
    private String description;



}
