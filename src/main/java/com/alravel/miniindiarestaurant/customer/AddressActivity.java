/*
 * Lists the customer's saved delivery addresses and lets them pick one as the primary address, add
 * a new one or remove one. onResume fetches the list each time the screen appears, so returning
 * from AddAddressActivity shows the new entry. getServerData refills addressListArrayList in
 * place, and the adapter holds that same list object before telling it to redraw. Removing goes
 * through a popup menu and deleteAddressCallAPI, which fetches the list again on success. Choosing
 * an address writes a summary string to SharePref.PrimaryCustomerAddress and closes the screen.
 */
package com.alravel.miniindiarestaurant.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.comman.WebserviceInterface;
import com.alravel.miniindiarestaurant.model.AddressList;
import com.alravel.miniindiarestaurant.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AddressActivity extends AppCompatActivity {
    private RecyclerView recycler_view;
    private CustomAdapter listAdapter;
    /**
     * Shared by reference with listAdapter. Callbacks clear and refill this object and never
     * reassign it, so the adapter keeps seeing the current data.
     */
    private ArrayList<AddressList> addressListArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        recycler_view = findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts empty; rows appear once the first onResume fetch returns.
        listAdapter = new CustomAdapter(this, addressListArrayList);
        recycler_view.setAdapter(listAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.customer_address, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the add form. When it finishes, onResume runs here again and the list is fetched
        // anew.
        if (item.getItemId() == R.id.action_add_address) {
            Intent intent = new Intent(getApplicationContext(), AddAddressActivity.class);
            startActivity(intent);
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list after every return to this
        // screen.
        getServerData();
    }

    /**
     * Sends only the username and replaces the list with the server's addresses. No spinner is
     * shown, and a failed call leaves the current rows untouched.
     */
    private void getServerData() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface service = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject jsonob = new JSONObject();
            jsonob.put("username", SharePref.getCustUserInfo().getUsername());
            Log.e("inputData", jsonob.toString());
            Call<UserInfo> call = service.getCustomerAddressList(jsonob.toString());
            call.enqueue(new Callback<UserInfo>() {

                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    try {
                        UserInfo userinfo = response.body();
                        // Cleared before the code check, so a null body, a non-200 code or a parse
                        // error all leave the list empty.
                        addressListArrayList.clear();
                        if (userinfo.getCode().equalsIgnoreCase("200")) {
                            if (userinfo.getAddressList() != null) {
                                // Only the five fields the rows and selection use are copied into
                                // fresh AddressList objects.
                                for (AddressList addressList : userinfo.getAddressList()) {
                                    AddressList address = new AddressList();
                                    address.setAddress(addressList.getAddress());
                                    address.setAddressId(addressList.getAddressId());
                                    address.setPerson_name(addressList.getPerson_name());
                                    address.setSuburb_name(addressList.getSuburb_name());
                                    address.setPerson_mobile(addressList.getPerson_mobile());
                                    addressListArrayList.add(address);
                                }
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    userinfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    } finally {
                        // Runs on every path so the adapter also redraws after a clear that added
                        // nothing.
                        listAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    // On a network failure the list keeps its previous rows and no message is
                    // shown.
                    call.cancel();
                }
            });

        } catch (Exception ex) {

        }
    }

    /**
     * Inner (non-static) so its click handlers can call the activity's finish and
     * onPopupButtonClick.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        Context context;
        ArrayList<AddressList> addressLists;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_customer_address,tv_customer_name,tv_customer_mobile;
            RadioButton radio_address_selection;
            ImageButton Ib_address_list_menu_pop;

            public MyViewHolder(View view) {
                super(view);
                tv_customer_address = view.findViewById(R.id.tv_customer_address);
                tv_customer_name = view.findViewById(R.id.tv_customer_name);
                tv_customer_mobile = view.findViewById(R.id.tv_customer_mobile);
                radio_address_selection = view.findViewById(R.id.radio_address_selection);
                Ib_address_list_menu_pop = view.findViewById(R.id.address_list_menu_pop);
            }
        }

        public CustomAdapter(Context context, ArrayList<AddressList> addressLists) {
            this.context = context;
            this.addressLists = addressLists;
        }

        @Override
        public CustomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_customer_address_list, parent, false);

            return new CustomAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final CustomAdapter.MyViewHolder holder, final int position) {
            final AddressList addressList = addressLists.get(position);
            holder.tv_customer_name.setText(addressList.getPerson_name());
            holder.tv_customer_mobile.setText(addressList.getPerson_mobile());
            // Joins street and suburb for display, e.g. "5 King St" and "Ryde" give "5 King St,
            // Ryde".
            holder.tv_customer_address.setText(addressList.getAddress() +", "+ addressList.getSuburb_name());
            // Selecting an address stores it as the primary address and closes the screen
            holder.radio_address_selection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.radio_address_selection.setClickable(true);
                    // Builds a comma-separated summary that leaves out empty parts. For example,
                    // name "Sam", empty mobile, address "5 King St" and suburb "Ryde" give "Sam, 5
                    // King St, Ryde".
                    StringBuilder sb=new StringBuilder();
                    if(addressList.getPerson_name().length()>0){
                        sb.append(addressList.getPerson_name());
                        sb.append(", ");
                    }
                    if(addressList.getPerson_mobile().length()>0){
                        sb.append(addressList.getPerson_mobile());
                        sb.append(", ");
                    }
                    if(addressList.getAddress().length()>0){
                        sb.append(addressList.getAddress());
                        sb.append(", ");
                    }
                    if(addressList.getSuburb_name().length()>0){
                        sb.append(addressList.getSuburb_name());
                    }
                    // Stored in a static SharePref field for other screens to read; finish then
                    // returns to the screen that opened this list.
                    SharePref.PrimaryCustomerAddress=sb.toString();
                    finish();
                }
            });
            holder.Ib_address_list_menu_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's address id is captured here so the popup deletes the address that
                    // was tapped.
                    onPopupButtonClick(addressList.getAddressId(), context, view);
                }});
        }
        @Override
        public int getItemCount() {
            return addressLists.size();
        }
    }
    /**
     * Shows the address row menu anchored to the tapped button. Only the remove item triggers an
     * action, but every item returns true so the click counts as handled.
     */
    public void onPopupButtonClick(final String addressId,final Context context, View button) {
        PopupMenu popup = new PopupMenu(context, button);
        popup.getMenuInflater().inflate(R.menu.address_list_menu_pop, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_address_remove) {
                    deleteAddressCallAPI(addressId);
                }
                return true;
            }
        });
        popup.show();
    }
    /**
     * Asks the server to delete one address of the current user. On a "200" reply it reloads the
     * whole list through getServerData instead of removing the row locally, so the rows match the
     * server.
     */
    private void deleteAddressCallAPI(String custAddressId){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface service = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject jsonob = new JSONObject();
            jsonob.put("username", SharePref.getCustUserInfo().getUsername());
            jsonob.put("AddressId", custAddressId);
            Log.e("inputData", jsonob.toString());
            Call<UserInfo> call = service.getDeleteAddress(jsonob.toString());
            call.enqueue(new Callback<UserInfo>() {

                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    try {
                        UserInfo userinfo = response.body();
                        if (userinfo.getCode().equalsIgnoreCase("200")) {
                            getServerData();
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    userinfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    // A failed delete leaves the list as it was and shows no message.
                    call.cancel();
                }
            });

        } catch (Exception ex) {

        }
    }
}
