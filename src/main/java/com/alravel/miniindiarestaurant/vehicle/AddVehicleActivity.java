/*
 * A form that registers a new vehicle for the signed-in user on the customer service API. The
 * button first checks connectivity through Utilities.showInternetAlert. PostData then validates
 * the fields, shows a progress dialog, builds a JSON payload from the form and SharePref, and
 * sends it asynchronously with getUserAddCar. A reply whose body code is "200" closes the screen.
 * Any other outcome leaves the form as typed so the user can retry.
 */
package com.alravel.miniindiarestaurant.vehicle;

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

public class AddVehicleActivity extends AppCompatActivity {
    /**
     * Only type, model and registration are required; the VIN and other-info fields may be left
     * empty.
     */
    EditText vehicle_type, vehicle_model_name, vehicle_registration, input_vehicle_vin, input_vehicle_other_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        vehicle_type=findViewById(R.id.input_vehicle_type);
        vehicle_model_name=findViewById(R.id.input_vehicle_model_name);
        vehicle_registration=findViewById(R.id.input_vehicle_registration_no);
        input_vehicle_vin=findViewById(R.id.input_vehicle_vin);
        input_vehicle_other_info=findViewById(R.id.input_vehicle_other_info);


        Button btn = findViewById(R.id.btn_vehicle_update);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // PostData runs only when this helper returns true.
                if (Utilities.showInternetAlert(AddVehicleActivity.this)){
                    PostData();
                }
            }
        });
    }

    public void PostData(){
        // Invalid input returns before the dialog is shown, so no request is made and the errors
        // stay on the fields.
        if (!validate()) {
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Updating...");
        progressDialog.show();

        String vehicletype=vehicle_type.getText().toString();
        String car_model=vehicle_model_name.getText().toString();
        String registration_no=vehicle_registration.getText().toString();
        String vin=input_vehicle_vin.getText().toString();
        String description=input_vehicle_other_info.getText().toString();


        // A fresh Retrofit client is built on each submission. Converter factories are consulted
        // in the order they are added, so the scalars converter is tried before Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        WebserviceInterface service = retrofit.create(WebserviceInterface.class);
        try{
            JSONObject jsonObject = new JSONObject();
            // provider_id and username come from SharePref rather than from the form.
            jsonObject.put("provider_id", SharePref.getProviderId);
            jsonObject.put("username", SharePref.getCustUserInfo().getUsername());
            jsonObject.put("vehicletype", vehicletype);
            jsonObject.put("car_model", car_model);
            jsonObject.put("VIN", vin);
            jsonObject.put("registration_number", registration_no);
            // The form has no inputs for year and color, so both are always sent as empty strings.
            jsonObject.put("year", "");
            jsonObject.put("color", "");
            jsonObject.put("description",description);
            Log.e("loginput", jsonObject.toString());
            // The payload goes out as a JSON string, not an object. enqueue runs the call off the
            // main thread and delivers the callbacks on it, which lets the toasts and finish below
            // touch the UI.
            Call<UserInfo> call = service.getUserAddCar(jsonObject.toString());
            call.enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    progressDialog.dismiss();
                    try{
                        UserInfo res = response.body();
                        Log.d("response hai", String.valueOf(response.body()));
                        // Success is signalled by the code field in the body, not by the HTTP
                        // status. For a non-2xx reply the body is null, and the exception is
                        // caught below with a toast.
                        if(res.getCode().equalsIgnoreCase("200")){
                            onSuccess(response.body());

                        }else{
                            Toast.makeText(getApplicationContext(), res.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }catch (Exception ex){
                        ex.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    call.cancel();
                    progressDialog.dismiss();
                }
            });
        }catch (Exception ex){

        }
    }

    /**
     * The reply is not used: success only closes the form and returns to the previous screen.
     */
    private void onSuccess(UserInfo info) {
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Each check sets or clears its own field error, so all failures are flagged together. For
     * example, the type "C" (1 character) fails and "Car" passes.
     */
    public boolean validate() {
        boolean valid = true;
        String vtype=vehicle_type.getText().toString();
        String vmodel = vehicle_model_name.getText().toString();
        String vreg=vehicle_registration.getText().toString();
        if (vtype.isEmpty() || vtype.length() < 2) {
            vehicle_type.setError("at least 2 characters");
            valid = false;
        } else {
            vehicle_type.setError(null);
        }
        if (vmodel.isEmpty() || vmodel.length() < 2) {
            vehicle_model_name.setError("at least 2 characters");
            valid = false;
        } else {
            vehicle_model_name.setError(null);
        }
        if (vreg.isEmpty() || vreg.length() < 2) {
            vehicle_registration.setError("at least 2 characters");
            valid = false;
        } else {
            vehicle_registration.setError(null);
        }
        return valid;
    }
}
