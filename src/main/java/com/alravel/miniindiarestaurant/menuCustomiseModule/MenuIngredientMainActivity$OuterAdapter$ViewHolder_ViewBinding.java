/*
 * Finds the category title text and the nested grid RecyclerView in a category row by id and
 * assigns them to the outer holder's fields; unbind releases the holder and nulls both fields. The
 * lookups run while the holder's constructor is binding, so rvOuter is usable as soon as binding
 * returns.
 */
package com.alravel.miniindiarestaurant.menuCustomiseModule;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alravel.miniindiarestaurant.R;

public class MenuIngredientMainActivity$OuterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuIngredientMainActivity.OuterAdapter.ViewHolder target;

  public MenuIngredientMainActivity$OuterAdapter$ViewHolder_ViewBinding(
      MenuIngredientMainActivity.OuterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_outer_category, "field 'tvCategory'", TextView.class);
    target.rvOuter = Utils.findRequiredViewAsType(source, R.id.rv_outer, "field 'rvOuter'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MenuIngredientMainActivity.OuterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw.
    this.target = null;

    target.tvCategory = null;
    target.rvOuter = null;
  }
}
