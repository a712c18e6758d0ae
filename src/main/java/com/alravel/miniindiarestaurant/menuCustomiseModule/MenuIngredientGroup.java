package com.alravel.miniindiarestaurant.menuCustomiseModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One add-on group of a dish (name) with its choices (ingredient); the screen also keeps the
 * chosen choice of each group in one.
 */
public class MenuIngredientGroup {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("ingredient")
    private List<MenuIngredient> ingredient;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MenuIngredient> getIngredient() {
        return ingredient;
    }

    public void setIngredient(List<MenuIngredient> ingredient) {
        this.ingredient = ingredient;
    }
}
