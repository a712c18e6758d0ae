/*
 * Shows the customer's loyalty card: a title, message and terms from the server, plus a list of
 * past transactions and how many more orders are needed for a free coffee. Each onResume calls
 * getServerData, whose callback stores the texts in activity fields, fills them in through UIData,
 * then refills the shared transaction list and refreshes LoyaltyAdapter. The adapter reads
 * service_count and writes txt_offer_message on the activity while binding rows, so those fields
 * link the request result to the offer text. The action bar's up arrow closes the screen.
 */
package com.alravel.miniindiarestaurant.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.comman.Utilities;
import com.alravel.miniindiarestaurant.comman.WebserviceInterface;
import com.alravel.miniindiarestaurant.comman.constants;
import com.alravel.miniindiarestaurant.model.TransactionDetails;
import com.alravel.miniindiarestaurant.model.TransactionList;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class loyaltyActivity extends AppCompatActivity {


    LinearLayout empty_ll,ll_not_empty_list;
    RecyclerView recycler_view;
    ArrayList<TransactionList> transactionListArrayList=new ArrayList<>();
    LoyaltyAdapter listAdapter;
    /**
     * Filled from the server reply before UIData runs; service_count stays an empty string until
     * then, so its Integer.parseInt in the adapter throws and is ignored.
     */
    String StrTerms="",StrTitle="",StrMesasage="",service_count="";
    TextView txt_offer_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty);

        // Shows the up arrow only when an action bar exists; a press reaches onOptionsItemSelected
        // as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        empty_ll = findViewById(R.id.empty_ll);
        ll_not_empty_list = findViewById(R.id.ll_not_empty_list);
        txt_offer_message = findViewById(R.id.txt_offer_message);
        recycler_view = findViewById(R.id.recycler_view);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // The adapter keeps a reference to transactionListArrayList, so getServerData refills that
        // same list rather than assigning a new one.
        listAdapter = new LoyaltyAdapter(this,transactionListArrayList);
        recycler_view.setAdapter(listAdapter);



    }

    /**
     * Copies the title, message and terms fields into their views and decides whether to offer the
     * full terms popup. It must run after the fields are set from the reply. A null StrTerms
     * throws at trim() and is caught by the response handler, which shows the error toast.
     */
    private void UIData()
    {
        TextView tv_term_heading = findViewById(R.id.tv_term_heading);
        tv_term_heading.setVisibility(View.VISIBLE);

        TextView tv_loyalitytitle = findViewById(R.id.tv_loyalitytitle);
        TextView tv_loyalitymessage = findViewById(R.id.tv_loyalitymessage);
        TextView tv_cashback_terms = findViewById(R.id.tv_cashback_terms);
        TextView tv_btn_cashback_terms = findViewById(R.id.tv_btn_cashback_terms);

        tv_loyalitytitle.setText(StrTitle);
        tv_loyalitymessage.setText(StrMesasage);
        tv_cashback_terms.setText(StrTerms);

        // Terms under 90 characters after trimming are shown inline only, so the button is hidden;
        // for example, 120 characters shows the button, and tapping it opens the popup.
        if(StrTerms.trim().length()<90)
        {
            tv_btn_cashback_terms.setVisibility(View.GONE);
        }
        else {
            tv_btn_cashback_terms.setVisibility(View.VISIBLE);
            tv_btn_cashback_terms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CashbackTermsShowPopup(v);
                }
            });
        }

    }

    /**
     * Refetches on every resume, including the first after onCreate, so returning to the screen
     * shows current history; the success path clears the list first, so rows are not duplicated.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getServerData();
    }

    /**
     * Shows the full terms in a dialog, parsing StrTerms as HTML so markup in the server text is
     * rendered rather than shown raw.
     */
    public void CashbackTermsShowPopup(View v){

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(loyaltyActivity.this,R.style.mytheme);
        // Html.fromHtml with a flag argument exists only from API 24; older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMessage(Html.fromHtml(StrTerms, Html.FROM_HTML_MODE_COMPACT)); // for 24 api and more
        } else {
            builder.setMessage(Html.fromHtml(StrTerms)); // or for older api
        }

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity; other items fall through to the default handling.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each transaction to an item_loyalty_row view with an ordinal label, date and amount,
     * and updates the activity's offer message while binding.
     */
    public class LoyaltyAdapter extends RecyclerView.Adapter<LoyaltyAdapter.MyViewHolder> {
        Context context;
        ArrayList<TransactionList> transactionLists;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView service_no, tv_trans_date,tv_trans_id;

            public MyViewHolder(View view) {
                super(view);
                service_no =  view.findViewById(R.id.service_no);
                tv_trans_id =  view.findViewById(R.id.tv_trans_id);
                tv_trans_date =  view.findViewById(R.id.tv_trans_date);
            }
        }


        public LoyaltyAdapter(Context applicationContext, ArrayList<TransactionList> transactionLists) {
            this.context = applicationContext;
            this.transactionLists = transactionLists;
        }

        @Override
        public LoyaltyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View itemView = layoutInflater.inflate(R.layout.item_loyalty_row, parent, false);
            return new LoyaltyAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder( MyViewHolder holder, int position) {

            final TransactionList transactionList = transactionLists.get(position);

            // The label uses the 1-based position, so the first row passes 1 to
            // Utilities.FormatOrdinalNumber, followed by " Coffee".
            holder.service_no.setText(Utilities.FormatOrdinalNumber(position+1) + " Coffee");
            holder.tv_trans_date.setText(transactionList.getTran_date());
            String total_amount = transactionList.getTotal_amount();
            // The amount is set only for a real value; the text "null" from the server is screened
            // out the same as null and empty.
            if(total_amount != null && !total_amount.isEmpty() && !total_amount.equals("null")){
                holder.tv_trans_id.setText(constants.APP_PRICE_UNIT+total_amount);
            }

            // Orders left is service_count minus the number of transactions, shown only while
            // there are fewer transactions than service_count and the row is before that count;
            // for example, service_count 5 with 3 transactions gives "2 order left for free
            // Coffee". A non-numeric service_count throws and the message is left as it was.
            try {
                int assignOrder = Integer.parseInt(loyaltyActivity.this.service_count);
                if (position < assignOrder) {
                    if (transactionLists.size() < assignOrder) {
                        int ordersLeft = Integer.parseInt(loyaltyActivity.this.service_count) - transactionLists.size();

                        loyaltyActivity.this.txt_offer_message.setVisibility(View.VISIBLE);
                        String finalMessage = ordersLeft + " order left for free Coffee";
                        loyaltyActivity.this.txt_offer_message.setText(finalMessage);
                    }
                }
            }catch (Exception e){
            }
        }

        @Override
        public int getItemCount() {
            return transactionLists.size();
        }

    }

    /**
     * Posts the provider id and username as a JSON string and handles the reply in an anonymous
     * callback, which runs on the main thread after the request completes. Any exception while
     * building the request is caught and nothing is shown.
     */
    private void getServerData() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://service.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface webserviceInterface = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("provider_id", SharePref.getProviderId);
            jsonObject.put("username", SharePref.getCustUserInfo().getUsername());
            Call<TransactionDetails> call = webserviceInterface.getLoyalityHistoryList(jsonObject.toString());
            call.enqueue(new Callback<TransactionDetails>() {
                @Override
                public void onResponse(Call<TransactionDetails> call, Response<TransactionDetails> response) {

                    try {

                        TransactionDetails transactionDetails = response.body();
                        // A null body throws here and is caught below, which shows the generic
                        // error toast.
                        if (transactionDetails.getCode().equalsIgnoreCase("200")) {

                            ll_not_empty_list.setVisibility(View.VISIBLE);
                            empty_ll.setVisibility(View.GONE);

                            // These fields must be set before UIData, which reads them, and
                            // service_count before notifyDataSetChanged, since binding rows parses
                            // it.
                            StrTerms = transactionDetails.getTerms();
                            service_count = transactionDetails.getService_count();
                            StrTitle = transactionDetails.getLoyalitytitle();
                            StrMesasage = transactionDetails.getLoyalitymessage();

                            UIData();

                            // Clearing first keeps repeated onResume calls from stacking copies of
                            // the same history.
                            transactionListArrayList.clear();
                            for (TransactionList item : response.body().getTransactionLists()) {
                                TransactionList transactionList = new TransactionList();
                                transactionList.setTran_date(item.getTran_date());
                                transactionList.setTotal_amount(item.getTotal_amount());
                                transactionListArrayList.add(transactionList);
                            }
                            listAdapter.notifyDataSetChanged();
                        }
                        else {
                            // Any code other than 200 shows the empty layout and the server's own
                            // message.
                            empty_ll.setVisibility(View.VISIBLE);
                            ll_not_empty_list.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), transactionDetails.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<TransactionDetails> call, Throwable t) {
                    // On transport failure the call is cancelled and the screen keeps its previous
                    // content with no message.
                    call.cancel();
                }
            });
        } catch (Exception e) {

        }
    }
}
