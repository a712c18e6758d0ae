/*
 * Shows the full detail of one past order, identified by a transaction id that arrives as the
 * "TransId" extra and is kept across recreation through the saved state. onCreate binds the header
 * views and the item list. TransactionDetailsTask then posts the provider id, customer username
 * and transaction id as a JSON string while a progress dialog is shown. On a "200" code, fillInfo
 * writes each header field, blanking or hiding the empty ones, and copies the ordered items into
 * serviceListArrayList, the same list the nested ItemAdapter reads, then notifies the adapter. Any
 * other code shows the server's message as a toast.
 */
package com.alravel.miniindiarestaurant.orderHistory;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.comman.Utilities;
import com.alravel.miniindiarestaurant.comman.WebserviceInterface;
import com.alravel.miniindiarestaurant.comman.constants;
import com.alravel.miniindiarestaurant.model.ServiceList;
import com.alravel.miniindiarestaurant.model.TransactionDetails;
import com.alravel.miniindiarestaurant.qrCode.QrCodeGenerateActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HistoryDetailActivity extends AppCompatActivity {
    TextView tv_name, tv_trans_date, tv_booking_date, tv_order_id, tv_mobile, tv_delivery_address, tv_pay_amt, tv_total_amt, tv_promodiscount, paymentmode, tv_order_type, tv_delivery_note, tv_delivery_charge;
    LinearLayout ll_order_id_qr;
    LinearLayout ll_delivery_charge;
    RecyclerView recycler_view;
    LinearLayout empty_ll;
    ItemAdapter listAdapter;
    /**
     * Stays null when the activity starts without extras; that null is what goes into the request.
     */
    String transID;
    /**
     * Passed by reference to listAdapter, so rows appear only after fillInfo appends to it and
     * calls notifyDataSetChanged; until then the adapter reports zero items.
     */
    ArrayList<ServiceList> serviceListArrayList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        // A null bundle means a fresh launch, so the id comes from the launching intent rather
        // than from saved state.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                transID = extras.getString("TransId");
            }
        } else {
            // On recreation the id is read back from the saved state under the same "TransId" key.
            // onSaveInstanceState keeps it there.
            transID = (String) savedInstanceState.getSerializable("TransId");
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        tv_name = findViewById(R.id.tv_cust_name);
        tv_trans_date = findViewById(R.id.tvorderdate);
        tv_booking_date = findViewById(R.id.tv_booking_date);
        tv_order_id = findViewById(R.id.tv_order_id);
        tv_delivery_address = findViewById(R.id.tv_delivery_address);
        tv_mobile = findViewById(R.id.tvmobile);
        tv_pay_amt = findViewById(R.id.tv_pay_amt);
        tv_total_amt = findViewById(R.id.tv_total_amt);
        tv_promodiscount = findViewById(R.id.tv_promodiscount);
        tv_delivery_note = findViewById(R.id.tv_delivery_note);
        paymentmode = findViewById(R.id.paymentmode);
        tv_order_type = findViewById(R.id.tv_order_type);
        ll_order_id_qr = findViewById(R.id.ll_order_id_qr);
        ll_delivery_charge = findViewById(R.id.ll_delivery_charge);
        tv_delivery_charge = findViewById(R.id.tv_delivery_charge);
        // The request starts before listAdapter is created, but Retrofit's enqueue delivers its
        // callback on the main thread after onCreate returns. listAdapter is therefore already set
        // when fillInfo uses it.
        TransactionDetailsTask();
        recycler_view = findViewById(R.id.service_recycleview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the activity's own list object rather than a copy, which is why
        // fillInfo can add to serviceListArrayList and only needs to notify.
        listAdapter = new ItemAdapter(HistoryDetailActivity.this, serviceListArrayList);
        recycler_view.setAdapter(listAdapter);
    }

    /**
     * Shows the progress dialog first; both callbacks dismiss it, so it stays up until the reply
     * or the failure arrives.
     */
    public void TransactionDetailsTask() {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setIndeterminate(true);
        progress.setMessage("Loading...");
        progress.show();
        // A new Retrofit instance is built on every call. The scalars converter is listed first so
        // the String request body is sent as raw JSON text instead of being re-encoded by Gson;
        // Gson still parses the reply into TransactionDetails.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final WebserviceInterface api = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("provider_id", SharePref.getProviderId);
            jsonObject.put("username", SharePref.getCustUserInfo().getUsername());
            // With org.json, putting a null value removes the key, so a missing transID produces a
            // request without "transid" rather than a null entry.
            jsonObject.put("transid", transID);
            Log.e("loginput", jsonObject.toString());
            Call<TransactionDetails> call = api.getTransactionDetails(jsonObject.toString());
            call.enqueue(new Callback<TransactionDetails>() {
                @Override
                public void onResponse(Call<TransactionDetails> call, Response<TransactionDetails> response) {
                    progress.dismiss();
                    try {

                        // The parsed reply also carries the item list that fillInfo copies into
                        // the adapter's list.
                        final TransactionDetails transactionDetails = response.body();
                        Log.d("response hai", String.valueOf(response.body()));
                        // The status is compared as the string "200". A null body, as Retrofit
                        // returns for a non-2xx reply, throws here, and the catch below says so.
                        if (transactionDetails.getCode().equalsIgnoreCase("200")) {
                            // fillInfo runs inside this try, so any exception thrown while filling
                            // the views also ends in the generic "Something wrong" toast.
                            fillInfo(transactionDetails);
                        } else {
                            // A non-"200" code leaves all views untouched and shows only the
                            // server's message.
                            Toast.makeText(getApplicationContext(), transactionDetails.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<TransactionDetails> call, Throwable t) {
                    // On a network or parsing failure the dialog is dismissed and nothing is shown
                    // to the user.
                    call.cancel();
                    progress.dismiss();
                }
            });
        } catch (Exception ex) {

        }
    }

    private void fillInfo(final TransactionDetails transactionDetails) {
        // The QR screen can be opened only when an order id exists; without one the row gets no
        // click listener.
        if (Utilities.StringisNotEmpty(transactionDetails.getOrderid())) {
            ll_order_id_qr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), QrCodeGenerateActivity.class);
                    // The id is handed to the QR screen under "ORDERID", the key that screen is
                    // expected to read.
                    intent.putExtra("ORDERID", transactionDetails.getOrderid());
                    startActivity(intent);
                }
            });
        }
        // Every header field follows the same pattern: the value is shown when non-empty,
        // otherwise the text is cleared so no placeholder text from the layout remains.
        if (Utilities.StringisNotEmpty(transactionDetails.getOrderid())) {
            tv_order_id.setText("ORDER ID: " + transactionDetails.getOrderid());
        } else {
            tv_order_id.setText("");
        }
        if (Utilities.StringisNotEmpty(transactionDetails.getName())) {
            tv_name.setText(transactionDetails.getName());
        } else {
            tv_name.setText("");
        }

        if (Utilities.StringisNotEmpty(transactionDetails.getBook_date())) {
            // The delivery time is appended in parentheses without a check of its own; for a
            // booking date "X" and time "Y" the view shows "X (Y)".
            tv_booking_date.setText(transactionDetails.getBook_date() + " (" + transactionDetails.getDeliveryTime() + ")");
        } else {
            tv_booking_date.setText("");
        }
        if (Utilities.StringisNotEmpty(transactionDetails.getTran_date())) {
            tv_trans_date.setText(transactionDetails.getTran_date());
        } else {
            tv_trans_date.setText("");
        }
        if (Utilities.StringisNotEmpty(transactionDetails.getMobile())) {
            tv_mobile.setText(transactionDetails.getMobile());
        } else {
            tv_mobile.setText("");
        }
        if (Utilities.StringisNotEmpty(transactionDetails.getAddress())) {
            tv_delivery_address.setText(transactionDetails.getAddress());
        } else {
            tv_delivery_address.setText("");
        }
        if (Utilities.StringisNotEmpty(transactionDetails.getTotal_amount())) {
            // Money fields get the APP_PRICE_UNIT prefix; a total of "12.50" is shown as that
            // prefix followed by "12.50".
            tv_total_amt.setText(constants.APP_PRICE_UNIT + transactionDetails.getTotal_amount());
        } else {
            tv_total_amt.setText("");
        }
        if (Utilities.StringisNotEmpty(transactionDetails.getPay_amt())) {
            tv_pay_amt.setText(constants.APP_PRICE_UNIT + transactionDetails.getPay_amt());
        } else {
            tv_pay_amt.setText("");
        }
        if (Utilities.StringisNotEmpty(transactionDetails.getProdiscount())) {
            tv_promodiscount.setText(constants.APP_PRICE_UNIT + transactionDetails.getProdiscount());
        } else {
            tv_promodiscount.setText("");
        }
        if (Utilities.StringisNotEmpty(transactionDetails.getPaymentmode())) {
            paymentmode.setText(transactionDetails.getPaymentmode());
        } else {
            paymentmode.setText("");
        }
        if (Utilities.StringisNotEmpty(transactionDetails.getCust_comment())) {
            tv_delivery_note.setText(transactionDetails.getCust_comment());
        } else {
            tv_delivery_note.setText("");
        }
        // "1" means delivery, any other non-empty option means pick-up
        if (Utilities.StringisNotEmpty(transactionDetails.getDeliveryOption()) || "0".equalsIgnoreCase(transactionDetails.getDeliveryOption())) {
            if (transactionDetails.getDeliveryOption().equalsIgnoreCase("1")) {
                tv_order_type.setText("Delivery");
            } else {
                tv_order_type.setText("Pick-Up");
            }
        } else {
            tv_order_type.setText("");
        }
        // The whole delivery-charge row is hidden rather than blanked when there is no charge, so
        // pick-up orders show no empty charge line.
        if (Utilities.StringisNotEmpty(transactionDetails.getDeliveryCharge())) {
            ll_delivery_charge.setVisibility(View.VISIBLE);
            tv_delivery_charge.setText(constants.APP_PRICE_UNIT + transactionDetails.getDeliveryCharge());
        } else {
            ll_delivery_charge.setVisibility(View.GONE);
        }
        // Each item is rebuilt field by field with seven setters; any ServiceList field not copied
        // here stays at its default in the shown list. Items are appended without clearing the
        // list first.
        for (ServiceList list : transactionDetails.getServiceList()) {
            ServiceList serviceList = new ServiceList();
            serviceList.setServicename(list.getServicename());
            serviceList.setPrice(list.getPrice());
            serviceList.setImage(list.getImage());
            serviceList.setServiceAddon(list.getServiceAddon());
            serviceList.setServiceNote(list.getServiceNote());
            serviceList.setService_type(list.getService_type());
            serviceList.setItemQty(list.getItemQty());
            serviceListArrayList.add(serviceList);
        }
        // A full refresh is needed because the adapter holds the same list and has no other way of
        // learning that it grew.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copying every launch extra keeps "TransId" under the same key; the String stored by the
        // intent is read back with getSerializable, which works because String is Serializable.
        if (getIntent().getExtras() != null) outState.putAll(getIntent().getExtras()); // read back in onCreate
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle clicks on the Up/Home button
        int id = item.getItemId();
        // Finishes the activity for the toolbar Up arrow instead of navigating to a declared
        // parent, so the user returns to whatever screen opened it.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders one row per ordered item from the list it was given; it never changes that list
     * itself.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {
        Context context;
        ArrayList<ServiceList> serviceListArrayList;

        public ItemAdapter(Context context, ArrayList<ServiceList> serviceListArrayList) {
            this.context = context;
            this.serviceListArrayList = serviceListArrayList;
        }

        /**
         * Caches the six row views once per inflated row so binding does not repeat the
         * findViewById lookups.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_menu_name, tv_menu_category, tv_menu_price, tv_menu_qty, tv_menu_addon, tv_menu_note;


            public MyViewHolder(View itemView) {
                super(itemView);
                tv_menu_name = itemView.findViewById(R.id.tv_menu_name);
                tv_menu_category = itemView.findViewById(R.id.tv_menu_category);
                tv_menu_qty = itemView.findViewById(R.id.tv_menu_qty);
                tv_menu_addon = itemView.findViewById(R.id.tv_menu_addon);
                tv_menu_note = itemView.findViewById(R.id.tv_menu_note);
                tv_menu_price = itemView.findViewById(R.id.tv_menu_price);


            }
        }


        @Override
        public ItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates without attaching to the parent, since RecyclerView adds the row itself;
            // attaching here would add it twice.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_history_detail_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ItemAdapter.MyViewHolder holder, int position) {
            // The position indexes the shared list, which only grows after notifyDataSetChanged,
            // so it is always within the reported count.
            final ServiceList serviceList = serviceListArrayList.get(position);
            holder.tv_menu_name.setText(serviceList.getServicename());
            // Name and price are always shown; the four rows below are optional.
            holder.tv_menu_price.setText(constants.APP_PRICE_UNIT + serviceList.getPrice());
            // Each optional field sets its visibility in both branches because rows are recycled.
            // Without the GONE branch, a row reused from an item with a category would keep
            // showing it.
            if (Utilities.StringisNotEmpty(serviceList.getService_type())) {
                holder.tv_menu_category.setVisibility(View.VISIBLE);
                holder.tv_menu_category.setText(serviceList.getService_type());
            } else {
                holder.tv_menu_category.setVisibility(View.GONE);

            }
            if (Utilities.StringisNotEmpty(serviceList.getItemQty())) {
                holder.tv_menu_qty.setVisibility(View.VISIBLE);
                // The quantity gets a "Quantity: " label, so an item quantity of "2" reads
                // "Quantity: 2".
                holder.tv_menu_qty.setText("Quantity: " + serviceList.getItemQty());
            } else {
                holder.tv_menu_qty.setVisibility(View.GONE);

            }
            if (Utilities.StringisNotEmpty(serviceList.getServiceAddon())) {
                holder.tv_menu_addon.setVisibility(View.VISIBLE);
                holder.tv_menu_addon.setText(serviceList.getServiceAddon());
            } else {
                holder.tv_menu_addon.setVisibility(View.GONE);
            }
            if (Utilities.StringisNotEmpty(serviceList.getServiceNote())) {
                holder.tv_menu_note.setVisibility(View.VISIBLE);
                // The note is labelled as cooking instructions; the add-on text above is shown
                // without a label.
                holder.tv_menu_note.setText("Cooking Instructions: " + serviceList.getServiceNote());
            } else {
                holder.tv_menu_note.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 until the reply has been applied, which leaves the list empty while the
            // dialog is showing.
            return serviceListArrayList.size();
        }
    }
}
