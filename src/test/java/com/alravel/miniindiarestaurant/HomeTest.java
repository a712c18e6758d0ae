/*
 * Robolectric tests drive the home screen, its drawer and options menu, the update check and the
 * login and sign-up form through the same entry points the framework would call, then check views,
 * started intents and SharePref state. Most tests begin with home(), which waits until the
 * category list holds five laid-out rows, so a reply arriving late cannot reach the next test.
 * Touches go through tapRow as raw touch events, drawer picks go straight to
 * onNavigationItemSelected, and opened starts the intent the previous screen fired once its class
 * is checked. The stub.appVersion property raises the version the update check is offered, and it
 * is cleared after each test.
 */
package com.alravel.miniindiarestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alravel.miniindiarestaurant.activity.AboutUsActivity;
import com.alravel.miniindiarestaurant.activity.HomeActivity;
import com.alravel.miniindiarestaurant.activity.NotificationActivity;
import com.alravel.miniindiarestaurant.activity.OffersActivity;
import com.alravel.miniindiarestaurant.activity.WebActivity;
import com.alravel.miniindiarestaurant.activity.auth.LoginActivity;
import com.alravel.miniindiarestaurant.appUpdateChecker.UpdateChecker;
import com.alravel.miniindiarestaurant.cart.AddtocartActivity;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.menu.ExtraServiceListActivity;
import com.alravel.miniindiarestaurant.menu.ServiceListActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Home screen, its drawer, the update check and the login screen. */
public class HomeTest extends AppTest {
    /**
     * Clears the raised version so a test that sets it cannot leave later update checks offered
     * 1.1.
     */
    @After
    public void newestVersionFromSeed() {
        System.clearProperty("stub.appVersion");
    }

    @Test
    public void homeFeedShowsServerDataRefreshesAndOpensCategories() {
        HomeActivity home = home();
        RecyclerView categories = home.findViewById(R.id.car_recycleview);
        assertEquals("curries", rowText(categories, 0));
        // Both pagers are read as laid-out child views, not only adapter counts, so the first
        // popular page must already be attached.
        ViewPager banners = home.findViewById(R.id.viewPager_banner), popular = home.findViewById(R.id.viewPager);
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals("butter chicken", ((TextView) popular.getChildAt(0).findViewById(R.id.tv_popular_name)).getText().toString());

        SwipeRefreshLayout swipe = home.findViewById(R.id.activity_home_swipe_refresh_layout);
        home.onRefresh(); // what the layout calls on a pull
        // The spinner is already on straight after onRefresh, so waiting for it to go off marks
        // the end of the reload.
        assertTrue(swipe.isRefreshing());
        waitFor("the reload", () -> !swipe.isRefreshing());
        assertEquals(5, categories.getAdapter().getItemCount()); // refilled, not appended
        assertEquals(2, popular.getAdapter().getCount());

        // Row 0 opens the plain dish list and leaves its category id "1" in a static SharePref
        // field, not in the intent.
        tapRow(categories, 0);
        assertEquals(ServiceListActivity.class.getName(), started(home));
        assertEquals("1", SharePref.PrimeryCategoryIdIntent);
        tapRow(categories, 4); // "extras", type "extra"
        assertEquals(ExtraServiceListActivity.class.getName(), started(home));
    }

    /** A reload the server fails (no body) empties the lists and the views that show them alike. */
    @Test
    public void failedReloadEmptiesTheFeedWithItsViews() {
        HomeActivity home = home();
        // Only getDeviceUpdate is failed, so the reload started below is the one that gets no
        // body.
        serverFails("getDeviceUpdate");
        home.onRefresh();
        SwipeRefreshLayout swipe = home.findViewById(R.id.activity_home_swipe_refresh_layout);
        waitFor("the failed reload", () -> !swipe.isRefreshing());
        home.findViewById(R.id.viewPager_banner).requestLayout(); // the pagers laid out again, as a rotation does
        home.findViewById(R.id.viewPager).requestLayout();
        // Idling 100 ms lets the requested layouts run before the child count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Child views, not adapter items, are counted, so a row view left behind after its data
        // was cleared would fail here.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.car_recycleview)).getChildCount());
    }

