/*
 * Looks up the ingredient cell's radio image, name text and price text by id inside the cell view
 * and stores them in the inner holder's fields. On unbind it drops the holder and nulls those
 * fields. findRequiredViewAsType throws if an id is absent or the view has a different type, so a
 * layout mismatch fails at bind time.
 */
package com.alravel.miniindiarestaurant.menuCustomiseModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alravel.miniindiarestaurant.R;

public class MenuIngredientMainActivity$InnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuIngredientMainActivity.InnerAdapter.ViewHolder target;

  public MenuIngredientMainActivity$InnerAdapter$ViewHolder_ViewBinding(MenuIngredientMainActivity.InnerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_inner_content, "field 'imgContent'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tv_ingredient_price = Utils.findRequiredViewAsType(source, R.id.tv_ingredient_price, "field 'tv_ingredient_price'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuIngredientMainActivity.InnerAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and fails loudly instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgContent = null;
    target.tvContent = null;
    target.tv_ingredient_price = null;
  }
}
