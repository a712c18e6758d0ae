/*
 * A form screen that collects a contact name, mobile, suburb and street address, checks them on
 * the device, and posts them to the customer address service. Pressing the update button checks
 * connectivity through Utilities, then calls Postserver. Postserver runs validate, shows a spinner
 * and sends one JSON string built from the four fields plus the stored username. A reply code of
 * "200" closes the screen; any other code shows the server's message instead.
 */
package com.alravel.miniindiarestaurant.customer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.comman.Utilities;
import com.alravel.miniindiarestaurant.comman.WebserviceInterface;
import com.alravel.miniindiarestaurant.model.UserInfo;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AddAddressActivity extends AppCompatActivity {
    /**
     * Bound in onCreate; validate and Postserver both read the current text of these four fields.
     */
    EditText txtname,txtmobile,txtsuburb,txtaddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // The action bar can be null under a theme without one, so the Up arrow is enabled only
        // when it exists; onOptionsItemSelected handles its press.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        txtname=findViewById(R.id.input_name);
        txtmobile=findViewById(R.id.input_mobile);
        txtsuburb=findViewById(R.id.input_suburb);
        txtaddress=findViewById(R.id.input_address);

        // Prefill the suburb with the customer's primary delivery suburb, if any
        try {
            // If the stored suburb is null, trim throws and the catch leaves the field empty
            // rather than stopping onCreate.
            if (SharePref.PrimaryCustomerDelivarySuburb.trim().length() > 0)
                txtsuburb.setText(SharePref.PrimaryCustomerDelivarySuburb);
        }catch (Exception ex){

        }

        Button btn_update = findViewById(R.id.btn_update);
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Postserver runs only when Utilities.showInternetAlert returns true.
                if (Utilities.showInternetAlert(AddAddressActivity.this))
                    Postserver();
            }
        });
    }
    public void Postserver(){
        // Validation runs before the spinner is created, so a rejected form only shows field
        // errors.
        if (!validate()) {
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(AddAddressActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Updating...");
        progressDialog.show();
        String name,mobile,subrubName,address;
        name=txtname.getText().toString();
        subrubName=txtsuburb.getText().toString();
        address=txtaddress.getText().toString();
        mobile=txtmobile.getText().toString();

        // The scalars converter comes first so the String request parameter is sent as raw text,
        // while the UserInfo reply falls through to Gson for parsing.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface service = retrofit.create(WebserviceInterface.class);
        try{
            // The whole payload travels as one serialized JSON string; username comes from the
            // logged-in customer stored in SharePref.
            JSONObject jsonob = new JSONObject();
            jsonob.put("username", SharePref.getCustUserInfo().getUsername());
            jsonob.put("person_name", name);
            jsonob.put("suburb_id", "");
            jsonob.put("suburb_name", subrubName);
            jsonob.put("person_mobile", mobile);
            jsonob.put("address", address);

            Log.e("loginput",jsonob.toString());

            Call<UserInfo> call = service.getAddCustomerAddress(jsonob.toString());
            call.enqueue(new Callback<UserInfo>(){

                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    // Dismissed before parsing so the spinner closes on every response path.
                    progressDialog.dismiss();
                    try{
                        UserInfo userinfo = response.body();
                        Log.d("response hai", String.valueOf(response.body()));
                        // If the HTTP status is not a success, body() is null, getCode throws and
                        // the catch shows the generic toast.
                        if (userinfo.getCode().equalsIgnoreCase("200")) {
                            finish();
                        }else {
                            Toast.makeText(getApplicationContext(),
                                    userinfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e1){
                        e1.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }

                }
                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    // A network failure only closes the spinner; the form stays filled so the user
                    // can press update again.
                    call.cancel();
                    progressDialog.dismiss();
                }
            });

        }catch (Exception ex){

        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every field is checked and has its error set or cleared, so all failing fields are flagged
     * at once instead of stopping at the first. For example, name "Al" and mobile "12345" both get
     * errors and the method returns false. Only lengths are tested: name at least 3, mobile 10,
     * suburb 2, address 4.
     */
    public boolean validate() {
        boolean valid = true;

        String  name=txtname.getText().toString();
        String  subrubName=txtsuburb.getText().toString();
        String  address=txtaddress.getText().toString();
        String  mobile=txtmobile.getText().toString();



        if (name.isEmpty() || name.length() < 3) {
            txtname.setError("at least 3 characters");
            valid = false;
        } else {
            txtname.setError(null);
        }


        if (mobile.isEmpty() || mobile.length() < 10) {
            txtmobile.setError("enter a valid phone number");
            valid = false;
        } else {
            txtmobile.setError(null);
        }

        if (subrubName.isEmpty() || subrubName.length() < 2) {
            txtsuburb.setError("enter suburb");
            valid = false;
        } else {
            txtsuburb.setError(null);
        }

        if (address.isEmpty() || address.length() < 4) {
            txtaddress.setError("enter address");
            valid = false;
        } else {
            txtaddress.setError(null);
        }

        return valid;
    }

}
