/*
 * Shows the restaurant app's home screen: a navigation drawer, a toolbar menu, and a
 * pull-to-refresh page with an offer banner pager, a popular-items pager and a category list.
 * getServerData posts one JSON request built from values held in SharePref. The activity's own
 * Retrofit callbacks, onResponse and onFailure, refill the three lists the adapters were built
 * with and hide the shimmer placeholder. The userInfo field, read from SharePref, decides in each
 * check whether a menu entry opens its screen or LoginActivity, and most navigation first passes
 * showInternetAlert. Tapping a category stores its id and name in SharePref static fields before
 * starting a list screen.
 */
package com.alravel.miniindiarestaurant.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.activity.auth.LoginActivity;
import com.alravel.miniindiarestaurant.adapter.BannerSliderPagerAdapter;
import com.alravel.miniindiarestaurant.adapter.PopularSliderPagerAdapter;
import com.alravel.miniindiarestaurant.appUpdateChecker.OnCallBack;
import com.alravel.miniindiarestaurant.appUpdateChecker.UpdateChecker;
import com.alravel.miniindiarestaurant.cart.AddtocartActivity;
import com.alravel.miniindiarestaurant.comman.RecyclerViewClickListener;
import com.alravel.miniindiarestaurant.comman.RecyclerViewTouchListener;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.comman.WebserviceInterface;
import com.alravel.miniindiarestaurant.customer.ProfileActivity;
import com.alravel.miniindiarestaurant.menu.ExtraServiceListActivity;
import com.alravel.miniindiarestaurant.menu.ServiceListActivity;
import com.alravel.miniindiarestaurant.model.OfferList;
import com.alravel.miniindiarestaurant.model.ServiceCategoryList;
import com.alravel.miniindiarestaurant.model.UserInfo;
import com.alravel.miniindiarestaurant.model.popularServicelist;
import com.alravel.miniindiarestaurant.orderHistory.HistoryActivity;
import com.alravel.miniindiarestaurant.support.SupportActivity;
import com.alravel.miniindiarestaurant.vehicle.VehicleListActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import static com.alravel.miniindiarestaurant.comman.Utilities.shareApp;
import static com.alravel.miniindiarestaurant.comman.Utilities.showInternetAlert;

/**
 * The activity is its own drawer item listener, its own Retrofit callback for the UserInfo reply
 * and its own refresh listener, so those three roles are handled by methods of this class rather
 * than by separate objects.
 */
