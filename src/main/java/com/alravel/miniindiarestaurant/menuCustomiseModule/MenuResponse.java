package com.alravel.miniindiarestaurant.menuCustomiseModule;

import com.alravel.miniindiarestaurant.model.ServicePriceList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the menu customise call: code, message, the sizes (servicePriceList) and the add-on
 * groups (menuIngredientGroup). The screen also builds one per shown group, with its name and
 * choices, through the constructor; name and menuIngredients are not read from the reply.
 */
public class MenuResponse {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("servicePriceList")
    private List<ServicePriceList> servicePriceList;

    @Expose
    @SerializedName("menuIngredientGroup")
    private List<MenuIngredientGroup> menuIngredientGroup;

    private String name;

    private List<MenuIngredient> menuIngredients;

    public MenuResponse(String name, List<MenuIngredient> menuIngredients) {
        this.name = name;
        this.menuIngredients = menuIngredients;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ServicePriceList> getServicePriceList() {
        return servicePriceList;
    }

    public List<MenuIngredientGroup> getMenuIngredientGroup() {
        return menuIngredientGroup;
    }

    public String getName() {
        return name;
    }

    public List<MenuIngredient> getMenuIngredients() {
        return menuIngredients;
    }
}
