/*
 * Lists the signed-in customer's past orders and opens one when tapped. getServerData posts the
 * provider id and username. The activity itself is the Retrofit callback: onResponse rebuilds the
 * shared transactionListArrayList, notifies the adapter and switches between the list and the
 * empty view. Loads run after the first layout, on every onResume and on a swipe. A tap passes the
 * row's transaction id to HistoryDetailActivity.
 */
package com.alravel.miniindiarestaurant.orderHistory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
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
import com.alravel.miniindiarestaurant.comman.constants;
import com.alravel.miniindiarestaurant.model.TransactionList;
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

/**
 * Implementing Callback<UserInfo> lets getServerData pass this to enqueue, so every load ends in
 * onResponse or onFailure here.
 */
public class HistoryActivity extends AppCompatActivity implements Callback<UserInfo>, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recycler_view;
    LinearLayout empty_ll;
    /**
     * The adapter holds this same list object, so it must be changed in place with clear and add,
     * never reassigned, or the adapter would keep showing the old rows.
     */
    ArrayList<TransactionList> transactionListArrayList = new ArrayList<>();
    TransactionAdapter listAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mSwipeRefreshLayout = findViewById(R.id.activity_home_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED, Color.RED);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posting defers the first load until the layout is attached, so the refresh spinner can
        // be shown. onResume also fetches, so a first open sends this request as well.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                getServerData();
            }
        });
        empty_ll = findViewById(R.id.empty_ll);
        recycler_view = findViewById(R.id.service_recycleview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        listAdapter = new TransactionAdapter(this, transactionListArrayList);

        recycler_view.setAdapter(listAdapter);

        // The tapped position indexes the same list the adapter draws from. Without a connection
        // the tap does nothing beyond the alert.
        recycler_view.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), recycler_view, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (Utilities.showInternetAlert(HistoryActivity.this)) {
                    Intent intent = new Intent(getApplicationContext(), HistoryDetailActivity.class);
                    intent.putExtra("TransId", transactionListArrayList.get(position).getTransid());
                    startActivity(intent);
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
        getServerData();
    }

    @Override
    public void onRefresh() {
        getServerData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes this screen. The call still falls through to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getServerData() {
        // The spinner is turned on for each load and turned off in onResponse or onFailure.
        mSwipeRefreshLayout.setRefreshing(true);
        //Creating an object of our api interface
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://restaurant-api.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface service = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject putData = new JSONObject();
            putData.put("provider_id", SharePref.getProviderId);
            putData.put("username", SharePref.getCustUserInfo().getUsername());
            Log.e("dataput", putData.toString());
            Call<UserInfo> call = service.getTransactionList(putData.toString());
            call.enqueue(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {

        //Finally iterating through our data
        try {
            // Clearing first means a non-"200" code or a thrown exception leaves an empty list
            // rather than stale or doubled rows. For example, three old rows and a reply with code
            // "500" end with zero rows and the empty view shown.
            transactionListArrayList.clear();
            if (response.body().getCode().equalsIgnoreCase("200") || response.body().getCode() == "200") {

                // Each server item is copied field by field into a new TransactionList. Only these
                // seven fields reach the list and the adapter.
                for (TransactionList transactionList : response.body().getTransactionList()) {
                    TransactionList item = new TransactionList();
                    item.setTransid(transactionList.getTransid());
                    item.setOrderid(transactionList.getOrderid());
                    item.setAmount(transactionList.getAmount());
                    item.setBook_date(transactionList.getBook_date());
                    item.setTran_date(transactionList.getTran_date());
                    item.setOrderStatus(transactionList.getOrderStatus());
                    item.setTime(transactionList.getTime());
                    transactionListArrayList.add(item);
                }
            }
        } catch (Exception err) {
            // A missing or malformed body leaves the list empty, and says so
            Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
        }
        // Runs after the try, so the list view reflects the cleared or refilled list whether or
        // not parsing succeeded.
        listAdapter.notifyDataSetChanged();

        // An empty list swaps the recycler out for the empty-state layout, and the next branch
        // swaps them back.
        if (transactionListArrayList.size() < 1) {
            empty_ll.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        } else {
            empty_ll.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(Call<UserInfo> call, Throwable t) {

        // On failure the list is not cleared, so rows from the last successful load stay visible.
        mSwipeRefreshLayout.setRefreshing(false);
        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
    }

    /**
     * A non-static inner adapter that reads the activity's list by reference. getItemCount
     * therefore follows every clear and add once notifyDataSetChanged is called.
     */
    public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.MyViewHolder> {

        Context context;
        ArrayList<TransactionList> transactionLists;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_order_id, tv_transcost, tv_booking_date, tv_order_status;

            public MyViewHolder(View itemView) {

                super(itemView);
                this.tv_order_id = itemView.findViewById(R.id.tv_order_id);
                this.tv_transcost = itemView.findViewById(R.id.tv_transcost);
                this.tv_booking_date = itemView.findViewById(R.id.tv_booking_date);
                this.tv_order_status = itemView.findViewById(R.id.tv_order_status);
            }
        }

        public TransactionAdapter(Context context, ArrayList<TransactionList> transactionLists) {
            this.context = context;
            this.transactionLists = transactionLists;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflating the card view
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history_list, viewGroup, false);
            // Returning the created object
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder viewHolder, int i) {

            TransactionList transaction = transactionLists.get(i);

            viewHolder.tv_order_id.setText(transaction.getOrderid());
            // A book date B and a time T are shown as "B (T)".
            viewHolder.tv_booking_date.setText(transaction.getBook_date() + " (" + transaction.getTime() + ")");
            // "$15.00" is shown as constants.APP_PRICE_UNIT followed by "15.00". If the amount is
            // null the replace throws, and the catch sets the raw value instead.
            try {
                viewHolder.tv_transcost.setText(constants.APP_PRICE_UNIT + transaction.getAmount().replace("$", ""));
            } catch (Exception e) {
                viewHolder.tv_transcost.setText(transaction.getAmount());
            }
            // Recycled holders may carry an earlier row's state, so visibility is set in both
            // branches. The badge is colored for "Completed" or "Pending" (any case), and every
            // other status gets colorPrimary.
            if (Utilities.StringisNotEmpty(transaction.getOrderStatus())) {
                viewHolder.tv_order_status.setVisibility(View.VISIBLE);
                viewHolder.tv_order_status.setText(transaction.getOrderStatus());
                if (transaction.getOrderStatus().equalsIgnoreCase("Completed")) {
                    viewHolder.tv_order_status.setBackgroundColor(ContextCompat.getColor(context, R.color.green_price_save));
                } else if (transaction.getOrderStatus().equalsIgnoreCase("Pending")) {
                    viewHolder.tv_order_status.setBackgroundColor(ContextCompat.getColor(context, R.color.pending_text_background));
                } else {
                    viewHolder.tv_order_status.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
            } else {
                viewHolder.tv_order_status.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return transactionLists.size();
        }
    }
}
