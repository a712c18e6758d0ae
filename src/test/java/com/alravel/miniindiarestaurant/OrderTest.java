/*
 * Tests cover the cart, the checkout screen and the payment method and result screens against a
 * server whose cart they also fill and read directly. Helpers call the web service through a
 * Retrofit client made here on the same interface the app uses, so items go into the cart with
 * getAddCart, and the server's cart is read back to check what the screens sent. checkout logs in,
 * fills the cart, opens it and proceeds, then waits for four suburbs and a net total; suburb,
 * promo and time each work one checkout control, and suburb waits for the net total it should
 * give. The money in comments is worked from item prices, surcharges and discounts.
 */
package com.alravel.miniindiarestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alravel.miniindiarestaurant.activity.HomeActivity;
import com.alravel.miniindiarestaurant.cart.AddtocartActivity;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.comman.WebserviceInterface;
import com.alravel.miniindiarestaurant.menu.ExtraServiceListActivity;
import com.alravel.miniindiarestaurant.model.Payment;
import com.alravel.miniindiarestaurant.model.PaymentDetail;
import com.alravel.miniindiarestaurant.model.ServiceCartList;
import com.alravel.miniindiarestaurant.order.PaymentDetailActivity;
import com.alravel.miniindiarestaurant.order.PaymentResultActivity;
import com.alravel.miniindiarestaurant.orderHistory.HistoryActivity;
import com.alravel.miniindiarestaurant.paymentMethod.PaymentMethodActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** The cart, the checkout and choosing how to pay, with the rules they rest on. */
public class OrderTest extends AppTest {