    @Test
    public void updateCheckOnResumeOffersOnlyANewerVersion() {
        // A controller is kept, not start(), so this same screen can later be paused and resumed
        // to run its resume-time check again.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = loaded(controller.get());
        // check returns available, forced and error in that order; "" for error is what a finished
        // check without error reports, since check waits for error to be non-null.
        assertEquals(Arrays.asList(false, false, ""), check(home)); // seed offers the installed 1.0
        assertNull(dialog());

        // Offers 1.1 against the installed 1.0, so the next check finds something newer.
        System.setProperty("stub.appVersion", "1.1");
        // Pause then resume runs the resume-time check again without rebuilding the activity, so
        // home still refers to the live screen.
        controller.pause().resume();
        waitFor("the update dialog", () -> dialog() != null && dialog().isShowing());
        AlertDialog offer = (AlertDialog) dialog();
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("1.1"));
        assertEquals("Remind me", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Available but not forced matches the dialog offering Remind me instead of making the
        // update compulsory.
        assertEquals(Arrays.asList(true, false, ""), check(home));
    }

    @Test
    public void logInLogOutAndSignUp() {
        HomeActivity home = home();
        drawer(home, R.id.nav_logout); // titled "Login" while logged out
        LoginActivity login = opened(home, LoginActivity.class);
        submit(login, CUSTOMER, "demo123");
        // Login finishes after its reply, so the wait is on the next screen it starts rather than
        // on any view.
        waitFor("home after login", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("Demo Customer", SharePref.getCustUserInfo().getName());

        // opened checks that login went on to home; loaded waits for that home's feed before its
        // drawer is used.
        HomeActivity home2 = loaded(opened(login, HomeActivity.class));
        drawer(home2, R.id.nav_logout);
        // Mode 0 is MODE_PRIVATE; the stored user file being empty shows logout wiped the login.
        assertTrue(app().getSharedPreferences("_USER_INFO", 0).getAll().isEmpty());
        // Logout finishes this home and starts login, which the next line opens.
        assertTrue(home2.isFinishing());

        LoginActivity signUp = opened(home2, LoginActivity.class);
        // Switching to sign-up mode brings in the name, email and mobile fields filled below.
        click(signUp.findViewById(R.id.tv_switch_mode));
        type(signUp, R.id.input_name, "New Diner");
        type(signUp, R.id.input_email, "new@diner.example");
        type(signUp, R.id.input_mobile, "0400999888");
        // In sign-up the username field carries the email as well, so the same address goes into
        // both.
        submit(signUp, "new@diner.example", "secret1");
        waitFor("home after sign-up", () -> shadowOf(signUp).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), started(signUp));
        // The stored username is the sign-up email, not a separate name.
        assertEquals("new@diner.example", SharePref.getCustUserInfo().getUsername());
        assertEquals("New Diner", SharePref.getCustUserInfo().getName());
    }

    @Test
    public void offerBannerOpensOffers() {
        HomeActivity home = home();
        // Child 0 of the banner pager is the first offer page.
        View banner = ((ViewPager) home.findViewById(R.id.viewPager_banner)).getChildAt(0);
        assertEquals("Lunch Deal", ((TextView) banner.findViewById(R.id.tv_offer_name)).getText().toString());
        click(banner);
        opened(home, OffersActivity.class);
    }

    @Test
    public void privacyAndTermsOpenTheirPages() {
        HomeActivity home = home();
        // Each entry holds the drawer item id, the expected action-bar title and the path the web
        // view must have loaded last; only the end of the URL is checked, so its base does not
        // matter.
        for (Object[] page : new Object[][]{{R.id.nav_privacy, "Privacy Policy", "/Pages/privacy"},
                {R.id.nav_terms, "Terms & Conditions", "/Pages/terms_and_conditions"}}) {
            drawer(home, (Integer) page[0]);
            WebActivity web = opened(home, WebActivity.class);
            assertEquals(page[1], web.getSupportActionBar().getTitle().toString());
            WebView view = web.findViewById(R.id.web_view);
            assertTrue(shadowOf(view).getLastLoadedUrl().endsWith((String) page[2]));
        }
    }

    @Test
    public void aboutOpensAboutUs() {
        HomeActivity home = home();
        drawer(home, R.id.nav_availability);
        AboutUsActivity about = opened(home, AboutUsActivity.class);
        // The about text is only checked to be there, not for its wording.
        assertFalse(text(about, R.id.tv_about_text).isEmpty());
    }

    @Test
    public void shareOpensAChooserOfASend() {
        HomeActivity home = home();
        drawer(home, R.id.nav_share);
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must carry this app's package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(home.getPackageName()));
    }

