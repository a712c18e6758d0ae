/*
 * Edits or deletes one saved vehicle whose details arrive as intent extras. onCreate loads those
 * values, from the intent on first launch or from the saved bundle after recreation, and fills the
 * form. The update button runs PostData, which validates the form and sends the edited fields plus
 * the vehicle ID through getUserAddCar. The remove button runs PostDeleteVehicleData, which sends
 * only the ID through getDeleteVehicleData. Both check connectivity first and show a progress
 * dialog. On a body code of "200" they show the server message and close.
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

public class ManageCarActivity extends AppCompatActivity {
    EditText vehicle_type, vehicle_model_name, vehicle_registration, input_vehicle_vin, input_vehicle_other_info;
    /**
     * Values the screen was opened with. Car_VehicleId identifies the vehicle in both requests and
     * is never shown in the form.
     */
    String Car_VehicleId, Car_Vehicletype, Car_model, Car_Registration, Car_VIN, Car_Description;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_car);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // savedInstanceState is null only on first creation; after recreation the values come from
        // the bundle that onSaveInstanceState filled.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                // finish() does not stop onCreate, so the rest still runs with every value null
                // and the fields start empty.
                finish();
            } else {
                Car_VehicleId = extras.getString("Car_VehicleId");
                Car_Vehicletype = extras.getString("Car_Vehicletype");
                Car_model= extras.getString("Car_model");
                Car_Registration = extras.getString("Car_Registration");
                Car_VIN = extras.getString("Car_VIN");
                Car_Description = extras.getString("Car_Description");
            }
        } else {
            // These keys exist because onSaveInstanceState copied the launching intent's extras,
            // and Strings are Serializable, so the casts hold. They are the values the screen was
            // opened with, not the current text.
            Car_VehicleId = (String) savedInstanceState.getSerializable("Car_VehicleId");
            Car_Vehicletype = (String) savedInstanceState.getSerializable("Car_Vehicletype");
            Car_model= (String) savedInstanceState.getSerializable("Car_model");
            Car_Registration = (String) savedInstanceState.getSerializable("Car_Registration");
            Car_VIN = (String) savedInstanceState.getSerializable("Car_VIN");
            Car_Description = (String) savedInstanceState.getSerializable("Car_Description");

        }
        vehicle_type=findViewById(R.id.input_vehicle_type);
        vehicle_model_name=findViewById(R.id.input_vehicle_model_name);
        vehicle_registration=findViewById(R.id.input_vehicle_registration_no);
        input_vehicle_vin=findViewById(R.id.input_vehicle_vin);
        input_vehicle_other_info=findViewById(R.id.input_vehicle_other_info);
        // A missing extra leaves the matching field empty.
        vehicle_type.setText(Car_Vehicletype);
        vehicle_model_name.setText(Car_model);
        vehicle_registration.setText(Car_Registration);
        input_vehicle_vin.setText(Car_VIN);
        input_vehicle_other_info.setText(Car_Description);



        Button btn = findViewById(R.id.btn_vehicle_update);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Utilities.showInternetAlert(ManageCarActivity.this)){
                    PostData();
                }
            }
        });
        // Deleting skips validate and acts on Car_VehicleId alone.
        Button btnRemove = findViewById(R.id.btn_remove_car);
        btnRemove.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Utilities.showInternetAlert(ManageCarActivity.this)){
                    PostDeleteVehicleData();
                }
            }
        });
    }
    public void PostData(){
        // Unlike adding, this form requires the VIN as well as the type, model and registration.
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


        // Built anew on each submit, with the same base URL and converter order as the delete
        // request.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        WebserviceInterface service = retrofit.create(WebserviceInterface.class);
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("provider_id", SharePref.getProviderId);
            jsonObject.put("username", SharePref.getCustUserInfo().getUsername());

            // Same getUserAddCar call and keys as in AddVehicleActivity, with vehicleId added so
            // the request names this vehicle.
            jsonObject.put("vehicleId", Car_VehicleId);
            jsonObject.put("vehicletype", vehicletype);
            jsonObject.put("car_model", car_model);
            jsonObject.put("VIN", vin);
            jsonObject.put("registration_number", registration_no);
            // The form has no inputs for year and color, so both are always sent empty.
            jsonObject.put("year", "");
            jsonObject.put("color", "");
            jsonObject.put("description",description);
            Log.e("loginput", jsonObject.toString());
            Call<UserInfo> call = service.getUserAddCar(jsonObject.toString());
            // Callbacks arrive on the main thread, so dismissing the dialog and showing toasts
            // here is allowed.
            call.enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    progressDialog.dismiss();
                    try{
                        UserInfo res = response.body();
                        Log.d("response hai", String.valueOf(response.body()));
                        // The body's code field decides success. A null body from a non-2xx reply
                        // throws here and is caught below with a toast.
                        if(res.getCode().equalsIgnoreCase("200")){
                            onSuccess(res);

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
     * Shared by update and delete: shows the message from the server's reply, then closes the
     * screen.
     */
    private void onSuccess(UserInfo info) {
        Toast.makeText(getApplicationContext(), info.getMessage(), Toast.LENGTH_SHORT).show();
        finish();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getIntent().getExtras() != null) outState.putAll(getIntent().getExtras()); // read back in onCreate
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Every check runs, so all invalid fields are flagged together, and each passing field has its
     * error cleared. For example, the VIN "X" fails and "X1" passes.
     */
    public boolean validate() {
        boolean valid = true;
        String vtype=vehicle_type.getText().toString();
        String vmodel = vehicle_model_name.getText().toString();
        String vreg=vehicle_registration.getText().toString();
        String vvin = input_vehicle_vin.getText().toString();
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
        if (vvin.isEmpty() || vvin.length() < 2) {
            input_vehicle_vin.setError("at least 2 characters");
            valid = false;
        } else {
            input_vehicle_vin.setError(null);
        }
        return valid;
    }
    public void PostDeleteVehicleData(){
        // Dismissed in whichever callback arrives, success or failure.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Deleting...");
        progressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        WebserviceInterface service = retrofit.create(WebserviceInterface.class);
        try{
            JSONObject jsonObject = new JSONObject();
            // Only the owner identifiers and the vehicle ID are sent; the form's current text is
            // ignored.
            jsonObject.put("provider_id", SharePref.getProviderId);
            jsonObject.put("username", SharePref.getCustUserInfo().getUsername());
            jsonObject.put("vehicleId", Car_VehicleId);
            Log.e("loginput", jsonObject.toString());
            Call<UserInfo> call = service.getDeleteVehicleData(jsonObject.toString());
            call.enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    progressDialog.dismiss();
                    try{
                        UserInfo res = response.body();
                        Log.d("response hai", String.valueOf(response.body()));
                        // As in PostData, success depends on the body's code field. A null body
                        // from a non-2xx reply throws here and is caught below with a toast.
                        if(res.getCode().equalsIgnoreCase("200")){
                            onSuccess(res);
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
}
