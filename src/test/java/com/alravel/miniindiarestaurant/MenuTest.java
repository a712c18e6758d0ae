/*
 * Tests follow home's category list and popular pager into the menu screens: a category's dish
 * list, the customise screen with its groups of choices, the extras list and a popular item's
 * page, checking shown prices, the running total and the cart line that results. Several screens
 * read their input from static SharePref fields, so helpers such as openDish set the category id
 * and name before starting the list, just as a home category tap does. The tall h1000dp screen
 * keeps all three customise groups laid out, so pick can reach their view holders. waitRows makes
 * sure the wanted rows are bound, and tapRow sends real touch events through the list's touch
 * listener.
 */
package com.alravel.miniindiarestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alravel.miniindiarestaurant.activity.HomeActivity;
import com.alravel.miniindiarestaurant.activity.auth.LoginActivity;
import com.alravel.miniindiarestaurant.cart.AddtocartActivity;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.menu.ExtraServiceListActivity;
import com.alravel.miniindiarestaurant.menu.ServiceDescriptionActivity;
import com.alravel.miniindiarestaurant.menu.ServiceListActivity;
import com.alravel.miniindiarestaurant.menuCustomiseModule.MenuIngredientMainActivity;
import com.alravel.miniindiarestaurant.order.PaymentDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The menu: a category's list, customising a dish, the extras list and a popular item's page. */
@Config(qualifiers = "h1000dp") // the customise screen's three groups all on screen
public class MenuTest extends AppTest {

