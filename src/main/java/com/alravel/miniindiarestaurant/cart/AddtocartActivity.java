/*
 * Shows the user's cart as a list loaded from a web service, and lets the user change item
 * quantities, delete items, add extras or go on to payment. onResume calls getServerData. Its
 * response fills the one ArrayList shared by the activity and its CustomAdapter, then switches
 * between the list and an empty-cart panel. Row buttons call CartItemQty or, after a confirmation
 * dialog, PostDeleteCartItem. Each posts a JSON string and, when the reply code matches "200",
 * calls getServerData again so the list is redrawn from the server. Every request builds its own
 * Retrofit client and is handled asynchronously.
 */
package com.alravel.miniindiarestaurant.cart;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.activity.HomeActivity;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.comman.Utilities;
import com.alravel.miniindiarestaurant.comman.WebserviceInterface;
import com.alravel.miniindiarestaurant.menu.ExtraServiceListActivity;
import com.alravel.miniindiarestaurant.model.ServiceCartList;
import com.alravel.miniindiarestaurant.model.ServiceInfo;
import com.alravel.miniindiarestaurant.order.PaymentDetailActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Implementing Callback lets getServerData enqueue with this, so the onResponse and onFailure
 * below handle only the cart-list load; the delete and quantity requests use their own anonymous
 * callbacks.
 */
public class AddtocartActivity extends AppCompatActivity implements Callback<ServiceInfo> {

