/*
 * This checkout screen chooses how to pay. `onCreate` reads a `PaymentDetail` from the "PAYMENT"
 * extra and shows its net amount. It wires a cash radio button and a `RecyclerView` of card radio
 * rows, which share one choice through `selectedCard` and `rb_cash`. It fetches saved cards with
 * `getCardList` when `Utilities.showInternetAlert` allows. Cards arrive asynchronously, so the
 * list can be empty until the reply lands. Pay builds a `Payment` from the current choice and
 * starts `PaymentResultActivity`. No `finish()` follows, so pressing back returns here.
 */
package com.alravel.miniindiarestaurant.paymentMethod;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.comman.Utilities;
import com.alravel.miniindiarestaurant.comman.WebserviceInterface;
import com.alravel.miniindiarestaurant.model.CardList;
import com.alravel.miniindiarestaurant.model.Payment;
import com.alravel.miniindiarestaurant.model.PaymentDetail;
import com.alravel.miniindiarestaurant.model.UserInfo;
import com.alravel.miniindiarestaurant.order.PaymentResultActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Shows the amount to pay and lets the customer pay cash (pay mode "1") or with a saved card
 * (pay mode "2"); Pay hands the order to PaymentResultActivity as a Payment in "PAYMENT".
 */
public class PaymentMethodActivity extends AppCompatActivity {
    /**
     * The same object serves the whole screen. Each Pay press overwrites its pay mode before
     * handing it on, so changing the choice and pressing Pay again sends the new mode.
     */
    PaymentDetail payDetail;
    RadioButton rb_cash;
    CardAdapter cardAdapter;
    /**
     * Filled only by `getCardList`'s reply, which Retrofit delivers on the main thread. The
     * adapter reads this list directly, so every change must be followed by a notify call.
     */
    ArrayList<CardList> cardListArrayList = new ArrayList<>();
    /** Position of the chosen card, -1 while none is chosen. */
    int selectedCard = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The incoming "PAYMENT" extra is a `PaymentDetail`, while the outgoing one is a
        // `Payment`. The caller must supply the extra; without it `payDetail` is null and the next
        // lines throw.
        payDetail = (PaymentDetail) getIntent().getSerializableExtra("PAYMENT");
        TextView tv_net_amount = findViewById(R.id.tv_net_amount);
        // The net amount is joined as it is, with no price unit added.
        tv_net_amount.setText("Amount to pay: " + payDetail.getNetAmount());

        rb_cash = findViewById(R.id.rb_cash);
        // Cash and the card rows clear each other by hand. This listener drops the card choice and
        // redraws the rows so none stays checked; a card click in turn unchecks `rb_cash`.
        rb_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedCard = -1;
                // `cardAdapter` is created a few lines below. This listener can only run on a
                // click after `onCreate` returns, by which time the adapter is set.
                cardAdapter.notifyDataSetChanged();
            }
        });
        RecyclerView recycler_view = findViewById(R.id.recycleview);
        recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        cardAdapter = new CardAdapter();
        recycler_view.setAdapter(cardAdapter);

        Button btn_pay = findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Payment payment = new Payment();
                // Cash takes priority when it is checked. A card is used only when cash is
                // unchecked and a row is chosen, which is the state a card click leaves behind.
                if (rb_cash.isChecked()) {
                    payDetail.setPayMode("1");
                    // For cash, the token and card id are empty strings rather than null, and
                    // `isCardSaved` is "0".
                    payment.setToken("");
                    payment.setCustCardId("");
                    payment.setIsCardSaved("0");
                } else if (selectedCard >= 0) {
                    // `selectedCard` indexes `cardListArrayList`. The list is only ever appended
                    // to, so a chosen position stays valid.
                    CardList card = cardListArrayList.get(selectedCard);
                    payDetail.setPayMode("2");
                    payment.setToken(card.getCustomer());
                    payment.setCustCardId(card.getId());
                    payment.setIsCardSaved("1");
                } else {
                    Toast.makeText(getApplicationContext(), "Select payment method", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This is attached after the branch so `payDetail` already carries the pay mode
                // just set.
                payment.setPaymentDetail(payDetail);
                Intent intent = new Intent(getApplicationContext(), PaymentResultActivity.class);
                intent.putExtra("PAYMENT", payment);
                startActivity(intent);
            }
        });
        // Cards are fetched only when `showInternetAlert` returns true. Otherwise the list stays
        // empty and only cash can be chosen.
        if (Utilities.showInternetAlert(this)) getCardList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen; `super` still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /** The same card-list call as CardListActivity. */
    private void getCardList() {
        // The dialog stays up until the reply, the failure callback or the outer catch dismisses
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(PaymentMethodActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // The scalars converter is added first so the `String` body goes out as raw JSON text
        // instead of a quoted JSON string. Gson then parses the `UserInfo` reply.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service.example/PayServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface service = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject jsonob = new JSONObject();
            // If `getCustUserInfo()` returns null, `getUsername` throws here. The outer catch then
            // closes the dialog and no request is sent.
            jsonob.put("username", SharePref.getCustUserInfo().getUsername());
            jsonob.put("providerId", SharePref.getProviderId);
            jsonob.put("source", "app");
            jsonob.put("device_type", "android");
            Log.e("inputData", jsonob.toString());
            Call<UserInfo> call = service.getCardList(jsonob.toString());
            call.enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    // The dialog is dismissed before parsing, so it closes even if the lines below
                    // throw.
                    progressDialog.dismiss();
                    try {
                        // `body()` is null for a non-2xx HTTP reply. The null then throws at
                        // `getCode`, and the catch only prints the stack trace, so the list stays
                        // unchanged.
                        UserInfo userinfo = response.body();
                        if (userinfo.getCode().equalsIgnoreCase("200")) {
                            // A 200 reply without `cardList` adds nothing and leaves any existing
                            // rows as they are.
                            if (userinfo.getCardList() != null)
                                cardListArrayList.addAll(userinfo.getCardList());
                            cardAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getApplicationContext(), userinfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    // On a network or parse failure only the dialog closes. The list stays empty
                    // and no message is shown.
                    call.cancel();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            // Reached when building the JSON or setting up the call throws. The dialog closes and
            // no request is made.
            progressDialog.dismiss();
        }
    }

    /** A radio row per saved card; choosing one unchecks cash. */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            RadioButton rb_card;

            public MyViewHolder(View view) {
                super(view);
                rb_card = view.findViewById(R.id.rb_card);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_payment_card, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Row text example: brand "B" with last4 "1234" reads "B  XXXXXXXXXXXX1234  " followed
            // by month "/" year. The fields are joined as sent, so a null field prints as "null".
            CardList card = cardListArrayList.get(position);
            holder.rb_card.setText(card.getBrand() + "  XXXXXXXXXXXX" + card.getLast4()
                    + "  " + card.getExp_month() + "/" + card.getExp_year());
            // Set on every bind because rows are recycled. Without it, a reused row could keep a
            // stale check from another card.
            holder.rb_card.setChecked(position == selectedCard);
            holder.rb_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind time, so it
                    // still matches the row after the list shifts.
                    selectedCard = holder.getAdapterPosition();
                    rb_cash.setChecked(false);
                    // Redrawing every row unchecks the card chosen before.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return cardListArrayList.size();
        }
    }
}