    @Test
    public void loginFormChecksEachField() {
        LoginActivity login = start(LoginActivity.class);
        // An empty username with a good password puts the error on the username field alone.
        submit(login, "", "demo123");
        assertEquals("enter username", ((EditText) login.findViewById(R.id.input_username)).getError().toString());
        submit(login, CUSTOMER, "");
        assertEquals("enter password", ((EditText) login.findViewById(R.id.input_password)).getError().toString());
        // After the second submit the username error is gone, so each submit clears and rechecks
        // every field instead of keeping old errors.
        assertNull(((EditText) login.findViewById(R.id.input_username)).getError());

        click(login.findViewById(R.id.tv_switch_mode)); // sign-up: a good name, a bad email, a good mobile
        type(login, R.id.input_name, "New Diner");
        type(login, R.id.input_email, "new.diner");
        type(login, R.id.input_mobile, "0400999888");
        // The email goes into the username field too, as a real sign-up does, so only the email's
        // format can be at fault.
        submit(login, "new.diner", "secret1");
        assertEquals("enter a valid email address", ((EditText) login.findViewById(R.id.input_email)).getError().toString());
        assertNull(((EditText) login.findViewById(R.id.input_mobile)).getError());
        assertNull("no request was sent", dialog());
        // Consumes any pending start; null means validation stopped the form before it went
        // anywhere.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() {
        LoginActivity login = start(LoginActivity.class);
        submit(login, CUSTOMER, "wrong");
        // The toast text is the server's own refusal, so the wait keys on that exact message.
        waitFor("the refusal", () -> "Invalid username or password".equals(toast()));
        // The stored user reads back an empty username, not null, when nothing was stored.
        assertEquals("", SharePref.getCustUserInfo().getUsername());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void cartAndNotificationsNeedALogin() {
        HomeActivity out = home();
        // While logged out both the cart and the notifications menu items lead to login instead.
        for (int item : new int[]{R.id.action_addtocart, R.id.action_settings}) {
            shadowOf(out).clickMenuItem(item);
            assertEquals(LoginActivity.class.getName(), started(out));
        }
        logIn();
        // A new home is started after logIn; the logged-out one is not reused.
        HomeActivity in = home();
        shadowOf(in).clickMenuItem(R.id.action_addtocart);
        assertEquals(AddtocartActivity.class.getName(), started(in));
        shadowOf(in).clickMenuItem(R.id.action_settings);
        assertEquals(NotificationActivity.class.getName(), started(in));
    }

    // ---- helpers ----

    /** Home with its feed in place, so no reply of this test reaches the next one. */
    private static HomeActivity home() {
        return loaded(start(HomeActivity.class));
    }

    private static HomeActivity loaded(HomeActivity home) {
        RecyclerView categories = home.findViewById(R.id.car_recycleview);
        // Five is the category count the feed serves, the same count the refresh test checks after
        // a reload.
        waitFor("the home feed", () -> categories.getAdapter().getItemCount() == 5 && categories.getChildCount() > 0);
        return home;
    }

    private static String rowText(RecyclerView list, int position) {
        // Needs a view holder at that position, so the row must already be laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_doc_name)).getText().toString();
    }

    /** A finger tap on a row, which the app's RecyclerViewTouchListener turns into onClick. */
    private static void tapRow(RecyclerView list, int position) {
        // Scrolling first gives an off-screen row a view holder; the wait then holds until that
        // holder exists.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // getX and getY are relative to the list, the frame dispatchTouchEvent on the list uses; a
        // row at y 200 with height 100 is tapped at y 250.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share down time t and event time t + 50, so the list's touch listener
            // reads them as one short tap; each event is recycled once sent.
            MotionEvent e = MotionEvent.obtain(t, t + 50, action, x, y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        // Runs whatever the touch listener posted, such as the click that starts the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen `from` opened, which must be of the given class. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        // Checking the class before starting makes a wrong destination fail here instead of later
        // in a cast.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Picks a drawer item as the NavigationView does. */
    private static void drawer(HomeActivity home, int id) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Calls the listener directly, so whether the drawer is open does not matter.
        home.onNavigationItemSelected(nav.getMenu().findItem(id));
        // Runs any work the item posted, such as a started activity or finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs one update check and returns what it reported to OnCallBack. */
    private static List<Object> check(HomeActivity home) {
        // An array is used because the lambda can only capture effectively final locals; slot 0 is
        // available, 1 forced, 2 error.
        Object[] got = new Object[3];
        new UpdateChecker(home).setOnCallBack((available, forced, error) -> {
            got[0] = available;
            got[1] = forced;
            got[2] = error;
            return true;
        }).checkUpdate();
        // The wait keys on error being set, so the callback has run once before the result is
        // read.
        waitFor("the update check", () -> got[2] != null);
        return Arrays.asList(got);
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static void submit(LoginActivity login, String username, String password) {
        // Both fields are set before the click so validation sees the pair together.
        type(login, R.id.input_username, username);
        type(login, R.id.input_password, password);
        click(login.findViewById(R.id.btn_login));
    }
}
