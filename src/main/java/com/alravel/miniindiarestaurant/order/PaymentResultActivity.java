/*
 * Shows the outcome of a checkout: it reads the Payment passed under the intent extra "PAYMENT",
 * posts one order-and-payment request built from it, and fills the result texts from the server's
 * reply. onCreate prepares the views and, only on a first creation with a connection, calls
 * PaymentTask. PaymentTask builds the Retrofit service and the JSON body and enqueues the call.
 * Its callbacks report through setTextError and the transaction fields. Both the close button and
 * back lead to HomeActivity.
 */
package com.alravel.miniindiarestaurant.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.activity.HomeActivity;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.comman.Utilities;
import com.alravel.miniindiarestaurant.comman.WebserviceInterface;
import com.alravel.miniindiarestaurant.model.Payment;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class PaymentResultActivity extends AppCompatActivity {
    Button btnClose;
    TextView tvMsg, tvPayMode, tvPaidStaitus,tvTxnId;
    String dlgMsg = "";
    ImageView imageView;
    ProgressBar progressBarPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_result);
        // The launching screen must supply a Payment under "PAYMENT"; its payment detail is read
        // just below with no null check.
        Payment payment = (Payment) getIntent().getSerializableExtra("PAYMENT");
        btnClose = findViewById(R.id.btn_home);
        tvMsg = findViewById(R.id.tvMsg);
        tvPayMode = findViewById(R.id.tvPayMode);
        tvPaidStaitus = findViewById(R.id.tvPaidStaitus);
        tvTxnId = findViewById(R.id.tvTxnId);
        imageView = findViewById(R.id.imageView1);
        // Stays hidden unless the reply carries code "200", when onResponse shows it.
        imageView.setVisibility(View.GONE);
        progressBarPayment = findViewById(R.id.progressBarPayment);

        // All network work is skipped unless Utilities.showInternetAlert returns true; the result
        // texts then keep their layout defaults.
        if(Utilities.showInternetAlert(this)) {
            if (payment.getPaymentDetail().getPayMode().equalsIgnoreCase("1"))
                dlgMsg = "Your Services has been processing.\nPlease wait...";
            else
                dlgMsg = "Payment being process.\nPlease wait...";

            // Posted on the first creation only: a recreated screen (after a rotation) sends no
            // second order.
            if(Utilities.showInternetAlert(PaymentResultActivity.this) && savedInstanceState == null){
                PaymentTask(payment);
            }
        }
        // Close works offline too.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaymentResultActivity.this, HomeActivity.class);
                // Clearing the task and then calling finishAffinity leaves HomeActivity as the
                // only screen, so back cannot return into the checkout flow.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                PaymentResultActivity.this.finishAffinity();
            }
        });
    }

    public void PaymentTask(Payment payment){
        // Indeterminate dialog that stays up until a callback or the catch at the end dismisses
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(PaymentResultActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Processing...");
        progressDialog.show();

        // The scalars converter handles the String body, so putData.toString() is sent as raw
        // text, while Gson parses the reply into a Payment.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://restaurant-api.example/RestaurantApp/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface service = retrofit.create(WebserviceInterface.class);

        try {
            JSONObject putData = new JSONObject();
            // SharePref.getProviderId is read as a field, not called.
            putData.put("provider_id", SharePref.getProviderId);
            putData.put("username", SharePref.getCustUserInfo().getUsername());
            putData.put("paymode", payment.getPaymentDetail().getPayMode());
            putData.put("tokenId", payment.getToken());
            putData.put("custCardId", payment.getCustCardId());
            putData.put("isCardSaved", payment.getIsCardSaved());
            // Amounts arrive as display strings, so the "$" is stripped: "$12.50" is sent as
            // "12.50". The same holds for amount, promoDiscount and subcharge.
            putData.put("total_amount", payment.getPaymentDetail().getTotalAmount().replace("$", ""));
            putData.put("amount", payment.getPaymentDetail().getNetAmount().replace("$", ""));
            putData.put("loyltypointamount", payment.getPaymentDetail().getLoyalityPoint());
            putData.put("deliveryOption", payment.getPaymentDetail().getDeliveryOption());
            putData.put("deliveryTime", payment.getPaymentDetail().getDeliveryTime());
            putData.put("date", payment.getPaymentDetail().getDate());
            putData.put("locationId", payment.getPaymentDetail().getLocationId());
            putData.put("promotionalcode", payment.getPaymentDetail().getPromoCode());
            putData.put("promoDiscount", payment.getPaymentDetail().getPromoDiscount().replace("$", ""));
            putData.put("subcharge", payment.getPaymentDetail().getSubcharge().replace("$", ""));

            putData.put("address", payment.getPaymentDetail().getAddress());
            putData.put("pickupAddress", payment.getPaymentDetail().getPickupAddress());

            putData.put("comment", payment.getPaymentDetail().getComment());
            putData.put("source", "app");
            putData.put("device_type", "android");

            // The call runs asynchronously; the dialog covers the screen until one of the two
            // callbacks runs.
            Call<Payment> call = service.getPayment(putData.toString());
            call.enqueue(new Callback<Payment>() {
                @Override
                public void onResponse(Call<Payment> call, Response<Payment> response) {
                    // Dismissed before the body is examined, so the dialog closes on success, on
                    // an error code and on a bad body alike.
                    progressDialog.dismiss();
                    try {
                        Payment resData = response.body();
                        Log.d("response hai",String.valueOf(response.body()));
                        // Only the string code "200" (any case) counts as success. A null body
                        // throws here and ends in the generic red message from the outer catch.
                        if (resData.getCode().equalsIgnoreCase("200")) {
                            imageView.setVisibility(View.VISIBLE);
                            // An exception while showing the success message is swallowed, so the
                            // transaction id, mode and paid status are still filled in.
                            try {
                                setTextError(resData.getMessage(), Color.parseColor("#418b34"));
                            } catch (Exception e) {

                            }
                            tvTxnId.setText(resData.getTxnId());
                            tvPayMode.setText(resData.getPaymode());
                            tvPaidStaitus.setText(resData.getPaidmsg());

                        } else {
                            // On any other code the server's message is shown in red and also as a
                            // toast.
                            setTextError(resData.getMessage(), Color.RED);
                            Toast.makeText(getApplicationContext(), resData.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception err) {
                        err.printStackTrace();
                        setTextError("Some error occurred! Press close and try again.", Color.RED);
                    }
                }

                @Override
                public void onFailure(Call<Payment> call, Throwable t) {
                    // Network or parse failure: the user gets the generic message and is directed
                    // to close.
                    call.cancel();
                    progressDialog.dismiss();
                    setTextError("Some error occurred! Press close and try again.", Color.RED);
                }
            });
        } catch (Exception e) {
            // Reached if building the body throws (for example a JSONException), before anything
            // is sent.
            progressDialog.dismiss();
            setTextError("Some error occurred! Press close and try again.", Color.RED);
        }
    }

    /**
     * Posting to the UI thread lets this be called from any thread. Color is applied before the
     * text.
     */
    void setTextError(final String msg, final int color) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvMsg.setTextColor(color);
                tvMsg.setText(msg);
            }
        });
    }

    void setText(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvMsg.setText(msg);
            }
        });
    }

    /**
     * Back goes to HomeActivity and finishes this screen, so the result cannot be reached again by
     * going back.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
