/*
 * Shows the customer's saved payment cards from the pay service, each with a brand logo, masked
 * number and expiry, and lets a card be removed. One non-cancelable progress dialog, created in
 * onCreate, is shown by getServerData and deleteCardCallAPI and closed in their callbacks.
 * onResume reloads the cards each time the screen appears, refilling cardListArrayList, the same
 * list object the adapter reads. A removal picked from a card's popup menu calls
 * deleteCardCallAPI, which on success fetches the list again.
 */
package com.alravel.miniindiarestaurant.customer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.comman.WebserviceInterface;
import com.alravel.miniindiarestaurant.model.CardList;
import com.alravel.miniindiarestaurant.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CardListActivity extends AppCompatActivity {
    private RecyclerView recycler_view;
    private CustomAdapter listAdapter;
    private ArrayList<CardList> cardListArrayList = new ArrayList<>();
    /**
     * One dialog is shared by both requests. Because it cannot be cancelled, it blocks the screen
     * until a callback dismisses it.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Configured once here and only shown and dismissed later, so getServerData must not run
        // before onCreate sets it.
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        recycler_view = findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        listAdapter = new CardListActivity.CustomAdapter(this, cardListArrayList);
        recycler_view.setAdapter(listAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the card list current whenever this screen comes back to
        // the front.
        getServerData();
    }
    private void getServerData() {
        // Shown before the request is built; the finally block of onResponse or onFailure
        // dismisses it.
        progressDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service.example/PayServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface service = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject jsonob = new JSONObject();
            jsonob.put("username", SharePref.getCustUserInfo().getUsername());
            // getProviderId is read as a SharePref field, not called.
            jsonob.put("providerId", SharePref.getProviderId);
            // Every pay service request from this screen includes these source and device tags.
            jsonob.put("source", "app");
            jsonob.put("device_type", "android");
            Log.e("inputData", jsonob.toString());
            Call<UserInfo> call = service.getCardList(jsonob.toString());
            call.enqueue(new Callback<UserInfo>() {

                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    try {
                        UserInfo userinfo = response.body();
                        // Cleared before the code check, so any non-200 reply or parse error
                        // leaves no cards shown.
                        cardListArrayList.clear();
                        if (userinfo.getCode().equalsIgnoreCase("200")) {
                            if (userinfo.getCardList() != null) {
                                for (CardList cardList : userinfo.getCardList()) {
                                    // Six fields are copied into fresh CardList objects: brand,
                                    // customer, id, expiry month and year, and last four digits.
                                    CardList card = new CardList();
                                    card.setBrand(cardList.getBrand());
                                    card.setCustomer(cardList.getCustomer());
                                    card.setId(cardList.getId());
                                    card.setExp_month(cardList.getExp_month());
                                    card.setExp_year(cardList.getExp_year());
                                    card.setLast4(cardList.getLast4());
                                    cardListArrayList.add(card);
                                }
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    userinfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    } finally {
                        // The redraw and dismissal run on every response path, including a null
                        // body that throws at getCode.
                        listAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    call.cancel();
                    // A network failure only closes the dialog and keeps the previous cards.
                    progressDialog.dismiss();
                }
            });

        } catch (Exception ex) {

        }
    }

    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        Context context;
        ArrayList<CardList> cardLists;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_brandname,tv_name,tv_card_year;
            ImageView img_card_remove,img_card;

            public MyViewHolder(View view) {
                super(view);
                tv_brandname = view.findViewById(R.id.tv_brandname);
                tv_name = view.findViewById(R.id.tv_name);
                tv_card_year = view.findViewById(R.id.tv_card_year);
                img_card_remove = view.findViewById(R.id.img_card_remove);
                img_card = view.findViewById(R.id.img_card);
            }
        }

        public CustomAdapter(Context context, ArrayList<CardList> cardLists) {
            this.context = context;
            this.cardLists = cardLists;
        }

        @Override
        public CustomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_customer_card_list, parent, false);

            return new CustomAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final CustomAdapter.MyViewHolder holder, final int position) {
            final CardList card = cardLists.get(position);
            holder.tv_brandname.setText(card.getBrand());
            // Twelve X characters come before the stored last four digits, e.g. "1234" shows as
            // "XXXXXXXXXXXX1234".
            holder.tv_name.setText("XXXXXXXXXXXX"+card.getLast4());
            // Expiry is shown as month/year exactly as the server sent both values.
            holder.tv_card_year.setText(card.getExp_month() +"/"+ card.getExp_year());
            holder.img_card_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card's customer value and id are captured per row and become tokenCustId
                    // and tokenId in the delete request.
                    onPopupButtonClick(card.getCustomer(),card.getId(), context, view);
                }
            });
            // Distribute logo based on card brand
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                holder.img_card.setImageDrawable(getResources().getDrawable(getCardImage(card.getBrand()), getApplicationContext().getTheme()));
            else
                holder.img_card.setImageDrawable(getResources().getDrawable(getCardImage(card.getBrand())));
        }

        @Override
        public int getItemCount() {
            return cardLists.size();
        }

        /**
         * Matches the brand name ignoring case against four known names and falls back to a
         * generic icon. For example, "visa" gives icon_visa and "JCB" gives icon_unknown_card.
         */
        public int getCardImage(String brand){
            if(brand.equalsIgnoreCase("American Express")){
                return R.drawable.icon_american_express;
            }
            else if(brand.equalsIgnoreCase("Discover")){
                return R.drawable.icon_discover;
            }
            else if(brand.equalsIgnoreCase("Visa")){
                return R.drawable.icon_visa;
            }
            else if(brand.equalsIgnoreCase("MasterCard")){
                return R.drawable.icon_mastercard;
            }
            else
                return R.drawable.icon_unknown_card;
        }
    }
    /**
     * Reuses the address row menu; its remove item, action_address_remove, is the one that deletes
     * the card here.
     */
    public void onPopupButtonClick(final String custId,final  String cardId,final Context context, View button) {
        PopupMenu popup = new PopupMenu(context, button);
        popup.getMenuInflater().inflate(R.menu.address_list_menu_pop, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_address_remove) {
                    deleteCardCallAPI(custId,cardId);
                }
                return true;
            }
        });
        popup.show();
    }
    private void deleteCardCallAPI(String custId,String cardId){
        // Shown for the delete call; onResponse or onFailure below dismisses it, before a reload
        // shows it again.
        progressDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service.example/PayServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface service = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject jsonob = new JSONObject();
            jsonob.put("username", SharePref.getCustUserInfo().getUsername());
            jsonob.put("providerId", SharePref.getProviderId);
            // The server identifies the card by this token id together with the card's customer
            // value.
            jsonob.put("tokenId", cardId);
            jsonob.put("tokenCustId", custId);
            jsonob.put("source", "app");
            jsonob.put("device_type", "android");
            Log.e("inputData", jsonob.toString());
            Call<UserInfo> call = service.getDeleteCard(jsonob.toString());
            call.enqueue(new Callback<UserInfo>() {

                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    // Closed first because a successful delete calls getServerData, which shows
                    // the same dialog again.
                    progressDialog.dismiss();
                    try {
                        UserInfo userinfo = response.body();
                        if (userinfo.getCode().equalsIgnoreCase("200")) {
                            // The list is fetched again rather than edited locally, so the rows
                            // reflect what the server still holds.
                            getServerData();
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    userinfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    call.cancel();
                    // A failed delete only closes the dialog; the card stays in the list.
                    progressDialog.dismiss();
                }
            });

        } catch (Exception ex) {

        }
    }
}