    /** Tapping a category on home lists its dishes; a dish opens the customise screen. */
    @Test
    public void categoryListsItsDishes() {
        // homeCategory(0) taps the first category on home; startFrom then opens the screen it
        // started.
        ServiceListActivity list = startFrom(homeCategory(0), ServiceListActivity.class);
        assertEquals("Curries", list.getSupportActionBar().getTitle());
        RecyclerView rows = waitRows(list, R.id.service_recycleview, 3);
        View row = rows.getChildAt(0);
        assertEquals("Butter Chicken", text(row, R.id.tv_service_name));
        assertEquals("$16.90", text(row, R.id.tv_service_price));
        // The price shown and the higher actual price appear side by side, 16.90 against 18.90.
        assertEquals("$18.90", text(row, R.id.tv_service_actual_price));
        tapRow(rows, 1);
        Intent it = nextStarted(list);
        assertEquals(MenuIngredientMainActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("lamb rogan josh", it.getStringExtra("SERVICE_NAME"));
        // The tapped dish's id is left in a static field, while its name travels in the intent.
        assertEquals("102", SharePref.PrimeryServiceIdIntent);
    }

    @Test
    public void emptyCategoryShowsTheServersMessage() {
        // Category 3 is the one the server answers with no dishes.
        ServiceListActivity list = startFrom(homeCategory(3), ServiceListActivity.class);
        waitFor("the empty reply", () -> list.findViewById(R.id.ll_menu_size_not_available).getVisibility() == View.VISIBLE);
        assertEquals("No dishes in this category yet", text(list, R.id.text_menu_size_not_available));
        // The data layout is hidden while the empty-state layout shows the server's text.
        assertEquals(View.GONE, list.findViewById(R.id.ll_data_available).getVisibility());
    }

    @Test
    public void failedListReloadSaysSoAndEmptiesTheList() {
        // Set directly, as home's category tap would, so the list can open without going through
        // home.
        SharePref.PrimeryCategoryIdIntent = "1";
        ServiceListActivity list = start(ServiceListActivity.class);
        RecyclerView rows = waitRows(list, R.id.service_recycleview, 3);
        serverFails("getMenuList");
        list.onRefresh();
        // Both the failure toast and zero child rows must hold in the same check, so a list that
        // toasts but keeps stale rows fails.
        waitFor("the failure said and the rows gone", () -> FAILED.equals(toast()) && rows.getChildCount() == 0);
    }

    /** A size, an add-on and a note make a cart line at the running total. */
    @Test
    public void customisedDishGoesToTheCart() {
        logIn();
        MenuIngredientMainActivity dish = openDish(0);
        pick(dish, 0, 1); // Size: Large 21.90
        assertEquals("Total ($21.90)", text(dish, R.id.btn_addtocart));
        pick(dish, 2, 1); // Add Rice: Saffron Rice 4.00
        assertEquals("Total ($25.90)", text(dish, R.id.btn_addtocart));
        ((EditText) dish.findViewById(R.id.edit_ing_short_note)).setText("no onion");
        // A logged-in user with a size chosen gets the cart, which opens only after the server
        // replies.
        click(dish.findViewById(R.id.btn_addtocart));
        waitFor("the cart to open", () -> shadowOf(dish).peekNextStartedActivity() != null);
        AddtocartActivity cart = startFrom(dish, AddtocartActivity.class);
        View line = waitRows(cart, R.id.service_recycleview, 1).getChildAt(0);
        // The cart line joins the dish name with its chosen size in brackets.
        assertEquals("butter chicken (Large)", text(line, R.id.tv_service_name));
        // The line's price is the total with the add-on, 21.90 + 4.00, not the size price alone.
        assertEquals("$25.90", text(line, R.id.tv_service_price));
        assertEquals("Add On: Add Rice(Saffron Rice)", text(line, R.id.tv_menu_addon));
        assertEquals("Instructions: no onion", text(line, R.id.tv_menu_note));
        assertEquals("1", text(line, R.id.tv_menu_qty));
    }

    /** The total holds one choice per group: a new size or add-on replaces the last; free ones add 0. */
    @Test
    public void customiseTotalTakesOneChoicePerGroup() {
        logIn();
        MenuIngredientMainActivity dish = openDish(0);
        pick(dish, 0, 1); // Large 21.90
        pick(dish, 2, 0); // Plain Rice 3.00
        pick(dish, 1, 2); // Hot, sent with no price: free
        // 21.90 + 3.00 + 0 = 24.90.
        assertEquals("Total ($24.90)", text(dish, R.id.btn_addtocart));
        pick(dish, 0, 0); // Regular 16.90 replaces Large
        pick(dish, 2, 1); // Saffron 4.00 replaces Plain
        // 16.90 + 4.00 = 20.90; the free Hot still adds nothing, and each replaced choice is taken
        // out of the total.
        assertEquals("Total ($20.90)", text(dish, R.id.btn_addtocart));
    }

    /** Adding without a size is refused, both with nothing chosen and with only add-ons. */
    @Test
    public void customiseNeedsASize() {
        logIn();
        MenuIngredientMainActivity dish = openDish(0);
        click(dish.findViewById(R.id.btn_addtocart));
        assertEquals("Select size", toast());
        pick(dish, 2, 0);
        // Clears the first toast so the next assert can only pass on a new one.
        ShadowToast.reset();
        click(dish.findViewById(R.id.btn_addtocart));
        assertEquals("Select size", toast());
        // Refused both times, so nothing was started.
        assertNull(shadowOf(dish).getNextStartedActivity());
    }

    @Test
    public void customiseSendsALoggedOutUserToLogin() {
        MenuIngredientMainActivity dish = openDish(0);
        // Picking any choice while logged out already sends the user to login, before add to cart
        // is pressed.
        pick(dish, 0, 0);
        assertEquals(LoginActivity.class.getName(), started(dish));
        // The button keeps its plain label, so no running total was worked out.
        assertEquals("Add to cart", text(dish, R.id.btn_addtocart));
    }

    /** The extras category lists the extras; a tap adds one to the cart and opens the cart. */
    @Test
    public void extraTapAddsItToTheCart() {
        logIn();
        // Category 4 is the extras category, which opens its own list screen.
        ExtraServiceListActivity extras = startFrom(homeCategory(4), ExtraServiceListActivity.class);
        RecyclerView rows = waitRows(extras, R.id.service_recycleview, 4);
        assertEquals("Masala Chai", text(rows.getChildAt(1), R.id.tv_service_name));
        assertEquals("$4.00", text(rows.getChildAt(1), R.id.tv_service_price));
        tapRow(rows, 1);
        waitFor("the cart to open", () -> shadowOf(extras).peekNextStartedActivity() != null);
        AddtocartActivity cart = startFrom(extras, AddtocartActivity.class);
        View line = waitRows(cart, R.id.service_recycleview, 1).getChildAt(0);
        assertEquals("Masala Chai", text(line, R.id.tv_service_name));
        assertEquals("$4.00", text(line, R.id.tv_service_price));
        // The cart line carries the category label "extra".
        assertEquals("extra", text(line, R.id.tv_menu_category));
    }

    /** A popular item's page shows its saving, prices a chosen unit on the server and checks out. */
    @Test
    public void popularItemIsPricedByUnitAndCheckedOut() {
        logIn();
        ServiceDescriptionActivity item = openPopular("butter chicken");
        assertEquals("$16.90", text(item, R.id.tv_service_price));
        assertEquals("$18.90", text(item, R.id.tv_service_actual_price));
        // 18.90 − 16.90 = 2.00, and 2.00 / 18.90 is about 10.6%, shown as 10%, so the fraction is
        // dropped, not rounded up.
        assertEquals("Save $2.00 (10%)", text(item, R.id.tv_save_percentage));
        click(item.findViewById(R.id.ll_showServiceUnit));
        Dialog units = dialog();
        ListView lv = units.findViewById(R.id.lvservicePricelist);
        // Robolectric builds no list item views by itself; this makes them so the count and item
        // click work.
        shadowOf(lv).populateItems();
        assertEquals(3, lv.getCount());
        shadowOf(lv).performItemClick(1); // Two serves (save 5%)
        assertEquals("Two serves (save 5%)", text(item, R.id.tv_service_unit));
        // Two serves at 16.90 make 33.80, less 5% gives 32.11; the figure comes from the server's
        // reply, hence the wait.
        waitFor("the server's price", () -> text(item, R.id.btn_addtocart).equals("Proceed($32.11)"));
        click(item.findViewById(R.id.btn_addtocart));
        waitFor("checkout", () -> shadowOf(item).peekNextStartedActivity() != null);
        assertEquals(PaymentDetailActivity.class.getName(), started(item));
        // A new cart screen reads the line back from the server instead of from the page's memory.
        View line = waitRows(start(AddtocartActivity.class), R.id.service_recycleview, 1).getChildAt(0);
        assertEquals("Two serves (save 5%)", text(line, R.id.tv_menu_addon)); // the unit went with it
    }

    /** A recreated screen (a rotation) still shows its dish. */
    @Test
    public void dishScreensKeepTheirDishWhenRecreated() {
        logIn();
        // Built through a controller so the activity can be recreated in place, the way a rotation
        // would.
        ActivityController<ServiceDescriptionActivity> item = Robolectric.buildActivity(ServiceDescriptionActivity.class,
                popularIntent("butter chicken")).setup();
        // The page opens a dialog while it loads its units; waiting for it to close means the page
        // is ready.
        waitFor("the unit list", () -> !dialog().isShowing());
        item.recreate();
        assertEquals("butter chicken $16.90", text(item.get(), R.id.tv_service_name) + " " + text(item.get(), R.id.tv_service_price));

        SharePref.PrimeryCategoryIdIntent = "1";
        ServiceListActivity list = start(ServiceListActivity.class);
        tapRow(waitRows(list, R.id.service_recycleview, 3), 0);
        // Starts the intent the list fired, so the dish gets the same extras a real tap sends.
        ActivityController<MenuIngredientMainActivity> dish = Robolectric.buildActivity(MenuIngredientMainActivity.class,
                nextStarted(list)).setup();
        // Three groups bound means the dish loaded before the recreate.
        waitRows(dish.get(), R.id.rv_main, 3);
        dish.recreate();
        // The title after recreating is still the dish's name, taken from what the screen was
        // given.
        assertEquals("Butter Chicken", dish.get().getSupportActionBar().getTitle());
    }

    @Test
    public void descriptionNeedsAUnitBeforeAdding() {
        logIn();
        ServiceDescriptionActivity item = openPopular("chicken tikka");
        click(item.findViewById(R.id.btn_addtocart));
        // With no unit picked the page refuses with a toast and starts nothing.
        assertEquals("Select Duration", toast());
        assertNull(shadowOf(item).getNextStartedActivity());
    }

    @Test
    public void descriptionWithoutActualPriceShowsNoSaving() {
        // An empty actual price overrides the one the popular page sent.
        Intent it = popularIntent("chicken tikka").putExtra("SERVICE_ACTUAL_PRICE", "");
        ServiceDescriptionActivity item = start(ServiceDescriptionActivity.class, it);
        assertEquals("$14.00", text(item, R.id.tv_service_price));
        // With no actual price there is no saving to show, so the text stays empty.
        assertEquals("", text(item, R.id.tv_save_percentage));
    }

    // ---- helpers ----

    private static HomeActivity homeCategory(int position) {
        HomeActivity home = start(HomeActivity.class);
        RecyclerView rows = waitRows(home, R.id.car_recycleview, 5);
        // Returns home, not the started screen, so the caller can open what the tap fired.
        tapRow(rows, position);
        return home;
    }

    private static MenuIngredientMainActivity openDish(int position) {
        SharePref.PrimeryCategoryIdIntent = "1"; // as home's category tap sets them
        SharePref.PrimeryCategoryNameIntent = "curries";
        ServiceListActivity list = start(ServiceListActivity.class);
        // Taps the dish at the given row of the three-dish list and opens the customise screen it
        // started.
        tapRow(waitRows(list, R.id.service_recycleview, 3), position);
        MenuIngredientMainActivity dish = startFrom(list, MenuIngredientMainActivity.class);
        // Three groups bound means the dish's choices arrived and pick can use them.
        waitRows(dish, R.id.rv_main, 3);
        return dish;
    }

    /** Taps choice {@code choice} of group {@code group} on the customise screen. */
    private static void pick(MenuIngredientMainActivity dish, int group, int choice) {
        RecyclerView groups = dish.findViewById(R.id.rv_main);
        // Each group row holds its own inner list of choices; both view holders must be laid out,
        // which the tall screen makes sure of.
        RecyclerView inner = groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.rv_outer);
        click(inner.findViewHolderForAdapterPosition(choice).itemView);
    }

