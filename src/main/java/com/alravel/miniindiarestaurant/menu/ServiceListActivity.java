/*
 * Shows the menu services of one category, fetched from a web service, in a pull-to-refresh list,
 * and opens a detail screen when a row is tapped. The category id and name come from static fields
 * on SharePref, not from the launching intent. getServerData posts a JSON request through
 * Retrofit. The activity is its own callback, so onResponse or onFailure follows; onResponse
 * refills serviceListArrayList, which the adapter reads by reference. A tap stores the chosen
 * service id back in SharePref and sends the rest of the row to MenuIngredientMainActivity as
 * intent extras.
 */
package com.alravel.miniindiarestaurant.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.comman.RecyclerViewClickListener;
import com.alravel.miniindiarestaurant.comman.RecyclerViewTouchListener;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.comman.Utilities;
import com.alravel.miniindiarestaurant.comman.WebserviceInterface;
import com.alravel.miniindiarestaurant.comman.constants;
import com.alravel.miniindiarestaurant.menuCustomiseModule.MenuIngredientMainActivity;
import com.alravel.miniindiarestaurant.model.ServiceInfo;
import com.alravel.miniindiarestaurant.model.ServiceList;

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
 * Implementing Callback here lets getServerData pass this to enqueue. On Android, Retrofit
 * delivers onResponse and onFailure on the main thread, so they can touch views directly.
 */
public class ServiceListActivity extends AppCompatActivity implements Callback<ServiceInfo>, SwipeRefreshLayout.OnRefreshListener {