public class HomeActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener, Callback<UserInfo>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Both shimmer fields stay null until the first getServerData run looks them up; onPause,
     * onResponse and onFailure use them after that.
     */
    private LinearLayout l_layout_shimmer;
    private ShimmerFrameLayout mShimmerLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Backs the banner pager; it is filled only with offers from a reply whose code is 200.
     */
    private ArrayList<OfferList> offerList = new ArrayList<>();
    private ViewPager viewPager_banner;
    private BannerSliderPagerAdapter bannerSliderPagerAdapter;
    private LinearLayout ll_home_slider_section;

    private ViewPager mViewPager;
    /**
     * Backs the popular pager; each entry copies eight fields from the reply.
     */
    private ArrayList<popularServicelist> popularServicelist = new ArrayList<>();
    private PopularSliderPagerAdapter popularSliderPagerAdapter;
    private LinearLayout ll_home_popular_section;

    private LinearLayout ll_service_category_header;
    private RecyclerView recycler_view;
    private CategoryAdapter listAdapter;
    /**
     * Backs CategoryAdapter and is also read by position in the touch listener, so a tap maps to
     * the category shown in that row.
     */
    private ArrayList<ServiceCategoryList> serviceCategoryLists = new ArrayList<>();
    /**
     * Stored customer, read from SharePref on each onResume (and once in onCreate); a non-blank
     * username counts as logged in for every check in this class.
     */
    private UserInfo userInfo;
    /**
     * Drawer item whose title switches between Logout and Login; it is kept as a field so onResume
     * can retitle it after a login or logout done on another screen.
     */
    MenuItem nav_logout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mSwipeRefreshLayout = findViewById(R.id.activity_home_swipe_refresh_layout);
        // All four colours are the same red, so the spinner keeps one colour through its animation
        // cycle.
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED, Color.RED);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posting runs the first load on the main thread after onCreate has returned, not inside
        // it.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() { getServerData(); }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The drawer header is the first header view; its name and mobile text views are filled
        // below from the stored user.
        View headerLayout = navigationView.getHeaderView(0);
        nav_logout = navigationView.getMenu().findItem(R.id.nav_logout);
        // On a new activity userInfo has not yet been read at this point, so the title starts as
        // Login; onResume reads the stored user and sets the title again.
        if (userInfo != null && userInfo.getUsername().trim().length() > 0)
            nav_logout.setTitle("Logout");
        else nav_logout.setTitle("Login");
        TextView nav_txt_name = headerLayout.findViewById(R.id.nav_txt_name);
        TextView nav_txt_mobile = headerLayout.findViewById(R.id.nav_txt_mobile);

        // The name falls back to a Login / SignUp prompt, and the mobile text to empty, when no
        // user or blank fields are stored.
        userInfo = SharePref.getCustUserInfo();
        if (userInfo != null && userInfo.getUsername().trim().length() > 0)
             nav_txt_mobile.setText(userInfo.getUsername());
        else  nav_txt_mobile.setText("");

        if (userInfo != null && userInfo.getName().trim().length() > 0)
            nav_txt_name.setText(userInfo.getName());
        else  nav_txt_name.setText("Login / SignUp");


        // The header name acts as a shortcut: profile for a logged-in user, login otherwise. It
        // reads the userInfo field at click time, so it follows the value refreshed by onResume.
        nav_txt_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null && userInfo.getUsername().trim().length() > 0)
                     startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                 else startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            }
        });

        viewPager_banner = findViewById(R.id.viewPager_banner);
        ll_home_slider_section = findViewById(R.id.ll_home_slider_section);
        // The adapters receive the still-empty lists here; data arrives later through onResponse.
        bannerSliderPagerAdapter = new BannerSliderPagerAdapter(this, offerList );
        viewPager_banner.setAdapter(bannerSliderPagerAdapter);

        mViewPager = findViewById(R.id.viewPager);
        ll_home_popular_section = findViewById(R.id.ll_home_popular_section);
        popularSliderPagerAdapter = new PopularSliderPagerAdapter(this, popularServicelist);
        mViewPager.setAdapter(popularSliderPagerAdapter);

        ll_service_category_header = findViewById(R.id.ll_service_category_header);
        recycler_view = findViewById(R.id.car_recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // The layout manager built above defaults to a vertical list.
        listAdapter = new CategoryAdapter(getApplicationContext(), serviceCategoryLists);
        recycler_view.setAdapter(listAdapter);
        // RecyclerViewTouchListener turns touches into onClick and onLongClick calls with the row
        // position. That position indexes serviceCategoryLists directly, which matches the rows
        // because the adapter shares the same list.
        recycler_view.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), recycler_view, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                ServiceCategoryList categoryList = serviceCategoryLists.get(position);
                // Category id and name go into static SharePref fields rather than Intent extras.
                // They are set even when the internet check below fails and no screen opens.
                SharePref.PrimeryCategoryIdIntent = categoryList.getServiceCategoryId();
                SharePref.PrimeryCategoryNameIntent = categoryList.getServiceCategory();
                String categoryType = categoryList.getCategoryType();
                if (showInternetAlert(HomeActivity.this)) {
                    // Only a category type equal to extra, in any letter case, opens
                    // ExtraServiceListActivity. Example: EXTRA opens the extra list, while food or
                    // a null type opens ServiceListActivity.
                    if (categoryType != null && categoryType.equalsIgnoreCase("extra")) {
                        startActivity(new Intent(getApplicationContext(), ExtraServiceListActivity.class));
                    } else {
                        startActivity(new Intent(getApplicationContext(), ServiceListActivity.class));
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) { }
        }));

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The update check runs on each resume, but only when showInternetAlert passes.
            if (showInternetAlert(HomeActivity.this)) { AppUpdateChecker(); }
            // Re-reading the stored user here picks up a login or logout done on another screen,
            // and every later check in this class uses it. Any exception in this block is
            // discarded, so the title may keep its previous value.
            userInfo = SharePref.getCustUserInfo();
            if (userInfo != null && userInfo.getUsername().trim().length() > 0) nav_logout.setTitle("Logout");
            else nav_logout.setTitle("Login");
        } catch (Exception e) { }
    }

    @Override
    protected void onPause() { super.onPause(); mShimmerLayout.stopShimmer();    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; it leaves the activity only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawer(GravityCompat.START);
         else super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { getMenuInflater().inflate(R.menu.home, menu);  return true; }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item opens notifications, gated first by the internet check and then by
        // login. The item is consumed (true) even when nothing is started.
        if (id == R.id.action_settings) {
            if (showInternetAlert(HomeActivity.this)) {
                if (userInfo != null && userInfo.getUsername().trim().length() > 0)
                     startActivity(new Intent(getApplicationContext(), NotificationActivity.class));
                 else startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            }
            return true;
        }

        // The cart item passes the same two gates, in the same order.
        if (id == R.id.action_addtocart) {
            if (showInternetAlert(HomeActivity.this)) {
                if (userInfo != null && userInfo.getUsername().trim().length() > 0)
                     startActivity(new Intent(getApplicationContext(), AddtocartActivity.class));
                 else startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Profile and history need login as well as a connection. The vehicle, about, loyalty and
        // web pages need only the connection, and share and support need neither.
        if (id == R.id.nav_profile) {
            if (showInternetAlert(HomeActivity.this)) {
                if (userInfo != null && userInfo.getUsername().trim().length() > 0)
                    startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                 else startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            }
        } else if (id == R.id.nav_history) {
            if (showInternetAlert(HomeActivity.this)) {
                if (userInfo != null && userInfo.getUsername().trim().length() > 0)
                       startActivity(new Intent(getApplicationContext(), HistoryActivity.class));
                 else startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            }
        } else if (id == R.id.nav_car) {
            if (showInternetAlert(HomeActivity.this))
               startActivity(new Intent(getApplicationContext(), VehicleListActivity.class));
        } else if (id == R.id.nav_availability) {
            if (showInternetAlert(HomeActivity.this))
               startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
        } else if (id == R.id.nav_offer) {
            if (showInternetAlert(HomeActivity.this))
               startActivity(new Intent(getApplicationContext(), loyaltyActivity.class));
        } else if (id == R.id.nav_share) {
                // Sharing goes through Utilities.shareApp without any internet check.
                shareApp(HomeActivity.this);
        } else if (id == R.id.nav_support) {
            startActivity(new Intent(getApplicationContext(), SupportActivity.class));
        } else if (id == R.id.nav_privacy) {
            if (showInternetAlert(HomeActivity.this)) {
                // WebActivity receives the page address under the uri extra and its heading under
                // the Title extra.
                Intent webIntent = new Intent(getApplicationContext(), WebActivity.class);
                webIntent.putExtra("uri", "https://restaurant.example/Pages/privacy");
                webIntent.putExtra("Title", "Privacy Policy");
                startActivity(webIntent);
            }
        } else if (id == R.id.nav_terms) {
            if (showInternetAlert(HomeActivity.this)) {
                Intent webIntent = new Intent(getApplicationContext(), WebActivity.class);
                webIntent.putExtra("uri", "https://restaurant.example/Pages/terms_and_conditions");
                webIntent.putExtra("Title", "Terms & Conditions");
                startActivity(webIntent);
            }
        } else if (id == R.id.nav_logout) {
            // The same item logs out a stored user or opens login otherwise, matching the title
            // that onResume sets.
            if (userInfo != null && userInfo.getUsername().trim().length() > 0) {
                SignOutpref();
            } else {
                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            }
         }
        // The drawer is closed for every item, including ones not handled above, and returning
        // true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Logout wipes the whole _USER_INFO preferences file, not just the username, then clears the
     * back stack.
     */
    public void SignOutpref() {
        SharedPreferences preferences =
                getSharedPreferences("_USER_INFO", Context.MODE_PRIVATE);
        // commit writes synchronously, so the clear has finished before LoginActivity is started.
        preferences.edit().clear().commit();
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        // finishAffinity closes this activity and every one below it in the task, so pressing back
        // from login cannot return to screens of the logged-out user.
        finishAffinity();
    }

    @Override
    public void onRefresh() { if (showInternetAlert(HomeActivity.this)) { getServerData(); } else mSwipeRefreshLayout.setRefreshing(false); }
    private void getServerData() {
        // The spinner is also switched on for the first load, which is not started by a pull.
        mSwipeRefreshLayout.setRefreshing(true);
        // Shimmer views are looked up lazily on the first load
        if (l_layout_shimmer == null && mShimmerLayout == null) {
             l_layout_shimmer = findViewById(R.id.l_layout_shimmer);
            mShimmerLayout = findViewById(R.id.shimmer_layout);
        }
        // The shimmer placeholder is shown on every load and hidden by both callbacks.
        l_layout_shimmer.setVisibility(View.VISIBLE);
        mShimmerLayout.setVisibility(View.VISIBLE);
        mShimmerLayout.startShimmer();
        // A new Retrofit client is built for each load. The scalars converter is added before
        // Gson, so the String request body is sent as raw text rather than serialized again as a
        // JSON string, while the UserInfo reply falls through to Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://restaurant.example/RestaurantApp/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface webService = retrofit.create(WebserviceInterface.class);
        try {
            // The request carries the provider id, username, push token, device type and country
            // code, each read from SharePref at call time.
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("provider_id", SharePref.getProviderId);
            jsonBody.put("username", SharePref.getCustUserInfo().getUsername());
            jsonBody.put("fcmtoken", SharePref.getStoreDeviceToken());
            jsonBody.put("device_type", "android");
            jsonBody.put("country_code", SharePref.getDeviceInfo().getCountryCode());
            String requestBody = jsonBody.toString();
            Call<UserInfo> registerCall = webService.getDeviceUpdate(requestBody);
            // enqueue runs the call off the main thread and delivers this activity's onResponse or
            // onFailure back on the main thread.
            registerCall.enqueue(this);
        } catch (JSONException e) { e.printStackTrace(); }
    }

    /**
     * The three lists are the same instances the adapters were built with, so they are cleared and
     * refilled in place; assigning new lists would leave the adapters showing the old ones.
     * Clearing happens before the code check, so a non-200 reply or one without a body (an HTTP
     * error) leaves all three lists empty.
     */
    @Override
    public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
        serviceCategoryLists.clear();
        offerList.clear();
        popularServicelist.clear();
        try {
            // A reply counts as success only when it has a body whose code is 200. Each of the
            // three sections is then handled on its own.
            if (response.body() != null && (response.body().getCode().equalsIgnoreCase("200") || response.body().getCode() == "200")) {
                if (response.body().getServiceCategoryLists() != null) {
                    for (ServiceCategoryList category : response.body().getServiceCategoryLists()) {
                        // Each entry is copied field by field into a new object, so only the
                        // category, id, image and type reach the list.
                        ServiceCategoryList serviceCategoryList = new ServiceCategoryList();
                        serviceCategoryList.setServiceCategory(category.getServiceCategory());
                        serviceCategoryList.setServiceCategoryId(category.getServiceCategoryId());
                        serviceCategoryList.setImage(category.getImage());
                        serviceCategoryList.setCategoryType(category.getCategoryType());
                        serviceCategoryLists.add(serviceCategoryList);
                    }
                    // A section is shown when its list is present in the reply, even if that list
                    // is empty, and hidden when the list is missing. Example: offers [] leaves the
                    // slider visible with no pages, while an absent offers field hides it.
                    ll_service_category_header.setVisibility(View.VISIBLE);
                } else {  ll_service_category_header.setVisibility(View.GONE); }

                if (response.body().getOfferLists() != null) {
                    for (OfferList offer : response.body().getOfferLists()) {
                        OfferList list = new OfferList();
                        list.setImage(offer.getImage());
                        list.setOffername(offer.getOffername());
                        list.setDescription(offer.getDescription());
                        offerList.add(list);
                    }
                    ll_home_slider_section.setVisibility(View.VISIBLE);
                } else { ll_home_slider_section.setVisibility(View.GONE); }

                if (response.body().getPopularServicelist() != null) {
                    for (popularServicelist popular : response.body().getPopularServicelist()) {
                        popularServicelist list = new popularServicelist();
                        list.setServiceName(popular.getServiceName());
                        list.setServiceId(popular.getServiceId());
                        list.setPrice(popular.getPrice());
                        list.setServiceActualPrice(popular.getServiceActualPrice());
                        list.setDescription(popular.getDescription());
                        list.setServiceType(popular.getServiceType());
                        list.setServiceTypeId(popular.getServiceTypeId());
                        list.setImage(popular.getImage());
                        popularServicelist.add(list);
                    }
                    ll_home_popular_section.setVisibility(View.VISIBLE);
                } else { ll_home_popular_section.setVisibility(View.GONE); }

            }
            // Runs even when the code is not 200 or there is no body, so the views match the cleared lists.
            listAdapter.notifyDataSetChanged();
            bannerSliderPagerAdapter.notifyDataSetChanged();
            popularSliderPagerAdapter.notifyDataSetChanged();
        } catch (Exception e) { }
        // This cleanup sits outside the try, so the loading indicators are cleared even if reading
        // the reply throws.
        mShimmerLayout.stopShimmer();
        mShimmerLayout.setVisibility(View.GONE);
        l_layout_shimmer.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(Call<UserInfo> call, Throwable t) {
        // A network or conversion failure leaves the lists and adapters as they were after the
        // last successful load, whereas onResponse clears them.
        mSwipeRefreshLayout.setRefreshing(false);
        mShimmerLayout.stopShimmer();
        mShimmerLayout.setVisibility(View.GONE);
        l_layout_shimmer.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(),"Something wrong please try again!", Toast.LENGTH_LONG).show();
    }


    /**
     * Binds each category's name and image into item_category_list rows. It reads the list it was
     * given directly, so it shows whatever the activity has put there once notifyDataSetChanged
     * runs.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
        Context context;
        ArrayList<ServiceCategoryList> categoryLists;

        /**
         * context is the application context passed from onCreate and is used only for Glide
         * loading.
         */
        public CategoryAdapter(Context context, ArrayList<ServiceCategoryList> categoryLists) {
            this.context = context;
            this.categoryLists = categoryLists;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // position comes from RecyclerView and is always below getItemCount, which is the list
            // size.
            ServiceCategoryList category = categoryLists.get(position);
            holder.txtname.setText(category.getServiceCategory());

            // Glide shows the placeholder until the image loads. DiskCacheStrategy.SOURCE keeps
            // the downloaded source data on disk, so a later bind of the same image avoids another
            // fetch.
            Glide.with(context)
                    .load(category.getImage())
                    .placeholder(R.drawable.alravel_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.service_category_image);

        }

        @Override
        public int getItemCount() { return categoryLists.size(); }

        /**
         * Holds the two views found once per inflated row, so binding a row does not repeat the
         * lookups.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtname;
            ImageView service_category_image;

            public MyViewHolder(View view) {
                super(view);
                txtname = view.findViewById(R.id.txt_doc_name);
                service_category_image = view.findViewById(R.id.service_category_image);
            }
        }
    }


    /**
     * Runs the update check from onResume; any exception from building or running it is discarded.
     */
    private void AppUpdateChecker() {
        try {
            // The remind-days value and the Remind me label are passed to UpdateChecker before
            // checkUpdate starts the check.
            new UpdateChecker(HomeActivity.this).setRemindDays(0).setRemindLabel("Remind me").
                    setOnCallBack(new OnCallBack() {
                        @Override
                        public boolean Done(boolean updateAvailable, boolean forceUpdate, String error) {
                            // The result is only printed, and the true return value is handed back
                            // to UpdateChecker.
                            System.out.println("update available=" + updateAvailable + " force update=" + forceUpdate + " error=" + error);
                            return true;
                        }
                    }).checkUpdate();
        } catch (Exception e) {  }
    }


}
