/*
 * Holds one service category record read from JSON: its name, type, id and image, each as a
 * String. Gson matches the capitalised keys exactly as written, and getters and setters only pass
 * the values through.
 */
package com.alravel.miniindiarestaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceCategoryList {

    /**
     * Both the field and the key start with a capital letter, and the key must match the payload's
     * case exactly.
     */
    @Expose
    @SerializedName("ServiceCategory")
    private String ServiceCategory;

    @Expose
    @SerializedName("CategoryType")
    private String CategoryType;

    public String getServiceCategoryId() {
        return ServiceCategoryId;
    }

    /**
     * The parameter differs from the field only by case, so the bare assignment still targets the
     * field.
     */
    public void setServiceCategoryId(String serviceCategoryId) {
        ServiceCategoryId = serviceCategoryId;
    }

    @Expose
    @SerializedName("ServiceCategoryId")
    private String ServiceCategoryId;

    public String getServiceCategory() {
        return ServiceCategory;
    }

    public void setServiceCategory(String serviceCategory) {
        ServiceCategory = serviceCategory;
    }

    public String getCategoryType() {
        return CategoryType;
    }

    public void setCategoryType(String categoryType) {
        CategoryType = categoryType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Expose
    @SerializedName("image")
    private String image;
}
