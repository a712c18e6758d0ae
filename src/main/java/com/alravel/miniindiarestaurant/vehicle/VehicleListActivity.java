/*
 * Shows the signed-in customer's vehicles in a pull-to-refresh list and opens an edit screen for a
 * tapped vehicle. getServerData sends the provider id and username as a JSON string through
 * Retrofit, with this activity as the callback. onResponse rebuilds vehicleListArrayList, tells
 * the inner CarAdapter to redraw, and switches between the list and the empty-state layout. The
 * adapter holds the same ArrayList instance the activity clears and refills, so that list must be
 * changed in place, never replaced. A load starts on creation, on every resume and on each swipe.
 */
package com.alravel.miniindiarestaurant.vehicle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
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

import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.comman.RecyclerViewClickListener;
import com.alravel.miniindiarestaurant.comman.RecyclerViewTouchListener;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.comman.Utilities;
import com.alravel.miniindiarestaurant.comman.WebserviceInterface;
import com.alravel.miniindiarestaurant.model.UserInfo;
import com.alravel.miniindiarestaurant.model.VehicleList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class VehicleListActivity extends AppCompatActivity implements Callback<UserInfo>, SwipeRefreshLayout.OnRefreshListener {
/**
 * Shared with CarAdapter and read by position in the tap handler; only onResponse changes it, by
 * clearing and refilling it.
 */
ArrayList<VehicleList> vehicleListArrayList = new ArrayList<>();
private SwipeRefreshLayout mSwipeRefreshLayout;
RecyclerView recycler_view;
CarAdapter listAdapter;
LinearLayout empty_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_list);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        mSwipeRefreshLayout = findViewById(R.id.activity_home_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED, Color.RED);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        /**
         * Showing Swipe Refresh animation on activity create
         * As animation won't start on onCreate, post runnable is used
         */
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {

                mSwipeRefreshLayout.setRefreshing(true);

                // Fetching data from server
                getServerData();
            }
        });
        empty_ll=findViewById(R.id.empty_ll);
        //intialization
        recycler_view = this.findViewById(R.id.service_recycleview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // The adapter keeps a reference to vehicleListArrayList rather than its own list, so later
        // clear and add calls show up once notifyDataSetChanged runs.
        listAdapter=new CarAdapter(this,vehicleListArrayList);
        recycler_view.setAdapter(listAdapter);
        // A tap copies the tapped vehicle's fields into extras for ManageCarActivity; position
        // indexes the same list the adapter draws, so the two stay in step.
        recycler_view.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), recycler_view,new RecyclerViewClickListener() { @Override
        public void onClick(View view, final int position) {
            // Navigation happens only when Utilities.showInternetAlert returns true.
            if(Utilities.showInternetAlert(VehicleListActivity.this)) {
                Intent intent = new Intent(getApplicationContext(), ManageCarActivity.class);
                intent.putExtra("Car_VehicleId", vehicleListArrayList.get(position).getVehicleId());
                intent.putExtra("Car_Vehicletype", vehicleListArrayList.get(position).getVehicletype());
                intent.putExtra("Car_model", vehicleListArrayList.get(position).getCar_model());
                intent.putExtra("Car_Registration", vehicleListArrayList.get(position).getRegistration_number());
                intent.putExtra("Car_VIN", vehicleListArrayList.get(position).getVIN());
                intent.putExtra("Car_Description", vehicleListArrayList.get(position).getDescription());
                startActivity(intent);
            }
        }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first display starts two requests; each
        // response rebuilds the list from scratch, so the later one just repaints the same data.
        getServerData();
    }


    /**
     * This method is called when swipe refresh is pulled down
     */
    @Override
    public void onRefresh() {
        // Fetching data from server
        getServerData();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.car_menu, menu);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        if (id == R.id.action_add_new_car) {
            Intent intent = new Intent(getApplicationContext(), AddVehicleActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void getServerData() {
        // Showing swipe refresh animation
        mSwipeRefreshLayout.setRefreshing(true);

        // A new Retrofit service is built on every load. The scalars converter comes first so the
        // String argument is sent as raw text, while Gson parses the reply into UserInfo.
        final WebserviceInterface service = new Retrofit.Builder().baseUrl("https://service.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(WebserviceInterface.class);

        try {
            JSONObject data = new JSONObject();
            // Produces a body of the form {"provider_id": ..., "username": ...} from the stored
            // provider id and the saved customer's username.
            data.put("provider_id", SharePref.getProviderId);
            data.put("username", SharePref.getCustUserInfo().getUsername());
            Log.e("dataput", data.toString());
            // enqueue returns at once; Retrofit later calls onResponse or onFailure on the main
            // thread, which is why those methods can touch views directly.
            service.getUserVehicleList(data.toString()).enqueue(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
        try {
            // Cleared before the code check, so a non-200 reply or a thrown exception leaves the
            // list empty and leads to the empty-state layout.
            vehicleListArrayList.clear();
        // Only a code equal to "200", ignoring case, fills the list. A null body or null code
        // throws inside the try, so the catch shows the toast.
        if(response.body().getCode().equalsIgnoreCase("200") || response.body().getCode()=="200") {
            List<VehicleList> list = response.body().getVehicleList();
            for (VehicleList item_data : list) {
                // Each server entry is copied field by field into a fresh VehicleList, so a field
                // not set here is not carried into the list.
                VehicleList vehicle = new VehicleList();
                vehicle.setVehicleId(item_data.getVehicleId());
                vehicle.setCar_model(item_data.getCar_model());
                vehicle.setRegistration_number(item_data.getRegistration_number());
                vehicle.setVIN(item_data.getVIN());
                vehicle.setVehicletype(item_data.getVehicletype());
                vehicle.setVehicletypeImage(item_data.getVehicletypeImage());
                vehicle.setDescription(item_data.getDescription());
                vehicleListArrayList.add(vehicle);
            }
        }
        }catch (Exception e){
            Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
        }

        // Runs after both the success path and the catch, so the screen always reflects the
        // current list and the spinner always stops.
        listAdapter.notifyDataSetChanged();
        // For example, zero vehicles shows empty_ll and hides the list, while three vehicles hides
        // empty_ll and shows three rows.
        if(vehicleListArrayList.size()<1)
        {
            empty_ll.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }
        else
        {
            empty_ll.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(Call<UserInfo> call, Throwable t) {
        // On a network failure the list is not cleared, so the previously loaded vehicles stay on
        // screen.
        mSwipeRefreshLayout.setRefreshing(false);
        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
    }

    /**
     * Draws each vehicle as one item_category_list row that shows only its car model.
     */
    public class CarAdapter extends RecyclerView.Adapter<CarAdapter.MyViewHolder> {
        Context context;
        ArrayList<VehicleList> vehicleLists;

        public CarAdapter(Context context, ArrayList<VehicleList> vehicleLists) {
            this.context = context;
            this.vehicleLists = vehicleLists;
        }


        /**
         * Looks up the row's views once, when the row is created, so binding does not search the
         * layout again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtname;
            ImageView vehicle_image;

            public MyViewHolder(View view) {
                super(view);
                txtname = view.findViewById(R.id.txt_doc_name);
                vehicle_image = view.findViewById(R.id.doctor_avatar);

            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the row to the parent
            // itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_category_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // position comes from RecyclerView and is valid for the list size last reported by
            // getItemCount.
            VehicleList vehicle = vehicleLists.get(position);
            holder.txtname.setText(vehicle.getCar_model());
        }

        @Override
        public int getItemCount() {
            // Reads the shared list directly, so the count follows whatever onResponse has just
            // cleared or added.
            return vehicleLists.size();
        }
    }
}