    @Test
    public void cartListsDeletesChangesQuantityAndMovesOn() throws Exception {
        logIn();
        // Item 101 at $16.90 and item 501 at $5.50 make the $22.40 the other tests start from.
        addToCart("101", 1);
        addToCart("501", 1);
        HomeActivity home = start(HomeActivity.class);
        // Opens the cart from home's menu, the way a logged-in user reaches it.
        shadowOf(home).clickMenuItem(R.id.action_addtocart);
        AddtocartActivity cart = startFrom(home, AddtocartActivity.class);
        RecyclerView list = cart.findViewById(R.id.service_recycleview);
        waitFor("the cart", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("butter chicken", text(row(list, 0), R.id.tv_service_name));
        assertEquals("$5.50", text(row(list, 1), R.id.tv_service_price));

        click(row(list, 1).findViewById(R.id.ll_cartitem_delete));
        AlertDialog ask = (AlertDialog) dialog();
        assertEquals("Are you sure you want to delete this service?", text(ask.findViewById(android.R.id.message)));
        // The positive button confirms; the row then goes once the server answers.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the row to go", () -> list.getAdapter().getItemCount() == 1);
        // The server holds one item as well, so the delete reached it and was not only local.
        assertEquals(1, serverCart().size());

        click(row(list, 0).findViewById(R.id.btn_increase_item));
        // Quantities come back from the server as strings, so "2" is compared as text.
        waitFor("the quantity on the server", () -> serverCart().get(0).getItemQty().equals("2"));
        click(cart.findViewById(R.id.txt_add_extra));
        assertEquals(ExtraServiceListActivity.class.getName(), started(cart));
        // Proceeding opens checkout straight away, with no request to wait for.
        click(cart.findViewById(R.id.btn_addtocart_procced));
        assertEquals(PaymentDetailActivity.class.getName(), started(cart));
    }

    @Test
    public void cartQuantityStaysWithinZeroAndFifteen() throws Exception {
        logIn();
        addToCart("101", 1);
        // Item 501 is added already at 15, the upper end, to test the limit.
        addToCart("501", 15);
        AddtocartActivity cart = start(AddtocartActivity.class);
        RecyclerView list = cart.findViewById(R.id.service_recycleview);
        waitFor("the cart", () -> list.getAdapter().getItemCount() == 2);
        // reload waits for the loading dialog a server round trip shows, so the decrease from 1 to
        // 0 has reached the server.
        reload(() -> click(row(list, 0).findViewById(R.id.btn_decrease_item)));
        assertEquals("0", serverCart().get(0).getItemQty());
        // At 0 a further decrease, and at 15 a further increase, must change nothing: not the
        // shown count, not the server, and with no toast.
        click(row(list, 0).findViewById(R.id.btn_decrease_item));
        click(row(list, 1).findViewById(R.id.btn_increase_item));
        assertEquals("0", text(row(list, 0), R.id.tv_menu_qty));
        assertEquals("15", text(row(list, 1), R.id.tv_menu_qty));
        assertEquals("15", serverCart().get(1).getItemQty());
        assertNull(toast());
    }

    /** The server failing a delete, a quantity or the list (no body) is said, with no crash. */
    @Test
    public void cartSaysWhenTheServerFails() throws Exception {
        logIn();
        addToCart("101", 1);
        addToCart("501", 1);
        // A controller is kept so the cart can be paused and resumed to reload its list.
        ActivityController<AddtocartActivity> c = Robolectric.buildActivity(AddtocartActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.service_recycleview);
        waitFor("the cart", () -> list.getAdapter().getItemCount() == 2);
        // A comma-separated list fails the delete and the quantity update together, while the cart
        // list still loads.
        serverFails("getDeleteCartItem,getRestroUpdateAppCartList");
        click(row(list, 1).findViewById(R.id.ll_cartitem_delete));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the delete's failure", () -> FAILED.equals(toast()));
        ShadowToast.reset();
        click(row(list, 0).findViewById(R.id.btn_increase_item));
        waitFor("the quantity's failure", () -> FAILED.equals(toast()));
        // Both items are still on the server, so neither failed call changed the cart.
        assertEquals(2, serverCart().size());
        ShadowToast.reset();
        // The list call fails only now, after the screen has loaded once.
        serverFails("getCartList");
        // Resuming reloads the cart, this time into the failure, which must also empty the shown
        // rows.
        c.pause().resume();
        waitFor("the reload's failure", () -> FAILED.equals(toast()) && list.getChildCount() == 0);
    }

    @Test
    public void checkoutTotalsFromServerAndPayOpensPaymentMethod() throws Exception {
        // Set before checkout opens, since the screen reads the address as it starts.
        SharePref.PrimaryCustomerAddress = "5 Garden Lane, Northgate";
        PaymentDetailActivity pay = checkout("101", "501"); // $22.40
        assertEquals("5 Garden Lane, Northgate", text(pay, R.id.tv_customer_address));
        Calendar today = Calendar.getInstance();
        // Day-month-year without zero padding; Calendar.MONTH counts from 0, hence the + 1.
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.YEAR),
                text(pay, R.id.txtDateSelect));
        suburb(pay, 3, "$26.90"); // Riverside, $4.50 surcharge
        promo(pay, "WELCOME10");
        // 10% of the items' 22.40 is 2.24, and 26.90 − 2.24 = 24.66, so the promo is not taken on
        // the surcharge.
        waitFor("the discount", () -> text(pay, R.id.netAmnt).equals("$24.66"));
        assertEquals("$2.24", text(pay, R.id.promoDiscount));
        click(pay.findViewById(R.id.chkLoyalty));
        // 24.66 − 3.20 = 21.46.
        waitFor("the loyalty discount", () -> text(pay, R.id.netAmnt).equals("$21.46"));
        assertEquals("Loyalty Discount: $3.20", text(pay, R.id.chkLoyalty));
        String slot = time(pay);
        click(pay.findViewById(R.id.btnPay));
        PaymentDetail sent = (PaymentDetail) nextStarted(pay).getSerializableExtra("PAYMENT");
        // One joined string shows every field at once if it fails: net total, the location id the
        // server gives this suburb, promo code, loyalty flag 1, the chosen slot and the address.
        assertEquals("$21.46 2 WELCOME10 1 " + slot + " 5 Garden Lane, Northgate", sent.getNetAmount() + " " + sent.getLocationId()
                + " " + sent.getPromoCode() + " " + sent.getIsUsedLoylity() + " " + sent.getDeliveryTime() + " " + sent.getAddress());
    }

    @Test
    public void checkoutRowsAndQueuedMessagesFollowTheServer() throws Exception {
        PaymentDetailActivity pay = checkout("101", "501"); // $22.40
        suburb(pay, 1, "$29.40"); // Hillcrest, $7.00
        // A surcharge above zero shows its row with the amount.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.llSurchargeAmnt).getVisibility());
        assertEquals("$7.00", text(pay, R.id.surchargeAmnt));
        suburb(pay, 2, "$22.40"); // Northgate, $0
        // A zero surcharge hides the row, so 22.40 stays the total.
        assertEquals(View.GONE, pay.findViewById(R.id.llSurchargeAmnt).getVisibility());
        promo(pay, "WELCOME10");
        // 22.40 − 2.24 = 20.16.
        waitFor("the discount", () -> text(pay, R.id.netAmnt).equals("$20.16"));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.llPromo).getVisibility());
        promo(pay, "NOSUCH");
        waitFor("the first message", () -> text(dialog().findViewById(android.R.id.message)).equals("1. Invalid promo code"));
        // An invalid code also hides the promo row it had shown.
        assertEquals(View.GONE, pay.findViewById(R.id.llPromo).getVisibility());
        promo(pay, "SAVE5");
        // A second message joins the first in the same dialog, numbered in order, instead of
        // replacing it; SAVE5 fails because the order is under $30.00.
        waitFor("both messages", () -> text(dialog().findViewById(android.R.id.message))
                .equals("1. Invalid promo code\n2. Promo code SAVE5 needs an order of at least $30.00"));
    }

    /** Ok on the server's message unticks loyalty with its totals, so Pay sends what is shown. */
    @Test
    public void okOnAMessageResetsLoyaltyInStepWithTheTotals() throws Exception {
        SharePref.PrimaryCustomerAddress = "5 Garden Lane, Northgate";
        PaymentDetailActivity pay = checkout("101", "501"); // $22.40
        suburb(pay, 2, "$22.40"); // Northgate
        click(pay.findViewById(R.id.chkLoyalty));
        // Northgate adds no surcharge, so 22.40 − 3.20 = 19.20.
        waitFor("the loyalty discount", () -> text(pay, R.id.netAmnt).equals("$19.20"));
        promo(pay, "NOSUCH");
        waitFor("the message", () -> text(dialog().findViewById(android.R.id.message)).equals("1. Invalid promo code"));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("the totals without loyalty", () -> text(pay, R.id.netAmnt).equals("$22.40"));
        assertFalse(((CheckBox) pay.findViewById(R.id.chkLoyalty)).isChecked());
        time(pay);
        click(pay.findViewById(R.id.btnPay));
        PaymentDetail sent = (PaymentDetail) nextStarted(pay).getSerializableExtra("PAYMENT");
        // The sent net and a loyalty flag of 0 match the unticked box and the shown total.
        assertEquals("$22.40 0", sent.getNetAmount() + " " + sent.getIsUsedLoylity());
    }

    /** Without the server's totals Pay is refused, not a crash; a failed suburb list leaves no stale rows. */
    @Test
    public void checkoutWithoutServerDataOffersNothingStale() throws Exception {
        logIn();
        addToCart("101", 1);
        addToCart("501", 1);
        // The totals call fails before checkout opens, so the screen never gets its figures.
        serverFails("getPaymentDetail");
        PaymentDetailActivity pay = start(PaymentDetailActivity.class);
        Spinner suburbs = pay.findViewById(R.id.spnLocation), branches = pay.findViewById(R.id.spnBranch);
        // Suburbs come from a separate call that still works, so all four entries load.
        waitFor("the suburbs", () -> suburbs.getAdapter().getCount() == 4);
        time(pay);
        suburbs.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        click(pay.findViewById(R.id.btnPay));
        // Even with no totals the minimum-order rule holds and refuses in a dialog, not with a
        // crash.
        assertEquals("Delivery order is not available on less than $20", text(dialog().findViewById(android.R.id.message)));
        assertNull(shadowOf(pay).getNextStartedActivity());

        // Now the suburb list fails too, so switching to pick-up reloads into failures.
        serverFails("getPaymentDetail,getSuburb");
        pay.findViewById(R.id.radioPickup).performClick();
        // Each spinner falls back to a single entry; no suburb from before remains.
        waitFor("the lists emptied", () -> suburbs.getAdapter().getCount() == 1 && branches.getAdapter().getCount() == 1);
    }

    @Test
    public void checkoutPayChecksInOrder() throws Exception {
        // One item, $16.90, stays under the $20 delivery minimum until a surcharge is added.
        PaymentDetailActivity pay = checkout("101"); // $16.90
        View payButton = pay.findViewById(R.id.btnPay);
        // Pay checks the time, then the suburb, then the minimum, then the address, one refusal
        // per click.
        click(payButton);
        assertEquals("Select Trading Time", toast());
        time(pay);
        click(payButton);
        assertEquals("Select Suburb", toast());
        suburb(pay, 2, "$16.90"); // Northgate
        click(payButton);
        assertEquals("Delivery order is not available on less than $20", text(dialog().findViewById(android.R.id.message)));
        // 16.90 + 7.00 = 23.90 clears the minimum, so the next check, the address, is reached.
        suburb(pay, 1, "$23.90"); // Hillcrest
        click(payButton);
        assertEquals("Add Address", toast());
        assertNull(shadowOf(pay).getNextStartedActivity());

        Spinner branch = pay.findViewById(R.id.spnBranch);
        pay.findViewById(R.id.radioPickup).performClick();
        Object local = branch.getAdapter(); // rebuilt at once from the branches already loaded
        // The adapter must be a new one with the server's three branches, not the one rebuilt at
        // once.
        waitFor("the branches from the server", () -> branch.getAdapter() != local && branch.getAdapter().getCount() == 3);
        click(payButton);
        // The slot picked for delivery is refused for pick-up, so a new time has to be picked.
        assertEquals("Trading hours not valid. Select valid Time", toast());
        time(pay);
        click(payButton);
        assertEquals("Select Branch", toast());
        branch.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(pay.findViewById(R.id.chkLoyalty)); // loyalty goes with a pick-up too
        waitFor("the loyalty discount", () -> text(pay, R.id.chkLoyalty).startsWith("Loyalty Discount"));
        click(payButton);
        Intent next = nextStarted(pay);
        assertEquals(PaymentMethodActivity.class.getName(), next.getComponent().getClassName());
        // The loyalty flag 1 goes along with a pick-up order as well.
        assertEquals("1", ((PaymentDetail) next.getSerializableExtra("PAYMENT")).getIsUsedLoylity());
    }

    @Test
    public void payByCardPlacesOrderShownInHistoryAndEmptiesCart() throws Exception {
        PaymentMethodActivity method = paymentMethod();
        RecyclerView cards = method.findViewById(R.id.recycleview);
        // Two saved cards come back from the server for this customer.
        waitFor("the saved cards", () -> cards.getAdapter().getItemCount() == 2);
        assertEquals("MasterCard  XXXXXXXXXXXX5454  11/2029", text(row(cards, 1), R.id.rb_card));
        click(row(cards, 0).findViewById(R.id.rb_card));
        click(method.findViewById(R.id.btn_pay));
        // A controller is kept so the result screen can be recreated below.
        ActivityController<PaymentResultActivity> c = Robolectric.buildActivity(PaymentResultActivity.class, nextStarted(method)).setup();
        PaymentResultActivity result = c.get();
        waitFor("the payment", () -> text(result, R.id.tvTxnId).startsWith("TXN"));
        assertEquals("Card", text(result, R.id.tvPayMode));
        assertEquals("Paid $22.40 by Visa XXXX4242", text(result, R.id.tvPaidStaitus));
        // The order id is the transaction id with TXN swapped for ORD; the newest order in history
        // must be it.
        String order = text(result, R.id.tvTxnId).replace("TXN", "ORD");

        HistoryActivity history = start(HistoryActivity.class);
        RecyclerView orders = history.findViewById(R.id.service_recycleview);
        // Three orders listed, with the one just placed first.
        waitFor("the history", () -> orders.getAdapter().getItemCount() == 3);
        assertEquals(order, text(row(orders, 0), R.id.tv_order_id));
        AddtocartActivity cart = start(AddtocartActivity.class);
        // Placing the order emptied the server's cart, so the cart shows its empty layout.
        waitFor("the empty cart", () -> cart.findViewById(R.id.cart_empty_ll).getVisibility() == View.VISIBLE);

        int shown = ShadowDialog.getShownDialogs().size();
        c.recreate(); // a rotation: the order is not sent again
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        click(c.get().findViewById(R.id.btn_home));
        assertEquals(HomeActivity.class.getName(), started(c.get()));
    }

    @Test
    public void payMethodRefusesPayWithoutChoiceThenTakesCash() throws Exception {
        PaymentMethodActivity method = paymentMethod();
        click(method.findViewById(R.id.btn_pay));
        assertEquals("Select payment method", toast());
        assertNull(shadowOf(method).getNextStartedActivity());
        // Cash needs no saved card, so picking it alone is enough for Pay.
        click(method.findViewById(R.id.rb_cash));
        click(method.findViewById(R.id.btn_pay));
        Payment payment = (Payment) nextStarted(method).getSerializableExtra("PAYMENT");
        // Pay mode "1" is what a cash payment is sent with.
        assertEquals("1", payment.getPaymentDetail().getPayMode());
    }

    // ---- helpers ----

    private static WebserviceInterface api() {
        // Scalars is added first so String bodies go out raw, and Gson handles the reply types;
        // Retrofit tries converters in the order added, and the base URL must end in a slash.
        return new Retrofit.Builder().baseUrl("https://restaurant.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(WebserviceInterface.class);
    }

    /**
     * Takes key and value pairs after provider_id, so ("username", "a", "itemQty", 1) gives
     * provider_id, username a and itemQty 1; an odd count would index past the end.
     */
    private static String body(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        o.put("provider_id", SharePref.getProviderId);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o.toString();
    }

    /** Posts getAddCart as the extras screen does, with a quantity. */
    private static void addToCart(String serviceId, int qty) throws Exception {
        // execute() blocks until the reply; a code of "200" means the server took the item.
        assertEquals("200", api().getAddCart(body("username", SharePref.getCustUserInfo().getUsername(),
                "serviceId", serviceId, "itemQty", qty, "servicetype", "")).execute().body().getCode());
    }

    private static List<ServiceCartList> serverCart() {
        try {
            // Checked exceptions are wrapped so this can be called inside the lambdas passed to
            // waitFor.
            return api().getCartList(body("username", CUSTOMER)).execute().body().getCartList();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the action and waits until the cart's loading dialog has shown and closed again. */
    private static void reload(Runnable action) {
        // Counts dialogs before the action so an earlier dialog that has already closed cannot end
        // the wait.
        int shown = ShadowDialog.getShownDialogs().size();
        action.run();
        waitFor("the reload", () -> ShadowDialog.getShownDialogs().size() > shown && !dialog().isShowing());
    }

    private static View row(RecyclerView list, int i) {
        // Forces a 480 by 1600 pixel measure and layout so the wanted row has a view holder even
        // when the list has not yet been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View view, int id) {
        return text(view.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The checkout as the cart's proceed opens it, with these items in the cart. */
    private static PaymentDetailActivity checkout(String... items) throws Exception {
        // Each checkout starts logged in, with each item added once on the server before the cart
        // opens.
        logIn();
        for (String item : items) addToCart(item, 1);
        AddtocartActivity cart = start(AddtocartActivity.class);
        RecyclerView list = cart.findViewById(R.id.service_recycleview);
        waitFor("the cart", () -> list.getAdapter().getItemCount() == items.length);
        click(cart.findViewById(R.id.btn_addtocart_procced));
        PaymentDetailActivity pay = startFrom(cart, PaymentDetailActivity.class);
        waitFor("the suburbs and totals", () -> ((Spinner) pay.findViewById(R.id.spnLocation)).getAdapter().getCount() == 4
                && text(pay, R.id.netAmnt).startsWith("$"));
        return pay;
    }

    private static void suburb(PaymentDetailActivity pay, int position, String net) {
        ((Spinner) pay.findViewById(R.id.spnLocation)).setSelection(position);
        waitFor("the totals for the suburb", () -> text(pay, R.id.netAmnt).equals(net));
    }

    private static void promo(PaymentDetailActivity pay, String code) {
        click(pay.findViewById(R.id.txtPromo));
        // The promo form is the dialog the click opens.
        android.app.Dialog form = dialog();
        ((TextView) form.findViewById(R.id.edtPromoCode)).setText(code);
        click(form.findViewById(R.id.btnApplyPromo));
    }

    /** Opens the time slots and taps the first; returns it. */
    private static String time(PaymentDetailActivity pay) {
        click(pay.findViewById(R.id.txtTimePick));
        ListView slots = dialog().findViewById(R.id.mylist);
        waitFor("the time slots", () -> slots.getAdapter().getCount() > 0);
        // Clicks position 0 with no view; the returned text is the field's label after the pick.
        slots.performItemClick(null, 0, 0);
        return text(pay, R.id.txtTimePick);
    }

    /** The payment method screen as a delivery checkout to Northgate ($22.40) opens it. */
    private static PaymentMethodActivity paymentMethod() throws Exception {
        SharePref.PrimaryCustomerAddress = "5 Garden Lane, Northgate";
        PaymentDetailActivity pay = checkout("101", "501");
        // Northgate adds no surcharge, so the order stays at $22.40.
        suburb(pay, 2, "$22.40");
        time(pay);
        click(pay.findViewById(R.id.btnPay));
        return startFrom(pay, PaymentMethodActivity.class);
    }
}
