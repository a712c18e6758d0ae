/*
 * Binds the screen's main list RecyclerView into the activity's rvMain field and nulls it on
 * unbind. The one-argument constructor searches the window's decor view, so it finds rv_main only
 * after setContentView has installed the layout.
 */
package com.alravel.miniindiarestaurant.menuCustomiseModule;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alravel.miniindiarestaurant.R;

public class MenuIngredientMainActivity_ViewBinding implements Unbinder {
  private MenuIngredientMainActivity target;

  public MenuIngredientMainActivity_ViewBinding(MenuIngredientMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuIngredientMainActivity_ViewBinding(MenuIngredientMainActivity target, View source) {
    this.target = target;

    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MenuIngredientMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of passing.
    this.target = null;

    target.rvMain = null;
  }
}
