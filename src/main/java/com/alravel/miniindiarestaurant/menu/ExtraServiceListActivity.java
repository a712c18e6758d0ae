/*
 * Lists extra services fetched from the server in a pull-to-refresh RecyclerView, and adds a
 * tapped service to the cart. The activity itself is the Retrofit callback for the list request.
 * getServerData enqueues with this, and onResponse refills serviceListArrayList in place. The
 * adapter holds that same list and is told to redraw. A tap goes through RecyclerViewTouchListener
 * to PostAddtoCart, which sends its own request with a progress dialog and a separate anonymous
 * callback. On success it closes this screen and opens AddtocartActivity.
 */
package com.alravel.miniindiarestaurant.menu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.cart.AddtocartActivity;
import com.alravel.miniindiarestaurant.comman.RecyclerViewClickListener;
import com.alravel.miniindiarestaurant.comman.RecyclerViewTouchListener;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.comman.WebserviceInterface;
import com.alravel.miniindiarestaurant.model.ServiceInfo;
import com.alravel.miniindiarestaurant.model.ServiceList;
import com.alravel.miniindiarestaurant.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ExtraServiceListActivity extends AppCompatActivity implements retrofit2.Callback<ServiceInfo>, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recycler_view;
    /**
     * The adapter receives this same list reference, so onResponse changes it in place and calls
     * notifyDataSetChanged instead of building a new adapter.
     */
    ArrayList<ServiceList> serviceListArrayList = new ArrayList<>();
    CustomAdapter listAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_service_list);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        /**
         * SwipeRefreshLayout
         */
        mSwipeRefreshLayout = findViewById(R.id.activity_home_swipe_refresh_layout);
        // All four colours are the same, so the spinner stays red throughout its animation.
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED, Color.RED);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Posting defers the first load until the view is attached, so setRefreshing(true)
        // actually shows the spinner. The runnable runs after onCreate returns, so listAdapter is
        // already assigned when the response arrives.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                getServerData();
            }
        });

        recycler_view=findViewById(R.id.service_recycleview);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        listAdapter = new CustomAdapter(ExtraServiceListActivity.this, serviceListArrayList);
        recycler_view.setAdapter(listAdapter);


        recycler_view.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), recycler_view, new RecyclerViewClickListener() {

            @Override
            public void onClick(View view, int position) {

                // position indexes the same list the adapter shows, so the tapped row maps to its
                // ServiceList. The price is passed on as the string received from the server.
                ServiceList info=serviceListArrayList.get(position);
                PostAddtoCart(info.getServiceId(),info.getServicename(),info.getPrice());

            }

            // Long presses do nothing.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        getServerData();
    }

    /*------------------ Options Menu --------------------*/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the activity.
        if (item.getItemId() == android.R.id.home) finish();

        return super.onOptionsItemSelected(item);
    }

    private void getServerData() {

        // Set here too, so the spinner shows for every request, not only the first one.
        mSwipeRefreshLayout.setRefreshing(true);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.service.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        WebserviceInterface webService = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject jsonObject=new JSONObject();
            // The list request carries only the provider id held in SharePref.
            jsonObject.put("provider_id",SharePref.getProviderId);

            Log.e("dataput",jsonObject.toString());

            Call<ServiceInfo> call = webService.getExtraServiceList(jsonObject.toString());

            // The result is delivered to this activity's onResponse or onFailure.
            call.enqueue(this);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Holds the activity's list by reference and binds each row's name and price. The price gets a
     * "$" prefix, so "15" shows as "$15".
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
        ArrayList<ServiceList> serviceLists;
        Context context;

        public CustomAdapter(Context context, ArrayList<ServiceList> serviceLists) {
            this.context = context;
            this.serviceLists = serviceLists;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtname, txtprice,txtsave_percentage;
            public MyViewHolder(View view) {
                super(view);

                txtname = view.findViewById(R.id.tv_service_name);
                txtprice = view.findViewById(R.id.tv_service_price);
                txtsave_percentage=view.findViewById(R.id.tv_save_percentage);
            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final ServiceList servicelist = serviceLists.get(position);

            holder.txtname.setText(servicelist.getServicename());
            holder.txtprice.setText("$"+servicelist.getPrice());
        }

        @Override
        public int getItemCount() {
            return serviceLists.size();
        }
    }
    /**
     * The list is cleared first, so every reply replaces what was shown. A null body throws inside
     * the try. The catch then redraws the now-empty list and reports through onFailure. The
     * spinner is stopped after either path.
     */
    @Override
    public void onResponse(retrofit2.Call<ServiceInfo> call, Response<ServiceInfo> response) {
        try {
            serviceListArrayList.clear();
            if (response.body().getCode().equalsIgnoreCase("200") || response.body().getCode() == "200") {

                for (ServiceList userservice:response.body().getServiceList()){
                    // Only id, name, price and actual price are copied into each new ServiceList.
                    ServiceList serviceList = new ServiceList();
                    serviceList.setServiceId(userservice.getServiceId());
                    serviceList.setServicename(userservice.getServicename());
                    serviceList.setPrice(userservice.getPrice());
                    serviceList.setActual_price(userservice.getActual_price());
                    serviceListArrayList.add(serviceList);
                }

                listAdapter.notifyDataSetChanged();


            }
        } catch (Exception e) {
            listAdapter.notifyDataSetChanged();
            onFailure(call, e);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(retrofit2.Call<ServiceInfo> call, Throwable t) {
        mSwipeRefreshLayout.setRefreshing(false);
        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
    }

    /**
     * Returns a savings label, or an empty string if either value does not parse. For "20" and
     * "15", the difference is 5, formatted as "5.00", and (5/20)*100 gives 25, producing "Save
     * $5.00 (25%)". The cast to int truncates, so "30" and "20" give 33, not 33.33.
     */
    private  String PercentageCalculation(String msalePrice, String mprice){
        String percentage = "";
        try {
            double salePrice = Double.parseDouble(msalePrice);
            double price = Double.parseDouble(mprice);
            double save_diff=salePrice-price;
            percentage = String.format("%.2f", (save_diff));
            percentage = "Save $"+percentage + " (" + String.valueOf((int) ((save_diff / salePrice) * 100 )) + "%)";
        }catch (Exception e){

        }
        return percentage;
    }

    /**
     * Sends one cart entry marked as servicetype "extra", with empty vehicletype and serviceAddon.
     * The username comes from the stored profile. The dialog stays up until one of the callbacks
     * dismisses it.
     */
    public void PostAddtoCart(String serviceId,String servicename,String price) {

        final ProgressDialog progressDialog = new ProgressDialog(ExtraServiceListActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Updating...");
        progressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.service.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        WebserviceInterface webService = retrofit.create(WebserviceInterface.class);

        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("provider_id", SharePref.getProviderId);
            jsonObject.put("username",SharePref.getCustUserInfo().getUsername());
            jsonObject.put("serviceId",serviceId);
            jsonObject.put("vehicletype","");
            jsonObject.put("serviceName",servicename);
            jsonObject.put("serviceAddon","");
            jsonObject.put("price",price);
            jsonObject.put("servicetype","extra");

            Log.e("loginput", jsonObject.toString());

            Call<UserInfo> call = webService.getAddCart(jsonObject.toString());

            call.enqueue(new Callback<UserInfo>() {

                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    progressDialog.dismiss();

                    try {
                        UserInfo info=response.body();
                        Log.d("response hai",String.valueOf(response.body()));

                        // finish is called before starting the cart screen, so this list is
                        // removed and Back from the cart does not return to it.
                        if (info.getCode().equalsIgnoreCase("200")) {
                            finish();
                            startActivity(new Intent(getApplicationContext(),AddtocartActivity.class));
                        }else{
                            Toast.makeText(getApplicationContext(),info.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }
                }

                // The dialog is dismissed and the user stays on the list.
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    call.cancel();
                    progressDialog.dismiss();
                }
            });
        }catch (Exception e){

        }
    }
}
