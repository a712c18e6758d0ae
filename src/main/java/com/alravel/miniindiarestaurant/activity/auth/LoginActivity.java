/*
 * Collects a customer's credentials on one form that switches between Login and SignUp, and posts
 * them to the restaurant backend as a JSON string. A button tap first checks the connection, then
 * validate marks every bad field, and then Postserver builds the body from the fields, the
 * provider id and the stored push token and enqueues the login or sign-up call that isSignUp
 * selects. A reply whose code is "200" stores the returned customer details in SharePref and
 * restarts the task on Home; any other code shows the server's message as a toast.
 */
package com.alravel.miniindiarestaurant.activity.auth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.activity.HomeActivity;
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

/**
 * Login / SignUp form. Login sends username and password; SignUp also sends name, email and
 * mobile. On success the customer is kept in SharePref and Home opens as the only screen.
 */
public class LoginActivity extends AppCompatActivity {
    EditText txtusername, txtpassword, txtname, txtemail, txtmobile;
    LinearLayout ll_signup_fields;
    Button btn_login;
    TextView tv_switch_mode;
    /**
     * Which form is active; setMode is the only writer, and validate and Postserver read it to
     * decide which fields to check and send.
     */
    boolean isSignUp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        txtusername = findViewById(R.id.input_username);
        txtpassword = findViewById(R.id.input_password);
        txtname = findViewById(R.id.input_name);
        txtemail = findViewById(R.id.input_email);
        txtmobile = findViewById(R.id.input_mobile);
        ll_signup_fields = findViewById(R.id.ll_signup_fields);
        btn_login = findViewById(R.id.btn_login);
        tv_switch_mode = findViewById(R.id.tv_switch_mode);
        // Starts in Login mode so the sign-up fields are hidden and the button and link texts
        // match that mode.
        setMode(false);

        tv_switch_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { setMode(!isSignUp); }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no connection the helper shows its own alert and returns false, so nothing
                // is posted.
                if (Utilities.showInternetAlert(LoginActivity.this))
                    Postserver();
            }
        });
    }

    /**
     * Keeps the flag, the visibility of the extra fields and both labels in step; hidden fields
     * keep their text but are neither validated nor sent while in Login mode.
     */
    private void setMode(boolean signUp) {
        isSignUp = signUp;
        ll_signup_fields.setVisibility(signUp ? View.VISIBLE : View.GONE);
        btn_login.setText(signUp ? "SignUp" : "Login");
        tv_switch_mode.setText(signUp ? "Already a customer? Login" : "New customer? SignUp");
    }

    public void Postserver() {
        if (!validate()) {
            return;
        }
        // Created before the call so it can be dismissed in every outcome: a reply, a failure, or
        // an exception while building the body.
        final ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(isSignUp ? "Signing up..." : "Logging in...");
        progressDialog.show();

        // A String request body is handled by Scalars, which is listed first, so it goes out as
        // the raw JSON text; reply types such as UserInfo fall through to Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://restaurant.example/RestaurantApp/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface webService = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("provider_id", SharePref.getProviderId);
            // Trimmed here as in validate, so the value that was checked is the value sent; the
            // password is sent untrimmed.
            jsonObject.put("username", txtusername.getText().toString().trim());
            jsonObject.put("password", txtpassword.getText().toString());
            if (isSignUp) {
                jsonObject.put("name", txtname.getText().toString());
                jsonObject.put("email", txtemail.getText().toString());
                jsonObject.put("mobile", txtmobile.getText().toString());
            }
            jsonObject.put("fcmtoken", SharePref.getStoreDeviceToken());
            jsonObject.put("device_type", "android");
            Log.e("loginput", jsonObject.toString());

            // Both endpoints take the same body shape, with SignUp carrying the three extra
            // profile fields.
            Call<UserInfo> call = isSignUp ? webService.getSignUp(jsonObject.toString())
                    : webService.getLogin(jsonObject.toString());
            call.enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    // Dismissed first so the dialog closes whatever the reply holds.
                    progressDialog.dismiss();
                    try {
                        UserInfo info = response.body();
                        // Only the code "200", compared ignoring case, counts as success; any
                        // other code shows the server's message.
                        if (info.getCode().equalsIgnoreCase("200")) {
                            SharePref.setCustUserInfo(info.getUserdetails());
                            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                            // NEW_TASK together with CLEAR_TASK drops this screen and everything
                            // below it, so Back from Home leaves the app instead of returning to
                            // the login form.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), info.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    // Network errors and replies that cannot be parsed into UserInfo both end here
                    // with one generic toast.
                    call.cancel();
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // An exception while building the body or the call only closes the dialog; nothing is
            // sent and no message is shown.
            progressDialog.dismiss();
        }
    }

    /**
     * Every field is checked so each shows its own error; the sign-up fields only in SignUp mode.
     */
    public boolean validate() {
        boolean valid = true;
        String stusername = txtusername.getText().toString().trim();
        String stpassword = txtpassword.getText().toString();

        if (stusername.isEmpty()) {
            txtusername.setError("enter username");
            valid = false;
        } else {
            txtusername.setError(null);
        }
        if (stpassword.isEmpty()) {
            txtpassword.setError("enter password");
            valid = false;
        } else {
            txtpassword.setError(null);
        }
        if (isSignUp) {
            String stname = txtname.getText().toString();
            String stemail = txtemail.getText().toString();
            String stmobile = txtmobile.getText().toString();
            // An empty name also fails the length test: "Al" (2 characters) fails and "Ali"
            // passes.
            if (stname.isEmpty() || stname.length() < 3) {
                txtname.setError("at least 3 characters");
                valid = false;
            } else {
                txtname.setError(null);
            }
            if (stemail.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(stemail).matches()) {
                txtemail.setError("enter a valid email address");
                valid = false;
            } else {
                txtemail.setError(null);
            }
            // Only the length is checked: "98765432" (8 characters) fails and "9876543210" passes.
            if (stmobile.isEmpty() || stmobile.length() < 10) {
                txtmobile.setError("enter a valid phone number");
                valid = false;
            } else {
                txtmobile.setError(null);
            }
        }
        return valid;
    }
}
