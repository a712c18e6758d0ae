/*
 * Shows the signed-in customer's notifications in a list. onCreate starts an asynchronous Retrofit
 * request, then connects the RecyclerView to an adapter that holds the same ArrayList the activity
 * owns. When the reply arrives, onResponse copies each notification's title and message into that
 * shared list, tells the adapter to redraw, and switches between the list and an empty-state
 * layout. An exception while handling the reply, or a transport failure, ends in one error toast.
 */
package com.alravel.miniindiarestaurant.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.comman.RecyclerViewClickListener;
import com.alravel.miniindiarestaurant.comman.RecyclerViewTouchListener;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.comman.WebserviceInterface;
import com.alravel.miniindiarestaurant.model.NotificationDataInfo;
import com.alravel.miniindiarestaurant.model.NotificationList;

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
 * Implements Callback so that call.enqueue(this) delivers the reply to onResponse or onFailure
 * below.
 */
public class NotificationActivity extends AppCompatActivity implements Callback<NotificationDataInfo>{

    /**
     * Backing list shared by reference with notificationAdapter; rows appear only after items are
     * added here and notifyDataSetChanged is called.
     */
    ArrayList<NotificationList> notificationListArrayList=new ArrayList<>();
    RecyclerView recyclerView;
    NotificationAdapter notificationAdapter;
    LinearLayout empty_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // The request is asynchronous, so its callback runs after onCreate returns, by which time
        // empty_ll, recyclerView and the adapter set below exist.
        GetNotificationList();

        empty_ll=findViewById(R.id.empty_ll);
        recyclerView=findViewById(R.id.recycle_view_notification_list);

        LinearLayoutManager pmLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(pmLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        notificationAdapter = new NotificationAdapter(getApplicationContext(), notificationListArrayList);
        recyclerView.setAdapter(notificationAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), recyclerView, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }


    /**
     * Builds a Retrofit client and posts the provider id and username as a JSON string. The
     * scalars converter is registered first so the String body is sent as-is, while Gson parses
     * the NotificationDataInfo reply. A JSONException while building the body only prints a stack
     * trace, so no request is made and no toast appears.
     */
    private void GetNotificationList() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://service.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface webserviceInterface = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("provider_id", SharePref.getProviderId);
            jsonObject.put("username", SharePref.getCustUserInfo().getUsername());
            Log.e("putdata", jsonObject.toString());
            Call<NotificationDataInfo> call = webserviceInterface.getNotificationList(jsonObject.toString());
            call.enqueue(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Runs on the main thread with the parsed reply. A null body, as Retrofit gives for non-2xx
     * replies, or a null notification list throws here and is passed to onFailure, so the user
     * sees the error toast.
     */
    @Override
    public void onResponse(Call<NotificationDataInfo> call, Response<NotificationDataInfo> response) {

        try{
            Log.e("contactresponse", response.body().getMessage());
            if (response.body().getCode().equalsIgnoreCase("200") || response.body().getCode() == "200") {
                // Only title and message are carried into fresh NotificationList objects; any
                // other field of the server item is dropped.
                for (NotificationList notification : response.body().getNotificationList()) {
                    NotificationList item = new NotificationList();
                    item.setMessage(notification.getMessage());
                    item.setTitle(notification.getTitle());
                    notificationListArrayList.add(item);
                }
            }
            notificationAdapter.notifyDataSetChanged();
            // This check covers both a non-200 code and a 200 reply with no notifications: zero
            // items leaves size 0, so empty_ll is shown and the list hidden.
            if(notificationListArrayList.size()<1)
            {
                empty_ll.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            else {
                empty_ll.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }


        }
        catch (Exception e){
            onFailure(call, e);
        }

    }

    /**
     * Handles network failures from Retrofit and exceptions passed on from onResponse; it only
     * shows a toast and leaves the current list and visibility unchanged.
     */
    @Override
    public void onFailure(Call<NotificationDataInfo> call, Throwable t) {

        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();


    }


    /**
     * Binds each NotificationList to one item_notification_list row; it reads the list it was
     * given, so changes to that list show after notifyDataSetChanged.
     */
    public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder>	{
        Context context;
        ArrayList<NotificationList> notificationLists;

        public class MyViewHolder  extends RecyclerView.ViewHolder {
            TextView textViewTittle,textViewMessage;

            public MyViewHolder(View view) {
                super(view);
                textViewTittle = view.findViewById(R.id.tv_tittle);
                textViewMessage = view.findViewById(R.id.tv_notify_description);

            }
        }

        public NotificationAdapter(Context context, ArrayList<NotificationList> notificationLists) {
            this.context = context;
            this.notificationLists = notificationLists;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Creating ViewHolder and inflating the RecyclerView item layout
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView adds the row view to its parent itself.
            View itemView = layoutInflater.inflate(R.layout.item_notification_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // Position is within 0 to getItemCount() minus 1, which is the shared list's size.
            final NotificationList notification = notificationLists.get(position);
            holder.textViewMessage.setText(notification.getMessage());
            holder.textViewTittle.setText(notification.getTitle());


        }

        @Override
        public int getItemCount() {
            return notificationLists.size();
        }

    }
}