    TextView text_menu_size_not_available;
    LinearLayout ll_data_available;
    LinearLayout ll_menu_size_not_available;
    RecyclerView recycler_view;
    CustomAdapter listAdapter;
    /**
     * The adapter gets this same instance, and onResponse clears and refills it in place.
     * Assigning a new list here later would leave the adapter showing the old one.
     */
    ArrayList<ServiceList> serviceListArrayList = new ArrayList<ServiceList>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Sent as the service_type field of the request, and re-read from SharePref in onResume.
     */
    String stringCategoryId;
    String stringCategoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);

        stringCategoryId = SharePref.PrimeryCategoryIdIntent;
        stringCategoryName = SharePref.PrimeryCategoryNameIntent;

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The title is only replaced when the stored name is non-empty; otherwise the layout's
        // default title stays.
        if (Utilities.StringisNotEmpty(stringCategoryName)) {
            getSupportActionBar().setTitle(Utilities.StringCapitalize(stringCategoryName));
        }


        mSwipeRefreshLayout = findViewById(R.id.activity_home_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED, Color.RED);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The posted runnable runs only after onCreate returns. So the views looked up below are
        // assigned before getServerData runs and before any response arrives.
        mSwipeRefreshLayout.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         mSwipeRefreshLayout.setRefreshing(true);
                                         getServerData();
                                     }
                                 }
        );


        ll_data_available = findViewById(R.id.ll_data_available);
        text_menu_size_not_available = findViewById(R.id.text_menu_size_not_available);
        ll_menu_size_not_available = findViewById(R.id.ll_menu_size_not_available);
        recycler_view = findViewById(R.id.service_recycleview);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        listAdapter = new CustomAdapter(ServiceListActivity.this, serviceListArrayList);
        recycler_view.setAdapter(listAdapter);
        // The reported position indexes straight into serviceListArrayList, the list the adapter
        // draws.
        recycler_view.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), recycler_view, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Navigation only happens when showInternetAlert returns true.
                if (Utilities.showInternetAlert(ServiceListActivity.this)) {
                    try {
                        // The service id goes through the static SharePref field, and every other
                        // value travels as an extra. The empty catch drops the tap if, for
                        // example, a refresh has just cleared the list and the position is out of
                        // range.
                        SharePref.PrimeryServiceIdIntent = serviceListArrayList.get(position).getServiceId();
                        Intent intent = new Intent(getApplicationContext(),MenuIngredientMainActivity.class);
                        intent.putExtra("SERVICE_NAME", serviceListArrayList.get(position).getServicename());
                        intent.putExtra("SERVICE_DESC", serviceListArrayList.get(position).getDescription());
                        intent.putExtra("SERVICE_IMAGE", serviceListArrayList.get(position).getImage());
                        intent.putExtra("SERVICE_TYPE", serviceListArrayList.get(position).getService_type());
                        intent.putExtra("SERVICE_TYPE_ID", serviceListArrayList.get(position).getServiceTypeId());
                        intent.putExtra("SERVICE_PRICE", serviceListArrayList.get(position).getPrice());
                        intent.putExtra("SERVICE_ACTUAL_PRICE", serviceListArrayList.get(position).getActual_price());
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the stored id is refreshed here. Nothing is reloaded until the next swipe triggers
        // getServerData.
        stringCategoryId = SharePref.PrimeryCategoryIdIntent;
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture. getServerData sets the spinner itself, so this path and the
        // posted first load behave the same.
        getServerData();
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar's up arrow closes this screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a fresh Retrofit client on every call. The scalars converter comes first so the
     * String body is sent as plain text. ServiceInfo is not a type that converter handles, so the
     * response falls through to Gson.
     */
    private void getServerData() {
        mSwipeRefreshLayout.setRefreshing(true);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://restaurant-api.example/RestaurantApp/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        WebserviceInterface service = retrofit.create(WebserviceInterface.class);

        try {
            JSONObject obj = new JSONObject();
            // With provider P and category C the body is {"provider_id":P,"service_type":C}. If
            // either value is null, JSONObject.put removes that key, so it is omitted from the
            // body.
            obj.put("provider_id", SharePref.getProviderId);
            obj.put("service_type", stringCategoryId);

            String datacall = obj.toString();

            Log.e("dataput", datacall);

            Call<ServiceInfo> serviceCall = service.getMenuList(datacall);
            serviceCall.enqueue(this);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only a body code equal to "200", ignoring case, counts as success. A null body throws a
     * NullPointerException, which the catch below turns into the failure toast.
     */
    @Override
    public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {

        try {
            // Clearing first means the list is empty in every branch that does not refill it.
            serviceListArrayList.clear();
            if (response.body().getCode().equalsIgnoreCase("200") || response.body().getCode() == "200") {
                // A success code with a null service list is shown as the empty state with the
                // server's message, just like a non-200 code.
                if (response.body().getServiceList() != null) {
                    ll_menu_size_not_available.setVisibility(View.GONE);
                    ll_data_available.setVisibility(View.VISIBLE);
                    for (ServiceList s : response.body().getServiceList()) {
                        // Each row is rebuilt from its eight fields; anything else the parsed item
                        // carries is not copied into the shown list.
                        ServiceList list = new ServiceList();
                        list.setServiceId(s.getServiceId());
                        list.setServicename(s.getServicename());
                        list.setDescription(s.getDescription());
                        list.setPrice(s.getPrice());
                        list.setActual_price(s.getActual_price());
                        list.setServiceTypeId(s.getServiceTypeId());
                        list.setService_type(s.getService_type());
                        list.setImage(s.getImage());
                        serviceListArrayList.add(list);
                    }
                    // Needed after the in-place refill, since the adapter holds the same list and
                    // would not otherwise redraw.
                    listAdapter.notifyDataSetChanged();
                } else {
                    ll_data_available.setVisibility(View.GONE);
                    ll_menu_size_not_available.setVisibility(View.VISIBLE);
                    text_menu_size_not_available.setText(response.body().getMessage());
                }
            } else {
                ll_data_available.setVisibility(View.GONE);
                ll_menu_size_not_available.setVisibility(View.VISIBLE);
                text_menu_size_not_available.setText(response.body().getMessage());
            }
        } catch (Exception e) {
            // Notifies the adapter first so the list shown matches the cleared or partly filled
            // data, then reuses onFailure for the toast.
            listAdapter.notifyDataSetChanged();
            onFailure(call, e);
        }
        // Runs on every path, including after the catch, where onFailure has already stopped the
        // spinner once.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(Call<ServiceInfo> call, Throwable t) {
        mSwipeRefreshLayout.setRefreshing(false);
        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
    }

    /**
     * Binds ServiceList rows to item_service_list views. The list it reads is shared with, and
     * mutated by, the activity.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        Context context;
        ArrayList<ServiceList> serviceLists;

        public CustomAdapter(Context context, ArrayList<ServiceList> serviceLists) {
            this.context = context;
            this.serviceLists = serviceLists;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_service_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            ServiceList serviceList = serviceLists.get(position);
            holder.txtname.setText(Utilities.StringCapitalize(serviceList.getServicename()));
            // The price is shown as the APP_PRICE_UNIT prefix followed by the raw price string,
            // with no formatting.
            holder.txtprice.setText(constants.APP_PRICE_UNIT + serviceList.getPrice());
            // Visibility is set in both branches because holders are recycled. A reused view would
            // otherwise keep the previous row's visible or hidden state.
            if (Utilities.StringisNotEmpty(serviceList.getDescription())) {
                holder.tv_service_description.setVisibility(View.VISIBLE);
                holder.tv_service_description.setText(Utilities.StringCapitalize( serviceList.getDescription()));
            } else {
                holder.tv_service_description.setVisibility(View.GONE);
            }

            // When an actual price exists, it is shown struck through beside the selling price.
            // OR-ing the flag keeps the view's other paint flags.
            if (Utilities.StringisNotEmpty(serviceList.getActual_price())) {
                holder.tv_service_actual_price.setVisibility(View.VISIBLE);
                holder.tv_service_actual_price.setText(constants.APP_PRICE_UNIT + serviceList.getActual_price());
                holder.tv_service_actual_price.setPaintFlags(holder.tv_service_actual_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.tv_service_actual_price.setVisibility(View.GONE);
            }

            // The whole image container is hidden when there is no URL. Otherwise Glide shows the
            // placeholder until the image loads.
            if (Utilities.StringisNotEmpty(serviceList.getImage())) {
                holder.ll_service_image.setVisibility(View.VISIBLE);
                Glide.with(context).load(serviceList.getImage())
                        .placeholder(R.drawable.alravel_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.service_image);
            } else {
                holder.ll_service_image.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return serviceLists.size();
        }

        /**
         * Looks up each row's views once per inflated item so binding does not repeat
         * findViewById.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtname;
            TextView txtprice;
            TextView tv_service_actual_price;
            TextView tv_service_description;
            ImageView service_image;
            LinearLayout ll_service_image;

            public MyViewHolder(View itemView) {
                super(itemView);
                txtname = itemView.findViewById(R.id.tv_service_name);
                txtprice = itemView.findViewById(R.id.tv_service_price);
                tv_service_actual_price = itemView.findViewById(R.id.tv_service_actual_price);
                tv_service_description = itemView.findViewById(R.id.tv_service_description);
                service_image = itemView.findViewById(R.id.service_image);
                ll_service_image = itemView.findViewById(R.id.ll_service_image);
            }
        }
    }
}
