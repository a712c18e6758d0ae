/*
 * Shows the stored customer profile in four editable fields, checks them locally and sends the
 * changes to the server as one JSON string through Retrofit. onCreate pre-fills the fields from
 * SharePref. The update button checks connectivity, then calls Postserver, which runs validate
 * before doing anything else. When the reply carries code "200", onSuccess copies the server's
 * returned details into the stored profile and closes the screen. ProfileActivity reloads the
 * stored profile in onResume, so the new values show up when this screen finishes.
 */
package com.alravel.miniindiarestaurant.customer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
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

public class EditProfileActivity extends AppCompatActivity {

    /**
     * Both validate and Postserver read these four inputs at click time, so the checked text and
     * the sent text are the same.
     */
    EditText txtname,txtemail,txtmobile,txtaddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // Each getter is tested for null separately, and only non-null values are written. A
        // missing value leaves that field with its layout default.
        UserInfo info = SharePref.getCustUserInfo();

        txtname=findViewById(R.id.input_name);
        txtemail=findViewById(R.id.input_email);
        txtmobile=findViewById(R.id.input_mobile);
        txtaddress=findViewById(R.id.input_address);

        Button btn_update=findViewById(R.id.btn_update);

        if (info.getName()!=null){
            txtname.setText(info.getName());
        }
        if (info.getEmail()!=null){
            txtemail.setText(info.getEmail());
        }
        if (info.getMobile() != null){
            txtmobile.setText(info.getMobile());
        }
        if (info.getAddress()!=null){
            txtaddress.setText(info.getAddress());
        }



        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Postserver runs only when Utilities.showInternetAlert returns true.
                if (Utilities.showInternetAlert(EditProfileActivity.this))
                Postserver();
            }
        });
    }

    public void Postserver() {
        // validate evaluates all four fields and marks each one that fails. If any fails, no
        // dialog is shown and no request is sent.
        if (!validate()) {
            return;
        }
        // Final so the callbacks below can reach it. Both onResponse and onFailure dismiss it, so
        // it does not outlive the request.
        final ProgressDialog progressDialog = new ProgressDialog(EditProfileActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Updating...");
        progressDialog.show();

        String stname=txtname.getText().toString();
        String stemail=txtemail.getText().toString();
        String staddress=txtaddress.getText().toString();
        String stmobile=txtmobile.getText().toString();

        // The scalars converter is listed first so it takes String values. That leaves Gson to
        // parse the UserInfo reply.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.service.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        WebserviceInterface webService = retrofit.create(WebserviceInterface.class);

        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("provider_id",SharePref.getProviderId);
            // The username comes from the stored profile, not the form, so it cannot be changed on
            // this screen.
            jsonObject.put("username",SharePref.getCustUserInfo().getUsername());
            jsonObject.put("name",stname);
            jsonObject.put("email",stemail);
            jsonObject.put("mobile",stmobile);
            jsonObject.put("address",staddress);

            Log.e("loginput", jsonObject.toString());

            // The whole JSON object goes to getUpdateUser as a single String.
            Call<UserInfo> call = webService.getUpdateUser(jsonObject.toString());

            call.enqueue(new Callback<UserInfo>() {

                // A null body or null code throws inside the try and ends in the generic toast.
                // Codes are compared ignoring case, and any code other than "200" shows the
                // server's own message.
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    progressDialog.dismiss();

                    try {
                        UserInfo info=response.body();
                        Log.d("response hai",String.valueOf(response.body()));

                        if (info.getCode().equalsIgnoreCase("200")) {
                            onSuccess(response.body());
                        }else{
                            Toast.makeText(getApplicationContext(),info.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }
                }

                // On a network failure the stored profile is left unchanged and the screen stays
                // open, so the user can press update again.
                public void onFailure(Call<UserInfo> call, Throwable t) {

                    call.cancel();
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                }
            });
        }catch (Exception e){

        }
    }
    /**
     * Stored values come from the reply's getUserdetails, not from the form, so the saved profile
     * matches what the server returned. Because the existing stored object is edited and written
     * back, fields outside these four, such as the username, are kept. finish then returns to the
     * previous screen.
     */
    private  void onSuccess(UserInfo info){

        UserInfo userinfo =SharePref.getCustUserInfo();
        userinfo.setName(info.getUserdetails().getName());
        userinfo.setEmail(info.getUserdetails().getEmail());
        userinfo.setMobile(info.getUserdetails().getMobile());
        userinfo.setAddress(info.getUserdetails().getAddress());
        SharePref.setCustUserInfo(userinfo);

        finish();
    }

    /**
     * Rules: the name needs at least 3 characters, so "Al" fails. The mobile needs at least 10
     * characters of any kind, so "98765" fails. The email must match Patterns.EMAIL_ADDRESS, and
     * the address only needs to be non-empty. A passing field has its error cleared, so a mark
     * from an earlier attempt disappears once the field is fixed.
     */
    public boolean validate() {
        boolean valid = true;

        String stname=txtname.getText().toString();
        String stemail=txtemail.getText().toString();
        String staddress=txtaddress.getText().toString();
        String stmobile=txtmobile.getText().toString();

        if (stname.isEmpty() || stname.length() < 3) {
            txtname.setError("at least 3 characters");
            valid = false;
        } else {
            txtname.setError(null);
        }

        if (stmobile.isEmpty() || stmobile.length() < 10) {
            txtmobile.setError("enter a valid phone number");
            valid = false;
        } else {
            txtmobile.setError(null);
        }

        if (stemail.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(stemail).matches()) {
            txtemail.setError("enter a valid email address");
            valid = false;
        } else {
            txtemail.setError(null);
        }

        if (staddress.isEmpty()) {
            txtaddress.setError("enter address");
            valid = false;
        } else {
            txtaddress.setError(null);
        }

        return valid;
    }
}