    private static Intent popularIntent(String name) {
        HomeActivity home = start(HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Both pages must be attached as child views, since they are matched by the text in their
        // views, not by adapter position.
        waitFor("popular items", () -> pager.getAdapter().getCount() == 2 && pager.getChildCount() == 2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Clicks each page whose name matches; nextStarted then returns the intent that click
            // fired.
            if (text(page, R.id.tv_popular_name).equals(name)) click(page);
        }
        return nextStarted(home);
    }

    private static ServiceDescriptionActivity openPopular(String name) {
        ServiceDescriptionActivity item = start(ServiceDescriptionActivity.class, popularIntent(name));
        // The same loading dialog as in dishScreensKeepTheirDishWhenRecreated has to close before
        // the page is used.
        waitFor("the unit list", () -> !dialog().isShowing());
        return item;
    }

    private static RecyclerView waitRows(Activity activity, int id, int count) {
        RecyclerView rows = activity.findViewById(id);
        // The item count alone is not enough; the last row's holder must exist too, so the rows
        // the tests read are bound.
        waitFor(count + " rows", () -> rows.getAdapter().getItemCount() == count
                && rows.findViewHolderForAdapterPosition(count - 1) != null);
        return rows;
    }

    /** A tap as a finger makes it: down and up on the row, through the list's touch listener. */
    private static void tapRow(RecyclerView rows, int position) {
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the list; there is no scroll first, so the row must
        // already be on screen.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at t and up at t + 10 share down time t, so the touch listener sees one short tap
        // at the row's centre.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click the touch listener posted before the caller checks what started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