    RecyclerView recycler_view;
    CustomAdapter listAdapter;
    TextView btn_extra,btn_apply_promo;
    Button btn_addtocart_procced;
    LinearLayout cart_empty_ll,footer;
    ProgressDialog progressBar;
    /**
     * A single list instance that the adapter also holds; onResponse clears and refills it in
     * place rather than replacing it, so the adapter's reference keeps pointing at the live data.
     */
    ArrayList<ServiceCartList>serviceListArrayList=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtocart);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        progressBar= new ProgressDialog(this);
        // Back can dismiss the dialog, but the request is not cancelled, and its callback still
        // updates the list when it arrives.
        progressBar.setCancelable(true);
        progressBar.setMessage("Loading...");
        cart_empty_ll= findViewById(R.id.cart_empty_ll);
        footer= findViewById(R.id.footer);
        recycler_view= findViewById(R.id.service_recycleview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the same list object, which is why onResponse only has to call
        // notifyDataSetChanged after changing it.
        listAdapter = new CustomAdapter(AddtocartActivity.this, serviceListArrayList);
        recycler_view.setAdapter(listAdapter);
        /* btn_extra  click event */
        btn_extra= findViewById(R.id.txt_add_extra);
        btn_extra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation happens only when showInternetAlert returns true; on return, onResume
                // reloads the cart so newly added extras appear.
                if (Utilities.showInternetAlert(AddtocartActivity.this)) {
                    startActivity(new Intent(getApplicationContext(), ExtraServiceListActivity.class));
                }
            }
        });
        /*procced button click event*/
        btn_addtocart_procced= findViewById(R.id.btn_addtocart_procced);
        btn_addtocart_procced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.showInternetAlert(AddtocartActivity.this)) {

                    // No cart data is passed in the intent; the payment screen starts with nothing
                    // but the intent itself.
                    startActivity(new Intent(getApplicationContext(), PaymentDetailActivity.class));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate fetches the cart on first show and again on each
        // return from the extras, payment or home screens.
        if (Utilities.showInternetAlert(this)) {
            getServerData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.customer_address, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_address) {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            return true;
        }
        // The home branch finishes the activity but still falls through to super, while the
        // add-address branch returns true itself.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getServerData() {
        progressBar.show();
        String  myUrl = "https://restaurant.example/RestaurantApp/";
        // Scalars is registered before Gson, so the String body from paramObject.toString() goes
        // out as plain text instead of being re-encoded as a quoted JSON string, while the
        // ServiceInfo reply is still parsed by Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(myUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface service = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject paramObject = new JSONObject();
            // getCustUserInfo() must return a user here, since a NullPointerException from
            // getUsername() is not caught by the JSONException handler.
            paramObject.put("provider_id",SharePref.getProviderId);
            paramObject.put("username", SharePref.getCustUserInfo().getUsername());
            Log.e("dataput", paramObject.toString());
            Call<ServiceInfo> call = service.getCartList(paramObject.toString());
            // enqueue returns at once; the reply arrives later on the main thread in onResponse or
            // onFailure, and both dismiss the progress dialog.
            call.enqueue(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {
        progressBar.dismiss();
        try {
            // Clearing before the code check means a non-200 reply, or an exception thrown below,
            // leaves an empty list instead of the previous rows.
            serviceListArrayList.clear();
            // The case-insensitive comparison is what matches: a code of "200" fills the list,
            // while any other code, such as "404", leaves it empty.
            if (response.body().getCode().equalsIgnoreCase("200")|| response.body().getCode() == "200") {
                for (ServiceCartList cartItem : response.body().getCartList()){
                    // Only these nine fields are copied into fresh objects; any other field of the
                    // reply item is not carried over to the adapter.
                    ServiceCartList newServiceCartList =new ServiceCartList();
                    newServiceCartList.setCartId(cartItem.getCartId());
                    newServiceCartList.setServiceId(cartItem.getServiceId());
                    newServiceCartList.setServicename(cartItem.getServicename());
                    newServiceCartList.setServiceAddon(cartItem.getServiceAddon());
                    newServiceCartList.setPrice(cartItem.getPrice());
                    newServiceCartList.setItemQty(cartItem.getItemQty());
                    newServiceCartList.setVehicletype(cartItem.getVehicletype());
                    newServiceCartList.setServicetype(cartItem.getServicetype());
                    newServiceCartList.setServiceNote(cartItem.getServiceNote());
                    serviceListArrayList.add(newServiceCartList);
                }
                listAdapter.notifyDataSetChanged();
            }
            // This runs for non-200 codes as well, so the cleared list is redrawn with no rows.
            listAdapter.notifyDataSetChanged();
            // With zero rows, the empty-cart panel is shown and both the list and the footer are
            // hidden; with one or more rows, the reverse.
            if (serviceListArrayList.size()<1){
                cart_empty_ll.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
                footer.setVisibility(View.GONE);
            }else {
                cart_empty_ll.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);
                footer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // This is also reached when getCode() or getCartList() returns null; in every such
            // case, the visibility switch above is skipped, so the panels keep the state they had
            // before this load.
            progressBar.dismiss();
            // No body (an HTTP error): the cleared list is shown, with the failure's message.
            listAdapter.notifyDataSetChanged();
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<ServiceInfo> call, Throwable t) {
        progressBar.dismiss();
        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
    }

    /**
     * An inner, non-static class, so row click handlers can call the activity's PopDeleteAlert and
     * CartItemQty directly.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
        Context context;
        ArrayList<ServiceCartList> cartLists;
        /**
         * One scratch value shared by every row and overwritten on each bind and click; it holds
         * no per-row state.
         */
        int quantity=0;

        public CustomAdapter(Context context, ArrayList<ServiceCartList> cartLists) {
            this.context= context;
            this.cartLists = cartLists;
        }

        @Override
        public CustomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cart_list, parent, false);
            return new CustomAdapter.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(CustomAdapter.MyViewHolder holder, final int position) {
            // - get data from your itemsData at this position
            // - replace the contents of the view with that itemsData
            final ServiceCartList cartList = cartLists.get(position);
            holder.txtname.setText(cartList.getServicename());
            holder.txtprice.setText("$" + cartList.getPrice());
            // Both branches set visibility because row holders are recycled, and a reused row
            // would otherwise keep the previous item's addon, category or note state.
            if (Utilities.StringisNotEmpty(cartList.getServiceAddon())){
                holder.ll_addonservice.setVisibility(View.VISIBLE);
                holder.tv_menu_addon.setText(cartList.getServiceAddon());
            }else {
                holder.ll_addonservice.setVisibility(View.GONE);
            }
            if (Utilities.StringisNotEmpty(cartList.getServicetype())){
                holder.tv_menu_category.setVisibility(View.VISIBLE);
                holder.tv_menu_category.setText(cartList.getServicetype());
            }else {
                holder.tv_menu_category.setVisibility(View.GONE);
            }
            if (Utilities.StringisNotEmpty(cartList.getServiceNote())){
                holder.tv_menu_note.setVisibility(View.VISIBLE);
                holder.tv_menu_note.setText("Instructions: "+cartList.getServiceNote());
            }else {
                holder.tv_menu_note.setVisibility(View.GONE);
            }
            // itemQty must be a decimal integer string; otherwise parseInt throws
            // NumberFormatException during binding, which nothing here catches.
            quantity = Integer.parseInt(cartList.getItemQty());
            holder.tv_menu_qty.setText(""+quantity);
            /*btn_increase_item click event*/
            holder.btn_increase_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // start from this row's quantity, not the last bound row's
                    quantity = Integer.parseInt(holder.tv_menu_qty.getText().toString());
                    // The upper limit is 15: from 14 a tap shows and sends 15, and at 15 a tap
                    // changes nothing and sends no request.
                    if (quantity < 15) {
                        quantity = quantity + 1;
                        holder.tv_menu_qty.setText("" + quantity);
                        // The count is shown before the server answers; on success, getServerData
                        // replaces it with the server's value.
                        CartItemQty(cartList.getCartId(), quantity);
                    }
                }
            });
            /*btn_decrease_item click event*/
            holder.btn_decrease_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // start from this row's quantity, not the last bound row's
                    quantity = Integer.parseInt(holder.tv_menu_qty.getText().toString());
                    // The count never goes below 0: from 1 a tap shows and sends 0, which updates
                    // the quantity rather than deleting the row; at 0 taps do nothing.
                    if (quantity > 0) {
                        quantity = quantity - 1;
                        holder.tv_menu_qty.setText("" + quantity);
                        CartItemQty(cartList.getCartId(), quantity);
                    }
                }
            });
            // Deleting goes through a confirmation dialog, and the row stays until a successful
            // delete triggers a reload.
            holder.ll_cartitem_delete.setOnClickListener(new View.OnClickListener() { public void onClick(View view) { PopDeleteAlert(cartList.getCartId()); } });

        }


        @Override
        public int getItemCount() {
            return cartLists.size();
        }
        public  class  MyViewHolder  extends RecyclerView.ViewHolder{
            TextView txtname,txtprice,tv_menu_category,tv_menu_addon,tv_menu_note,tv_menu_qty;;
            LinearLayout ll_cartitem_delete,ll_addonservice;
            Button btn_increase_item,btn_decrease_item;

            public MyViewHolder(View itemView) {
                super(itemView);

                txtname = itemView.findViewById(R.id.tv_service_name);
                txtprice = itemView.findViewById(R.id.tv_service_price);
                tv_menu_category= itemView.findViewById(R.id.tv_menu_category);
                tv_menu_addon= itemView.findViewById(R.id.tv_menu_addon);
                ll_cartitem_delete= itemView.findViewById(R.id.ll_cartitem_delete);
                ll_addonservice= itemView.findViewById(R.id.ll_addonservice);
                tv_menu_note=itemView.findViewById(R.id.tv_menu_note);
                tv_menu_qty= itemView.findViewById(R.id.tv_menu_qty);
                btn_increase_item= itemView.findViewById(R.id.btn_increase_item);
                btn_decrease_item= itemView.findViewById(R.id.btn_decrease_item);
            }
        }
    }
    /*Delete Alert*/
    private void PopDeleteAlert( final String cartId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddtocartActivity.this);
        // With cancel disabled, back and outside taps do not close the dialog, so only the two
        // buttons do.
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to delete this service?");
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The request is only enqueued here, so the dialog closes without waiting
                        // for the server's answer.
                        PostDeleteCartItem(cartId);
                        dialog.dismiss();
                    }
                }).setNegativeButton("Cancel ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }
        );
        AlertDialog alert = builder.create();
        alert.show();
    }
    /* Server data Post Delete cart item*/
    private void PostDeleteCartItem(final String cartId) {
        // This call uses a different base path from the list and quantity requests, which both use
        // the same one.
        String  myUrl = "https://restaurant.example/CustomerServiceApi/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(myUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface service = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("provider_id",SharePref.getProviderId);
            paramObject.put("username",SharePref.getCustUserInfo().getUsername());
            // The cart row is identified by its server CartId, the same key the quantity update
            // sends.
            paramObject.put("CartId",cartId);
            Log.e("dataput", paramObject.toString());
            Call<ServiceInfo> call = service.getDeleteCartItem(paramObject.toString());
            call.enqueue(new Callback<ServiceInfo>() {
                @Override
                public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {
                    // The null check comes first, so a reply without a body goes to the toast
                    // instead of throwing inside the callback.
                    if (response.body() != null && (response.body().getCode().equalsIgnoreCase("200") || response.body().getCode() == "200")) {
                        // Reloads only on success. On error, an HTTP one too, the list keeps its
                        // current rows until the next load.
                        getServerData();
                    }else {
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ServiceInfo> call, Throwable t) {
                    // A network failure only shows a toast; no reload happens, so the deleted row
                    // stays visible.
                    Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /* Server data Post cart item quantity*/
    private void CartItemQty(final String cartId,final int itemQty) {
        String  myUrl = "https://restaurant.example/RestaurantApp/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(myUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface service = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("provider_id",SharePref.getProviderId);
            paramObject.put("username",SharePref.getCustUserInfo().getUsername());
            paramObject.put("CartId",cartId);
            // The quantity is put as a JSON number, whereas CartId goes in as the string from the
            // model.
            paramObject.put("itemQty",itemQty);
            Log.e("dataput", paramObject.toString());
            Call<ServiceInfo> call = service.getRestroUpdateAppCartList(paramObject.toString());
            call.enqueue(new Callback<ServiceInfo>() {
                @Override
                public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {
                    if (response.body() != null && (response.body().getCode().equalsIgnoreCase("200") || response.body().getCode() == "200")) {
                        // Only a successful update reloads. On error (an HTTP one too) or failure the
                        // row keeps the locally changed number until the next resume, even though the
                        // server did not accept it.
                        getServerData();
                    }else {
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ServiceInfo> call, Throwable t) {
                    // A network failure only shows a toast and does not reload the list.
                    Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
