/*
 * Shows one service's details from intent extras, lets the user pick a unit (the toast calls it a
 * duration) from a list the server sends, asks the server to price that unit, and then posts the
 * priced item to the cart. Each onResume reads the service id from SharePref and reloads the unit
 * list into qtyListArrayList, which the unit dialog's adapter also reads. Picking a unit clears
 * UnitdefaultChoice and calls the price endpoint. A successful reply stores str_total_price and
 * sets the flag, and only then does the add-to-cart button send its request and open the payment
 * screen. All three requests send a JSON string and expect a UserInfo reply whose code is "200".
 */
package com.alravel.miniindiarestaurant.menu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.comman.WebserviceInterface;
import com.alravel.miniindiarestaurant.comman.constants;
import com.alravel.miniindiarestaurant.model.ServicePriceList;
import com.alravel.miniindiarestaurant.model.UserInfo;
import com.alravel.miniindiarestaurant.model.qtyList;
import com.alravel.miniindiarestaurant.order.PaymentDetailActivity;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceDescriptionActivity extends AppCompatActivity {

    /**
     * Gate for the add-to-cart button: 0 means no unit has a server price yet, and 1 means
     * str_total_price holds a price returned for the unit last picked.
     */
    private int UnitdefaultChoice = 0;
    private AdapterQtyList adapterQtyList;
    private TextView txt_service_name, tv_service_type, txt_service_description, txt_actual_price, txt_save_percentage, txt_service_price,
                    tv_service_unit;

    private LinearLayout ll_showServiceUnit;
    private String str_service_name, str_service_price, str_service_image, str_service_description,
            str_service_type, str_service_type_id, str_service_actual, str_total_price, str_selected_service_unit;
    private ImageView imageview_service_image;
    private String stringServiceId, qtyValue, servicePriceId;

    Button btnaddtocart;

    /**
     * Replaced as a whole by getPriceList on each successful reply, so any reference taken earlier
     * keeps the old list.
     */
    ArrayList<ServicePriceList> servicePriceListArrayList = new ArrayList<>();
    /**
     * Filled in place by getPriceList and passed by reference to AdapterQtyList, so this instance
     * must stay the same for the dialog to see new data.
     */
    ArrayList<qtyList> qtyListArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_description);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // if there is no element into the savedInstanceState
        if (savedInstanceState == null)  {
            // retreive the extras from the Intent
            Bundle extras = getIntent().getExtras();
            // finish() only schedules the close, so the rest of onCreate still runs, with every
            // service string left null.
            if(extras == null) {
                finish();
            } else {
                str_service_name = extras.getString("SERVICE_NAME");
                str_service_price = extras.getString("SERVICE_PRICE");
                str_service_image = extras.getString("SERVICE_IMAGE");
                str_service_description = extras.getString("SERVICE_DESC");
                str_service_type = extras.getString("SERVICE_TYPE");
                str_service_type_id = extras.getString("SERVICE_TYPE_ID");
                str_service_actual = extras.getString("SERVICE_ACTUAL_PRICE");
            }
        } else {

                // These keys match the intent extras because onSaveInstanceState copies the whole
                // extras bundle into outState.
                str_service_name = (String)  savedInstanceState.getSerializable("SERVICE_NAME");
                str_service_price = (String)  savedInstanceState.getSerializable("SERVICE_PRICE");
                str_service_image = (String) savedInstanceState.getSerializable("SERVICE_IMAGE");
                str_service_description = (String) savedInstanceState.getSerializable("SERVICE_DESC");
                str_service_type = (String) savedInstanceState.getSerializable("SERVICE_TYPE");
                str_service_type_id = (String) savedInstanceState.getSerializable("SERVICE_TYPE_ID");
                str_service_actual = (String) savedInstanceState.getSerializable("SERVICE_ACTUAL_PRICE");
        }

        txt_service_name = findViewById(R.id.tv_service_name);
        tv_service_type = findViewById(R.id.tv_service_type);

        txt_service_price = findViewById(R.id.tv_service_price);

        txt_service_description = findViewById(R.id.tv_service_discription);
        txt_actual_price = findViewById(R.id.tv_service_actual_price);
        txt_save_percentage = findViewById(R.id.tv_save_percentage);
        imageview_service_image = findViewById(R.id.service_image);

       try {

           txt_service_name.setText(str_service_name);
           txt_service_price.setText(constants.APP_PRICE_UNIT + str_service_price);

           txt_service_description.setText(str_service_description);
           tv_service_type.setText(str_service_type);

           // The struck-through original price and the saving line appear only when an actual
           // price was passed; otherwise those views keep their layout defaults.
           if ((str_service_actual != null) && (!str_service_actual.equalsIgnoreCase(""))) {

               txt_actual_price.setText(constants.APP_PRICE_UNIT + str_service_actual);
               // OR-ing the flag keeps the view's existing paint flags and adds the
               // strike-through.
               txt_actual_price.setPaintFlags(txt_actual_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
               txt_save_percentage.setText(PercentageCalculation(str_service_actual, str_service_price));
           }

           // Loading through the application context ties the request to the app rather than to
           // this activity, and SOURCE keeps the downloaded original in the disk cache.
           Glide.with(getApplicationContext())
                   .load(str_service_image)
                   .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                   .into(this.imageview_service_image);

       }catch (Exception e){
       }


        ll_showServiceUnit= findViewById(R.id.ll_showServiceUnit);
        tv_service_unit = findViewById(R.id.tv_service_unit);

        ll_showServiceUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showServiceUnitDialog();

            }
        });
        btnaddtocart = findViewById(R.id.btn_addtocart);
        btnaddtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A price reply must arrive before the cart request is sent, because the cart body
                // carries str_total_price.
                if (UnitdefaultChoice > 0) {

                    PostAddtoCart();
                } else {
                    Toast.makeText(getApplicationContext(), "Select Duration", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the "Save" label from two decimal price strings. Example: actual "300" and offer
     * "200" give a saving of 100.00, and 100/300*100 = 33.33 is cut to 33 by the int cast, giving
     * "Save " + unit + "100.00 (33%)". If either string does not parse, the empty string is
     * returned.
     */
    private String PercentageCalculation(String ActualPrice, String OfferPrice) {
        String str_Save_Price = "";
        try {
                double actual_price = Double.parseDouble(ActualPrice);
                    double offer_price = Double.parseDouble(OfferPrice);

                double save_price = actual_price - offer_price;
                int save_per = (int) ((save_price / actual_price) * 100);
                str_Save_Price = "Save " + constants.APP_PRICE_UNIT + String.format("%.2f", save_price) + " (" + String.valueOf(save_per) + "%" + ")";

        }catch (Exception e){
        }

            return str_Save_Price;

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The intent extras are saved because onCreate reads the service fields back by the same
        // keys after the activity is recreated.
        if (getIntent().getExtras() != null) outState.putAll(getIntent().getExtras()); // read back in onCreate
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service id comes from a shared static field, not from this activity's extras. The
        // list is fetched on every resume, including the return from the payment screen.
        stringServiceId= SharePref.PrimeryServiceIdIntent;
        getPriceList();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                // Up/Home closes this screen. The call then still falls through to the superclass
                // handler.
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called only from a successful price reply. A value that does not parse throws here, and the
     * caller's catch turns that into a toast. In that case UnitdefaultChoice stays 0 and the cart
     * stays blocked.
     */
    private void updatePrice(String price){

        // Parsed only to reject an unusable base price; the value itself is unused
        Float.valueOf(str_service_price.trim()).floatValue();

        float discountPrice =  Float.valueOf(price.trim()).floatValue();

         // Locale.US keeps the decimal point a dot, because this string is also sent as the cart
         // price. Example: " 12.5 " becomes "12.50" and the button reads "Proceed(" + unit +
         // "12.50)".
         str_total_price = String.format(Locale.US, "%.2f", discountPrice);
         UnitdefaultChoice = 1; // a unit counts as chosen once the server has priced it

        btnaddtocart.setText("Proceed(" + constants.APP_PRICE_UNIT + str_total_price + ")");
    }

    /**
     * A new Dialog is built on each open, but the adapter is created once and reused. Each time,
     * the list shows whatever qtyListArrayList holds at that moment.
     */
    private void showServiceUnitDialog() {
        final Dialog dialog = new Dialog(ServiceDescriptionActivity.this);
        dialog.setContentView(R.layout.rental_service_price_pop);
        // Touches outside the dialog do not close it, so the user closes it by picking a unit or
        // pressing OK.
        dialog.setCanceledOnTouchOutside(false);
        ListView lvPrices = dialog.findViewById(R.id.lvservicePricelist);


        TextView tvTtl = dialog.findViewById(R.id.tvTtl);
        if (adapterQtyList == null) {
            adapterQtyList = new AdapterQtyList(ServiceDescriptionActivity.this,qtyListArrayList);
        }
        lvPrices.setAdapter(adapterQtyList);

        lvPrices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag is cleared before the new price request. While that request is pending,
                // or if it fails, the cart cannot be sent with the previous unit's price.
                UnitdefaultChoice = 0;
                String service_unit_name = qtyListArrayList.get(position).getUnitname();
                str_selected_service_unit = service_unit_name;
                // The unit's value, not its display name, is what the price endpoint receives as
                // "hour". The name is kept for the cart's serviceAddon field.
                qtyValue = qtyListArrayList.get(position).getValue();
                tv_service_unit.setText(service_unit_name);
                getCalulatePrice(qtyValue);
                dialog.dismiss();
            }
        });

        Button btn_ok = dialog.findViewById(R.id.btnOk);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    public class AdapterQtyList extends BaseAdapter {

        Context context;
        ArrayList<qtyList> qtyLists;

        AdapterQtyList(Context context,ArrayList<qtyList> qtyLists) {
            this.context = context;
            this.qtyLists = qtyLists;

        }

        @Override
        public int getCount() {
            return qtyLists.size();
        }

        @Override
        public Object getItem(int position) {
            return  qtyLists.get(position);
        }

        @Override
        public long getItemId(int pos) {
            // Returns the index of the first element equal to the item at pos. With distinct items
            // this is pos itself.
            return qtyLists.indexOf(getItem(pos));
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            // Rows are recycled: a view is inflated only when the ListView offers none to reuse.
            // Every row then gets its text and tag rebound.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.rental_service_qty_item_dialog, null);
            }
            TextView tv_service_unit = convertView
                    .findViewById(R.id.tv_unit_name);

           final qtyList qtyListEach = qtyLists.get(position);

           tv_service_unit.setText(qtyListEach.getUnitname());
            // The row's item is stored as its tag, so a holder of the view can read the qtyList
            // entry back.
            convertView.setTag(qtyListEach);

            return convertView;
        }
    }
    /**
     * Posts {"provider_id", "hour"} and, on code "200", passes the reply's total price to
     * updatePrice. Any other code shows the server's message. A network failure only closes the
     * progress dialog, so no price is set.
     */
    public void getCalulatePrice(String hour) {
        final ProgressDialog progressDialog = new ProgressDialog(ServiceDescriptionActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Updating...");
        progressDialog.show();
        // The scalars converter is added first, so the String body goes out as raw text. Gson
        // parses the reply into UserInfo.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service-api.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        //Creating object for our interface
        WebserviceInterface api = retrofit.create(WebserviceInterface.class);
        try {

            JSONObject body = new JSONObject();
            body.put("provider_id",SharePref.getProviderId);
            body.put("hour", hour);


            Log.e("put getCalulatePrice", body.toString());
            Call<UserInfo> call = api.getCalulatePrice(body.toString());

            call.enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    progressDialog.dismiss();

                    try {
                        UserInfo userInfo=response.body();
                        Log.d("response hai",String.valueOf(response.body()));
                        // A reply with no body makes getCode throw. The catch below then shows the
                        // generic error toast.
                        if (userInfo.getCode().equalsIgnoreCase("200")){
                            String totalPrice= response.body().get$totalPrice();
                            updatePrice(totalPrice);

                        }else {
                            Toast.makeText(getApplicationContext(),userInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    call.cancel();
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
        }

    }
  /**
   * Fetches the unit choices and price rows for stringServiceId. It must finish before the unit
   * dialog has anything to show.
   */
  public void getPriceList() {
        final ProgressDialog progressDialog = new ProgressDialog(ServiceDescriptionActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Updating...");
        progressDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service-api.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        //Creating object for our interface
        WebserviceInterface api = retrofit.create(WebserviceInterface.class);
        try {

            JSONObject body = new JSONObject();
            body.put("provider_id",SharePref.getProviderId);
            body.put("serviceId", stringServiceId);


            Log.e("putPriceList", body.toString());
            Call<UserInfo> call = api.getPriceDetail(body.toString());

            call.enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    progressDialog.dismiss();

                    try {
                        UserInfo userInfo=response.body();
                        Log.d("response hai",String.valueOf(response.body()));
                        if (userInfo.getCode().equalsIgnoreCase("200")){
                            // refilled in place: the unit dialog's adapter holds this list
                            qtyListArrayList.clear();
                            qtyListArrayList.addAll(response.body().getQtyList());
                            // Only the reference is swapped here. Unlike the unit list, this list
                            // does not feed the adapter.
                            servicePriceListArrayList=response.body().getServicePriceLists();

                        }else {
                            Toast.makeText(getApplicationContext(),userInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    call.cancel();
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
        }

    }
    /**
     * Sends the chosen service, unit name and computed price to the cart endpoint. On code "200"
     * it opens the payment screen without finishing this one, so Back returns here.
     */
    public void PostAddtoCart() {
        final ProgressDialog progressDialog = new ProgressDialog(ServiceDescriptionActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Updating...");
        progressDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service-api.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        //Creating object for our interface
        WebserviceInterface api = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject body = new JSONObject();
            body.put("provider_id",SharePref.getProviderId);
            // getCustUserInfo() is dereferenced directly. If it throws, the outer catch swallows
            // the error and no request is sent, but the progress dialog shown above stays open.
            body.put("username",SharePref.getCustUserInfo().getUsername());
            body.put("serviceId",stringServiceId);
            body.put("vehicletype", str_service_type_id);
            body.put("serviceName",str_service_name);
            body.put("serviceAddon",str_selected_service_unit);
            body.put("servicePriceId", servicePriceId);
            // This is the Locale.US string set by updatePrice, so it matches the amount shown on
            // the button.
            body.put("price", str_total_price);
            body.put("servicetype", str_service_type);
            Log.e("putCart", body.toString());
            Call<UserInfo> call = api.getAddCart(body.toString());


            call.enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    progressDialog.dismiss();

                    try {
                        UserInfo userInfo=response.body();
                        Log.d("response hai",String.valueOf(response.body()));
                        if (userInfo.getCode().equalsIgnoreCase("200")){

                            Intent intent = new Intent(getApplicationContext(), PaymentDetailActivity.class);
                            startActivity(intent);

                        }else {
                            Toast.makeText(getApplicationContext(),userInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    // A failed call only closes the progress dialog. The user gets no message, and
                    // the cart request can be sent again with the same data.
                    call.cancel();
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
        }

    }

}
