/*
 * Lets a customer customise one menu item before adding it to the cart. Item details come from the
 * launching intent's extras, or from saved state after recreation, and getApiData then fetches the
 * item's sizes and ingredient groups and feeds each group to OuterAdapter as one category row,
 * which hands that group's choices to its own InnerAdapter grid. Taps in a grid keep at most one
 * choice per category in selectedMenuIngredientGroupArray, the list that both updateTotalPrice and
 * the add-to-cart button read. The button turns those choices into an item name and add-on text
 * and posts them through AddInCart, which opens the cart on success.
 */
package com.alravel.miniindiarestaurant.menuCustomiseModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.activity.auth.LoginActivity;
import com.alravel.miniindiarestaurant.cart.AddtocartActivity;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.comman.Utilities;
import com.alravel.miniindiarestaurant.comman.WebserviceInterface;
import com.alravel.miniindiarestaurant.comman.constants;
import com.alravel.miniindiarestaurant.model.ServicePriceList;
import com.alravel.miniindiarestaurant.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MenuIngredientMainActivity extends AppCompatActivity {

    @BindView(R.id.rv_main)
    RecyclerView rvMain;

    /**
     * These panels are switched by the API result: the not-available message replaces the list,
     * note field and footer when the response has no size list or a non-200 code.
     */
    TextView text_menu_size_not_available;
    LinearLayout ll_menu_size_not_available;
    LinearLayout ll_data_available;
    LinearLayout ll_ing_short_note;
    EditText edit_ing_short_note;
    LinearLayout ll_footer_btn_addtocart;
    private OuterAdapter outerAdapter;
    /**
     * Holds "(size name)" from an add-to-cart click and keeps it afterwards, which is why that
     * handler also tracks is_selected_size.
     */
    String strMenuSize;

    private String str_service_name;
    private String str_service_price,str_service_image,str_service_description,str_service_type;

    /**
     * str_service_type_id is sent as vehicletype and str_service_type as servicetype in the cart
     * request.
     */
    private String str_service_type_id,str_service_actual;



    /**
     * Sum of all selected prices formatted with two decimals, e.g. "9.75"; it is null until
     * updateTotalPrice has run, and it is sent as the cart price.
     */
    String str_total_price;

    Button btn_addtocart;

    /**
     * SharedPreferences Configurations
     */
    private UserInfo userInfo;

    /**
     * Each entry pairs one group name with a one-element ingredient list; a tap in a grid replaces
     * the entry for its category, so names do not repeat.
     */
    ArrayList<MenuIngredientGroup> selectedMenuIngredientGroupArray= new ArrayList<>(); //selected ingredient per group

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_ingredient_main);

        // A fresh launch reads the extras; a recreated activity reads the same keys from the
        // bundle that onSaveInstanceState filled with those extras.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                finish();
            } else {
                str_service_name= extras.getString("SERVICE_NAME");
                str_service_price= extras.getString("SERVICE_PRICE");
                str_service_image= extras.getString("SERVICE_IMAGE");
                str_service_description= extras.getString("SERVICE_DESC");
                str_service_type= extras.getString("SERVICE_TYPE");
                str_service_type_id= extras.getString("SERVICE_TYPE_ID");
                str_service_actual= extras.getString("SERVICE_ACTUAL_PRICE");


            }
        } else {
            str_service_name= (String)savedInstanceState.getSerializable("SERVICE_NAME");
            str_service_price= (String) savedInstanceState.getSerializable("SERVICE_PRICE");
            str_service_image= (String) savedInstanceState.getSerializable("SERVICE_IMAGE");
            str_service_description= (String) savedInstanceState.getSerializable("SERVICE_DESC");
            str_service_type= (String) savedInstanceState.getSerializable("SERVICE_TYPE");
            str_service_type_id= (String) savedInstanceState.getSerializable("SERVICE_TYPE_ID");
            str_service_actual= (String) savedInstanceState.getSerializable("SERVICE_ACTUAL_PRICE");

        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            getSupportActionBar().setTitle(Utilities.StringCapitalize(str_service_name));

        }

        /*shared preference*/
        userInfo = SharePref.getCustUserInfo();

        // Binding must come before setupViews, which calls methods on rvMain; binding later would
        // leave that field null there.
        ButterKnife.bind(this);

        setupViews();

        // The call starts only after setupViews because its callback writes into outerAdapter and
        // the panels looked up there.
        getApiData();
    }

    @Override
    protected void onResume() {
        // Reloading the login on every resume lets a user sent to LoginActivity by
        // updateTotalPrice be recognised on the next tap.
        super.onResume();

        /*shared preference*/
        userInfo = SharePref.getCustUserInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getIntent().getExtras() != null) outState.putAll(getIntent().getExtras()); // read back in onCreate
    }

    /*When 'Home' button in upper left corner is pressed*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home){
            // The Up arrow closes this screen and returns to the one that launched it.
            finish();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wires the category list and the panels; the footer stays hidden until getApiData receives a
     * size list, so no item can be added before sizes are shown.
     */
    private void setupViews(){
        rvMain.setHasFixedSize(true);
        rvMain.setLayoutManager(new LinearLayoutManager(this));
        outerAdapter = new OuterAdapter();
        rvMain.setAdapter(outerAdapter);

        text_menu_size_not_available=findViewById(R.id.text_menu_size_not_available);
        ll_menu_size_not_available=findViewById(R.id.ll_menu_size_not_available);

        ll_data_available=findViewById(R.id.ll_data_available);
        ll_ing_short_note=findViewById(R.id.ll_ing_short_note);
        edit_ing_short_note=findViewById(R.id.edit_ing_short_note);
        ll_footer_btn_addtocart=findViewById(R.id.ll_footer_btn_addtocart);
        ll_footer_btn_addtocart.setVisibility(View.GONE);

        btn_addtocart=findViewById(R.id.btn_addtocart);
        btn_addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StringBuilder stringBuilder = new StringBuilder();
                // A group named "Size" in any case gives the bracketed size for the item name, and
                // every other group adds a "Group(Choice)" line. Example: Size set to Large and
                // Toppings set to Cheese for "Pizza" give the name "Pizza (Large)" and the add-ons
                // "Add On: Toppings(Cheese)".
                if (selectedMenuIngredientGroupArray.size()>0){
                    boolean is_selected_size=false;
                    for (MenuIngredientGroup menuIngredientGroup : selectedMenuIngredientGroupArray) {
                        if (menuIngredientGroup.getName().equalsIgnoreCase("Size") ){
                            for (MenuIngredient menuIngredient : menuIngredientGroup.getIngredient()) {
                                strMenuSize="("+menuIngredient.getName()+")";
                                is_selected_size=true;
                            }

                        }else {
                            for (MenuIngredient menuIngredient : menuIngredientGroup.getIngredient()) {
                                stringBuilder.append(menuIngredientGroup.getName());
                                stringBuilder.append("(");
                                stringBuilder.append(menuIngredient.getName());
                                stringBuilder.append(")");
                                stringBuilder.append("\n");
                            }
                        }

                    }
                    // strMenuSize may remain from an earlier click after the size was deselected,
                    // so is_selected_size decides whether a size is chosen right now.
                    if (strMenuSize == null || !is_selected_size){
                        Toast.makeText(getApplicationContext(), "Select size", Toast.LENGTH_SHORT).show();
                    }else {
                        String item_name=str_service_name+" "+strMenuSize;
                        String item_add_ons="";
                        if (stringBuilder.length()>0){
                            // Drops the trailing newline so the last add-on line has none; with
                            // one add-on, "Toppings(Cheese)\n" becomes "Toppings(Cheese)".
                            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf("\n"));
                            item_add_ons="Add On: "+stringBuilder.toString();
                        }
                        String note = String.valueOf(edit_ing_short_note.getText());
                        // str_total_price comes from updateTotalPrice, run on the taps that made
                        // these choices.
                        AddInCart(item_name,str_total_price,item_add_ons,note);
                    }

                }
                else {
                    // An empty selection also means no size has been picked.
                    Toast.makeText(getApplicationContext(), "Select size", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Recomputes the total from every selected ingredient, size price included, but only for a
     * logged-in user; without a non-blank username it opens LoginActivity and leaves the total and
     * button text unchanged.
     */
    private void updateTotalPrice() {
        if (userInfo != null && userInfo.getUsername().trim().length()>0){
            float totalPrice = 0.0f;
            for (MenuIngredientGroup menuIngredientGroup : selectedMenuIngredientGroupArray) {
                for (MenuIngredient menuIngredient : menuIngredientGroup.getIngredient()) {
                    if (Utilities.StringisNotEmpty(menuIngredient.getPrice())) // no price: free, as the list shows it
                        totalPrice= totalPrice+ Float.valueOf(menuIngredient.getPrice());
                }
            }
            // Each non-blank price must parse as a float. Locale.US keeps a dot as the decimal
            // separator whatever the device locale: "8.50" plus "1.25" sums to 9.75 and is
            // formatted as "9.75".
            str_total_price= String.format(Locale.US, "%.2f",totalPrice);
            // The button shows the running total, e.g. "Total (" + unit + "9.75)".
            btn_addtocart.setText("Total"+" ("+ constants.APP_PRICE_UNIT+str_total_price+")");
        }else {
            startActivity(new Intent(MenuIngredientMainActivity.this, LoginActivity.class));
        }

    }

    /*calling menu customise data from api*/
    public void getApiData() {
        // The dialog is dismissed in both onResponse and onFailure, so it stays up until the call
        // ends.
        final ProgressDialog progressDialog=new ProgressDialog(MenuIngredientMainActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        // Retrofit tries converter factories in the order added, so String values go through the
        // scalars converter and MenuResponse replies through Gson.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/RestaurantApp/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface webserviceInterface = retrofit.create(WebserviceInterface.class);

        try {

            JSONObject postdata = new JSONObject();

            //services data
            postdata.put("provider_id", SharePref.getProviderId);
            // The provider and service ids come from SharePref statics, not from the intent
            // extras.
            postdata.put("serviceId", SharePref.PrimeryServiceIdIntent);

            Log.e("putdataIncart", postdata.toString());

            // enqueue runs the request in the background and delivers these callbacks on the main
            // thread, so they can change views directly.
            Call<MenuResponse> call = webserviceInterface.getMenuCustomize(postdata.toString());
            call.enqueue(new Callback<MenuResponse>() {
                @Override
                public void onResponse(Call<MenuResponse> call, Response<MenuResponse> response) {
                    progressDialog.dismiss();
                    try {
                        MenuResponse data_response=response.body();
                        // A null body throws here and lands in the catch below, which shows the
                        // generic toast.
                        if (data_response.getCode().equalsIgnoreCase("200")){

                            /*Size List*/
                            if (response.body().getServicePriceList()!=null){
                                ll_footer_btn_addtocart.setVisibility(View.VISIBLE);
                                ll_data_available.setVisibility(View.VISIBLE);
                                ll_ing_short_note.setVisibility(View.VISIBLE);
                                ll_menu_size_not_available.setVisibility(View.GONE);

                                List<MenuIngredient> menuIngredientArrayList=new ArrayList<>();
                                for (ServicePriceList servicePriceList : data_response.getServicePriceList()){
                                    menuIngredientArrayList.add(new MenuIngredient(servicePriceList.getPrice(),servicePriceList.getName()));
                                }
                                // Each size turns into a MenuIngredient that takes the price
                                // first, then the name.
                                outerAdapter.addOuter(new MenuResponse("Size", menuIngredientArrayList));
                            }else {
                                ll_footer_btn_addtocart.setVisibility(View.GONE);
                                ll_data_available.setVisibility(View.GONE);
                                ll_ing_short_note.setVisibility(View.GONE);
                                ll_menu_size_not_available.setVisibility(View.VISIBLE);
                                text_menu_size_not_available.setText(response.body().getMessage());
                            }


                            /*ingredient List*/
                            if (response.body().getMenuIngredientGroup()!=null){
                                // Each group is copied into new MenuIngredient objects and
                                // appended after the sizes in server order.
                                for (MenuIngredientGroup menuIngredientGroup : data_response.getMenuIngredientGroup()){
                                    List<MenuIngredient> menuIngredientArrayList=new ArrayList<>();
                                    for (MenuIngredient menuIngredient : menuIngredientGroup.getIngredient()){
                                        menuIngredientArrayList.add(new MenuIngredient(menuIngredient.getPrice(),menuIngredient.getName()));
                                    }
                                    outerAdapter.addOuter(new MenuResponse(menuIngredientGroup.getName(), menuIngredientArrayList));
                                }
                            }
                            // addOuter already notifies on each add; this call also refreshes when
                            // no row was added.
                            outerAdapter.notifyDataSetChanged();

                        } else{
                            ll_footer_btn_addtocart.setVisibility(View.GONE);
                            ll_data_available.setVisibility(View.GONE);
                            ll_ing_short_note.setVisibility(View.GONE);
                            ll_menu_size_not_available.setVisibility(View.VISIBLE);
                            text_menu_size_not_available.setText(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<MenuResponse> call, Throwable t) {
                    // Failure only dismisses the dialog; the panels keep their startup state with
                    // the footer hidden.
                    call.cancel();
                    progressDialog.dismiss();
                }
            });
        }catch (Exception e){}
    }

    /**
     * Holds one MenuResponse per category row; rows are only appended, never removed.
     */
    public class OuterAdapter extends RecyclerView.Adapter<OuterAdapter.ViewHolder> {
        private Context context;
        private List<MenuResponse> menuResponseList = new ArrayList<>();
        /**
         * One pool shared by every row's grid, so cell views can be reused from one grid to
         * another.
         */
        private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

        public void addOuter(MenuResponse menuResponse){
            menuResponseList.add(menuResponse);
            notifyDataSetChanged();
        }

        @Override
        public OuterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // context must be set before the ViewHolder is built, because its constructor passes
            // context to the GridLayoutManager.
            this.context = parent.getContext();

            View v = LayoutInflater.from(context).inflate(R.layout.item_menu_ingredients_category, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);

            viewHolder.rvOuter.setRecycledViewPool(recycledViewPool);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(OuterAdapter.ViewHolder holder, int position) {
            holder.bind(position);
        }


        @Override
        public int getItemCount() {
            return menuResponseList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Using the position as the view type keeps each row's holder, and the InnerAdapter
            // holding that row's selection, from being rebound to another position.
            return position;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_outer_category)
            TextView tvCategory;

            @BindView(R.id.rv_outer)
            RecyclerView rvOuter;

            private InnerAdapter innerAdapter;

            public ViewHolder(View itemView) {
                super(itemView);
                // Binding must come before setupRv, which uses rvOuter.
                ButterKnife.bind(this,itemView);

                setupRv();
            }

            private void setupRv(){
                rvOuter.setHasFixedSize(true);
                // Four choices per line of the grid.
                rvOuter.setLayoutManager(new GridLayoutManager(context,4));
                innerAdapter = new InnerAdapter();
                rvOuter.setAdapter(innerAdapter);
            }

            public void bind(int position) {
                MenuResponse item = menuResponseList.get(position);
                if (item != null){
                    tvCategory.setText(Utilities.StringCapitalize(item.getName()));
                    // addInner replaces the grid's list on each bind, so rebinding the same row
                    // does not duplicate its choices.
                    innerAdapter.addInner(item.getMenuIngredients(),item.getName());
                }
            }
        }
    }

    /**
     * name is the category this grid serves and the key of its entry in
     * selectedMenuIngredientGroupArray; selectedPosition is the checked cell, or -1 for none.
     */
    public class InnerAdapter extends RecyclerView.Adapter<InnerAdapter.ViewHolder> {
        private Context context;
        private List<MenuIngredient> menuIngredientList = new ArrayList<>();
        private String name;
        int selectedPosition = -1;


        public void addInner(List<MenuIngredient> menuIngredientList,String category){
            this.menuIngredientList.clear();
            this.menuIngredientList.addAll(menuIngredientList);

            this.name=category;
            notifyDataSetChanged();
        }

        @Override
        public InnerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            this.context = parent.getContext();

            View v = LayoutInflater.from(context).inflate(R.layout.item_menu_ingredients_content, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(InnerAdapter.ViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return menuIngredientList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type equals the position, which bind relies on when it compares
            // getItemViewType() with selectedPosition.
            return position;
        }


        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.img_inner_content)
            ImageView imgContent;

            @BindView(R.id.tvContent)
            TextView tvContent;

            @BindView(R.id.tv_ingredient_price)
            TextView tv_ingredient_price;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);

                itemView.setOnClickListener(this);
            }

            public void bind(int position) {
                MenuIngredient item = menuIngredientList.get(position);
                if (item != null){
                    tvContent.setText(Utilities.StringCapitalize(item.getName()));
                    // A non-blank price shows with the currency unit and two decimals; a blank one
                    // hides the label, matching updateTotalPrice counting it as free.
                    if (Utilities.StringisNotEmpty(item.getPrice())){
                        tv_ingredient_price.setVisibility(View.VISIBLE);
                        tv_ingredient_price.setText(constants.APP_PRICE_UNIT+Utilities.StringInTwoDecimal(item.getPrice()));
                    }
                    else {
                        tv_ingredient_price.setVisibility(View.GONE);
                    }

                }

                // Only the cell whose position matches selectedPosition shows the checked radio;
                // with -1 every cell is unchecked.
                if (getItemViewType() == selectedPosition) {
                    imgContent.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icons_checked_radio));
                } else {
                    imgContent.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icons_unchecked_radio));
                }
            }

            @Override
            public void onClick(View view) {
                // getAdapterPosition gives the tapped cell's current position, used both to pick
                // the ingredient and to mark the radio.
                selectedPosition = getAdapterPosition();
                MenuIngredient selectedIngredient = menuIngredientList.get(selectedPosition);

                //Remove item from list based on category if already exists
                for (Iterator<MenuIngredientGroup> iterator = selectedMenuIngredientGroupArray.iterator(); iterator.hasNext();){
                    MenuIngredientGroup selectedItem = iterator.next();
                    // Matching by category name removes this grid's earlier choice. Example:
                    // Toppings holds Cheese; tapping Cheese again removes it and resets
                    // selectedPosition to -1, while tapping Olives removes it and keeps Olives'
                    // position.
                    if (selectedItem.getName().equals(name)){
                        iterator.remove();
                        // contains finds the ingredient because the stored one is the same object
                        // taken from menuIngredientList.
                        if (selectedItem.getIngredient().contains(selectedIngredient)) selectedPosition = -1; // tapped again: deselected
                    }
                }

                MenuIngredientGroup menuIngredientGroup = new MenuIngredientGroup();
                menuIngredientGroup.setName(name);
                ArrayList<MenuIngredient> alIngredients=new ArrayList<>();
                alIngredients.add(selectedIngredient);
                menuIngredientGroup.setIngredient(alIngredients);


                // On deselection nothing is added, so the category is left with no choice;
                // otherwise the new one-item group goes to the end of the list.
                if (selectedPosition < 0){
                    selectedMenuIngredientGroupArray.remove(menuIngredientGroup);
                }else {
                    selectedMenuIngredientGroupArray.add(menuIngredientGroup);
                }

                // The total is recomputed after the list changes, so it includes the new choice.
                updateTotalPrice();

                // A full refresh redraws every radio in this grid, so the previously checked cell
                // is unchecked.
                notifyDataSetChanged();
            }
        }
    }

    /*calling data api for Add to cart*/
    private void AddInCart(final String name, final String price, final String addOns, final String note) {
        // Posts one cart line with quantity 1; the dialog is dismissed in either callback.
        final ProgressDialog progressDialog=new ProgressDialog(MenuIngredientMainActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Adding...");
        progressDialog.show();

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/RestaurantApp/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface webserviceInterface = retrofit.create(WebserviceInterface.class);

        try {

            JSONObject postdata = new JSONObject();

            //services data
            postdata.put("provider_id", SharePref.getProviderId);
            postdata.put("username", SharePref.getCustUserInfo().getUsername());
            postdata.put("serviceId", SharePref.PrimeryServiceIdIntent);
            // The service type id from the extras is sent under the key vehicletype.
            postdata.put("vehicletype", str_service_type_id);
            postdata.put("serviceName", name);
            postdata.put("serviceAddon", addOns);
            // servicePriceId goes out empty; the chosen size travels inside serviceName, e.g.
            // "Pizza (Large)".
            postdata.put("servicePriceId", "");
            postdata.put("price", price);
            postdata.put("itemQty", "1");
            postdata.put("servicetype", str_service_type);
            postdata.put("note", note);

            Log.e("putCart", postdata.toString());
            Call<UserInfo> call = webserviceInterface.getAddCart(postdata.toString());
            call.enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    progressDialog.dismiss();
                    try {
                        UserInfo datauser = response.body();
                        Log.d("response hai", String.valueOf(response.body()));
                        // Finishing before opening the cart removes this screen from the back
                        // stack, so Back from the cart skips it.
                        if (datauser.getCode().equalsIgnoreCase("200")){
                            finish();
                            startActivity(new Intent(getApplicationContext(),AddtocartActivity.class));
                        }
                        else {
                            // A non-200 code shows the server's message and keeps the screen open
                            // so the user can retry.
                            Toast.makeText(getApplicationContext(), datauser.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    // Failure only dismisses the dialog; the choices stay in place for another
                    // tap.
                    call.cancel();
                    progressDialog.dismiss();
                }
            });
        }catch (Exception e){}
    }

}
