/*
 * Drives the customer's account screens end to end under Robolectric. Tests log a user in through
 * the base class, open a screen directly or from the home drawer, follow the intents each screen
 * starts, type into forms and wait on the main looper until the backend's replies show in views.
 * Some tests first place carts or orders through a Retrofit client so that a screen opens on that
 * data. Rule tests check single screens: form validation, card logos, loyalty ordinals, and
 * delivery against pick-up. The helpers turn row positions, taps and popup choices into calls the
 * views accept.
 */
package com.alravel.miniindiarestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alravel.miniindiarestaurant.activity.HomeActivity;
import com.alravel.miniindiarestaurant.activity.NotificationActivity;
import com.alravel.miniindiarestaurant.activity.loyaltyActivity;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.comman.WebserviceInterface;
import com.alravel.miniindiarestaurant.customer.AddAddressActivity;
import com.alravel.miniindiarestaurant.customer.AddressActivity;
import com.alravel.miniindiarestaurant.customer.CardListActivity;
import com.alravel.miniindiarestaurant.customer.EditProfileActivity;
import com.alravel.miniindiarestaurant.customer.ProfileActivity;
import com.alravel.miniindiarestaurant.order.PaymentDetailActivity;
import com.alravel.miniindiarestaurant.orderHistory.HistoryActivity;
import com.alravel.miniindiarestaurant.orderHistory.HistoryDetailActivity;
import com.alravel.miniindiarestaurant.qrCode.QrCodeGenerateActivity;
import com.alravel.miniindiarestaurant.support.EnquiryActivity;
import com.alravel.miniindiarestaurant.support.SupportActivity;
import com.alravel.miniindiarestaurant.vehicle.AddVehicleActivity;
import com.alravel.miniindiarestaurant.vehicle.ManageCarActivity;
import com.alravel.miniindiarestaurant.vehicle.VehicleListActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** The customer's own screens and the rules they rest on. */
public class AccountTest extends AppTest {

    /**
     * Walks the address flow from checkout: list, add, remove, then pick one, which must become
     * the checkout's address.
     */
    @Test
    public void addressesAreListedAddedRemovedAndChosenForCheckout() throws Exception {
        logIn();
        // Putting one item in the cart before the payment screen opens gives it totals to load.
        // execute() runs the call synchronously.
        api().getAddCart(me("serviceId", "503")).execute();
        ActivityController<PaymentDetailActivity> checkout = Robolectric.buildActivity(PaymentDetailActivity.class).setup();
        PaymentDetailActivity pay = checkout.get();
        // No primary address is set, because the base class clears it before each test, so the
        // placeholder text marks the end of the checkout's load.
        waitFor("checkout totals", () -> text(pay, R.id.tv_customer_address).equals("Select Address"));
        click(pay.findViewById(R.id.ll_customer_address));
        // Keeping the controller lets the list be paused and resumed later so that it reloads.
        ActivityController<AddressActivity> list = open(pay, AddressActivity.class);
        RecyclerView rows = list.get().findViewById(R.id.recycleview);
        waitFor("the addresses", () -> at(rows, 1, R.id.tv_customer_address).equals("Level 2, 40 River Road, Riverside"));

        shadowOf(list.get()).clickMenuItem(R.id.action_add_address);
        AddAddressActivity add = startFrom(list.get(), AddAddressActivity.class);
        fill(add, R.id.input_name, "Demo Customer", R.id.input_mobile, "0400123456", R.id.input_suburb, "Hillcrest", R.id.input_address, "9 Hill Street");
        click(add.findViewById(R.id.btn_update));
        waitFor("the address saved", add::isFinishing);
        // The test relies on the list reloading when resumed, which puts the saved address in the
        // third row, position 2.
        list.pause().resume();
        waitFor("the new address", () -> at(rows, 2, R.id.tv_customer_address).equals("9 Hill Street, Hillcrest"));

        // Removing row 0 leaves two rows and moves the new address from position 2 to 1, which the
        // radio button then picks.
        click(row(rows, 0).findViewById(R.id.address_list_menu_pop));
        popupRemove();
        waitFor("the removal", () -> rows.getAdapter().getItemCount() == 2);
        click(row(rows, 1).findViewById(R.id.radio_address_selection));
        assertTrue(list.get().isFinishing());
        // Picking an address joins name, mobile, address and suburb with commas into the static
        // SharePref field.
        assertEquals("Demo Customer, 0400123456, 9 Hill Street, Hillcrest", SharePref.PrimaryCustomerAddress);
        checkout.pause().resume();
        assertEquals(SharePref.PrimaryCustomerAddress, text(pay, R.id.tv_customer_address));
    }

    /**
     * The profile opened from the drawer shows the logged-in name. It shows "Update Address"
     * because logIn leaves the address empty.
     */
    @Test
    public void profileIsShownAndAnEditIsKeptOnceTheServerAccepts() {
        ActivityController<ProfileActivity> c = open(home(R.id.nav_profile), ProfileActivity.class);
        ProfileActivity profile = c.get();
        assertEquals("Demo Customer", text(profile, R.id.tv_name));
        assertEquals("Update Address", text(profile, R.id.tv_address));
        shadowOf(profile).clickMenuItem(R.id.action_editprofile);
        EditProfileActivity edit = startFrom(profile, EditProfileActivity.class);
        fill(edit, R.id.input_name, "Dee Customer", R.id.input_address, "7 Park Road");
        click(edit.findViewById(R.id.btn_update));
        // The edit screen finishes only after the reply, so waiting on isFinishing waits for the
        // server.
        waitFor("the server's answer", edit::isFinishing);
        c.pause().resume();
        assertEquals("Dee Customer", text(profile, R.id.tv_name));
        assertEquals("7 Park Road", text(profile, R.id.tv_address));
    }

    /**
     * The seeded customer has two cards; removing the first must leave only the one ending in
     * 5454.
     */
    @Test
    public void savedCardsAreListedAndOneIsRemoved() {
        logIn();
        ProfileActivity profile = start(ProfileActivity.class);
        click(profile.findViewById(R.id.ll_manage_card));
        RecyclerView rows = startFrom(profile, CardListActivity.class).findViewById(R.id.recycleview);
        waitFor("the cards", () -> at(rows, 1, R.id.tv_brandname).equals("MasterCard"));
        // Joining the brand, masked number and expiry texts checks all three fields of row 0 in
        // one assert.
        assertEquals("Visa XXXXXXXXXXXX4242 8/2030", at(rows, 0, R.id.tv_brandname) + " " + at(rows, 0, R.id.tv_name)
                + " " + at(rows, 0, R.id.tv_card_year));
        click(row(rows, 0).findViewById(R.id.img_card_remove));
        popupRemove();
        waitFor("the removal", () -> rows.getAdapter().getItemCount() == 1 && at(rows, 0, R.id.tv_name).endsWith("5454"));
    }

    /**
     * Opens an order from the history list, checks its items, then decodes the QR image to confirm
     * that it encodes the order id.
     */
    @Test
    public void orderHistoryOpensTheDetailAndItsOrderIdAsQrCode() throws Exception {
        HistoryActivity history = startFrom(home(R.id.nav_history), HistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.service_recycleview);
        // Newest first: ORD502 is at row 0 and ORD501 at row 1, so the tap on row 1 opens ORD501.
        waitFor("the orders", () -> at(rows, 1, R.id.tv_order_id).equals("ORD501"));
        assertEquals("ORD502", at(rows, 0, R.id.tv_order_id));
        // The rows react to touch events rather than to performClick, so the helper sends a real
        // down/up pair.
        tap(rows, 1);
        ActivityController<HistoryDetailActivity> c = open(history, HistoryDetailActivity.class);
        HistoryDetailActivity detail = c.get();
        RecyclerView items = detail.findViewById(R.id.service_recycleview);
        // ORD501 has three item rows, and the first has a quantity of 2.
        waitFor("the order's items", () -> at(items, 0, R.id.tv_menu_qty).equals("Quantity: 2"));
        assertEquals(3, items.getAdapter().getItemCount());
        assertEquals("ORDER ID: ORD501", text(detail, R.id.tv_order_id));

        click(detail.findViewById(R.id.ll_order_id_qr));
        QrCodeGenerateActivity qr = startFrom(detail, QrCodeGenerateActivity.class);
        assertEquals("ORD501", text(qr, R.id.tv_qr_orderid));
        // Advancing the main looper 100 ms lets work posted to draw the code run before the image
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // The pixels are copied as ARGB ints and handed to ZXing. Decoding them back to the id
        // proves the content, not just that an image exists.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        assertEquals("ORD501", new QRCodeReader().decode(image).getText());

        c.recreate(); // a rotation: the detail asks for the same order again
        // recreate swaps in a new activity, so c.get() is read again inside the condition rather
        // than reusing detail.
        waitFor("the order after recreation", () -> text(c.get(), R.id.tv_order_id).equals("ORDER ID: ORD501"));
    }

    @Test
    public void loyaltyShowsStampsOrdersLeftAndTerms() {
        // Two seeded stamps give the rows "1st" and "2nd", and with six stamps to a free coffee
        // the message says 6 − 2 = 4 orders left.
        loyaltyActivity loyalty = startFrom(home(R.id.nav_offer), loyaltyActivity.class);
        RecyclerView rows = loyalty.findViewById(R.id.recycler_view);
        waitFor("the stamps", () -> at(rows, 1, R.id.service_no).equals("2nd Coffee"));
        assertEquals("1st Coffee", at(rows, 0, R.id.service_no));
        assertEquals("4 order left for free Coffee", text(loyalty, R.id.txt_offer_message));
        click(loyalty.findViewById(R.id.tv_btn_cashback_terms));
        // The terms open in a dialog whose body is the platform's android.R.id.message view.
        TextView terms = dialog().findViewById(android.R.id.message);
        assertTrue(terms.getText().toString().startsWith("Every order placed in the app earns one stamp."));
    }

    @Test
    public void notificationsAreListedNewestFirst() {
        logIn();
        HomeActivity home = start(HomeActivity.class);
        // The toolbar's settings action opens the notification list, whose newest entry must come
        // first.
        shadowOf(home).clickMenuItem(R.id.action_settings);
        RecyclerView rows = startFrom(home, NotificationActivity.class).findViewById(R.id.recycle_view_notification_list);
        waitFor("the notifications", () -> at(rows, 1, R.id.tv_tittle).equals("Welcome"));
        assertEquals("Order ORD502 ready", at(rows, 0, R.id.tv_tittle));
    }

    /**
     * Adds a vehicle, edits the first, removes the new one, and expects the list to hold only the
     * edited vehicle.
     */
    @Test
    public void vehiclesAreListedAddedEditedAndRemoved() {
        ActivityController<VehicleListActivity> c = open(home(R.id.nav_car), VehicleListActivity.class);
        VehicleListActivity list = c.get();
        RecyclerView rows = list.findViewById(R.id.service_recycleview);
        waitFor("the vehicles", () -> at(rows, 0, R.id.txt_doc_name).equals("Blue Hatch"));
        shadowOf(list).clickMenuItem(R.id.action_add_new_car);
        AddVehicleActivity add = startFrom(list, AddVehicleActivity.class);
        fill(add, R.id.input_vehicle_type, "Sedan", R.id.input_vehicle_model_name, "Red Sedan", R.id.input_vehicle_registration_no, "XYZ789");
        click(add.findViewById(R.id.btn_vehicle_update)); // the VIN may stay empty when adding
        waitFor("the vehicle added", add::isFinishing);
        c.pause().resume();
        // Resuming reloads the list, so the added vehicle appears after the seeded one.
        waitFor("the new vehicle", () -> at(rows, 1, R.id.txt_doc_name).equals("Red Sedan"));

        tap(rows, 0);
        ManageCarActivity edit = startFrom(list, ManageCarActivity.class);
        // The edit screen opens already filled with the tapped vehicle's registration.
        assertEquals("ABC123", ((EditText) edit.findViewById(R.id.input_vehicle_registration_no)).getText().toString());
        fill(edit, R.id.input_vehicle_model_name, "Blue Hatchback");
        click(edit.findViewById(R.id.btn_vehicle_update));
        waitFor("the update", edit::isFinishing);
        // Row 1 is the vehicle added above, so removing it leaves only the edited one.
        tap(rows, 1);
        ActivityController<ManageCarActivity> r = open(list, ManageCarActivity.class).recreate(); // a rotation first
        ManageCarActivity remove = r.get();
        click(remove.findViewById(R.id.btn_remove_car));
        waitFor("the removal", remove::isFinishing);
        c.pause().resume();
        // Both conditions are needed: the count alone would also pass if the wrong vehicle had
        // been removed.
        waitFor("the edited vehicle left", () -> rows.getAdapter().getItemCount() == 1
                && at(rows, 0, R.id.txt_doc_name).equals("Blue Hatchback"));
    }

    /**
     * The enquiry button starts a chooser; the mail intent inside it carries the support address,
     * the subject and the body.
     */
    @Test
    public void supportShowsTheEmailAndTheEnquiryOpensAMailChooser() {
        SupportActivity support = startFrom(home(R.id.nav_support), SupportActivity.class);
        assertEquals("support@restaurant.example", text(support, R.id.tv_support_email));
        click(support.findViewById(R.id.btn_support_enquiry));
        EnquiryActivity enquiry = startFrom(support, EnquiryActivity.class);
        fill(enquiry, R.id.input_mail_subject, "Catering", R.id.input_mail_body, "For 40 people?");
        click(enquiry.findViewById(R.id.btn_enquiry));
        // The chooser wraps the real mail intent under Intent.EXTRA_INTENT, so the checks read
        // that inner intent.
        Intent mail = nextStarted(enquiry).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@restaurant.example", mail.getDataString());
        assertEquals("Catering: For 40 people?", mail.getStringExtra(Intent.EXTRA_SUBJECT) + ": " + mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---- rules ----

    @Test
    public void formChecksStopOneMistakeEach() {
        // Each form gets (id, good, bad) triples. Every bad value, such as the nine-digit mobile,
        // must on its own leave an error on its field and keep the form open.
        logIn();
        mistakes(start(AddAddressActivity.class), R.id.btn_update, R.id.input_name, "Demo Customer", "Al",
                R.id.input_mobile, "0400123456", "040012345", R.id.input_suburb, "Hillcrest", "H",
                R.id.input_address, "9 Hill Street", "9 H");
        mistakes(start(EditProfileActivity.class), R.id.btn_update, R.id.input_name, "Demo Customer", "Di",
                R.id.input_mobile, "0400123456", "04001", R.id.input_email, CUSTOMER, "demo.restaurant.example",
                R.id.input_address, "5 Garden Lane", "");
        mistakes(start(AddVehicleActivity.class), R.id.btn_vehicle_update, R.id.input_vehicle_type, "Sedan", "S",
                R.id.input_vehicle_model_name, "Red Sedan", "R", R.id.input_vehicle_registration_no, "XYZ789", "X");
        // The manage screen needs the vehicle id extra, and its form includes the VIN field, which
        // the add form leaves out.
        mistakes(start(ManageCarActivity.class, new Intent().putExtra("Car_VehicleId", "21")), R.id.btn_vehicle_update,
                R.id.input_vehicle_type, "Hatchback", "H", R.id.input_vehicle_model_name, "Blue Hatch", "B",
                R.id.input_vehicle_registration_no, "ABC123", "A", R.id.input_vehicle_vin, "VIN0000000000001", "V");
        // After all the rejected submissions no dialog has appeared and the stored name is still
        // the one logIn set.
        assertNull("nothing was sent", dialog());
        assertEquals("Demo Customer", SharePref.getCustUserInfo().getName());
        EnquiryActivity enquiry = start(EnquiryActivity.class);
        mistakes(enquiry, R.id.btn_enquiry, R.id.input_mail_subject, "Catering", "Hi", R.id.input_mail_body, "Do you cater?", "Help");
        // The enquiry form also shows a failure toast and starts no mail chooser.
        assertEquals("failed: Something wrong", toast());
        assertNull("no mail chooser", shadowOf(enquiry).getNextStartedActivity());
    }

    /**
     * The two seeded cards check the bound logos, and the adapter's getCardImage is called
     * directly for brands not in the data.
     */
    @Test
    public void cardLogosFollowTheBrand() {
        logIn();
        RecyclerView rows = start(CardListActivity.class).findViewById(R.id.recycleview);
        waitFor("the cards", () -> row(rows, 1) != null);
        assertEquals(R.drawable.icon_visa, logo(row(rows, 0)));
        assertEquals(R.drawable.icon_mastercard, logo(row(rows, 1)));
        CardListActivity.CustomAdapter adapter = (CardListActivity.CustomAdapter) rows.getAdapter();
        assertEquals(R.drawable.icon_american_express, adapter.getCardImage("American Express"));
        assertEquals(R.drawable.icon_discover, adapter.getCardImage("Discover"));
        // A brand with no icon of its own falls back to the unknown-card drawable.
        assertEquals(R.drawable.icon_unknown_card, adapter.getCardImage("Diners Club"));
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp") // all five rows on screen
    public void loyaltyRowsCountStampsInOrdinalsUpToTheFreeCoffee() throws Exception {
        logIn();
        // Two seeded stamps plus three orders give five, leaving 6 − 5 = 1 before the free coffee.
        for (int i = 0; i < 3; i++) { // three more pick-up orders: five stamps of six
            assertEquals("200", api().getAddCart(me("serviceId", "503")).execute().body().getCode());
            // Each order adds a cart item and pays with deliveryOption 0; both calls must answer
            // code "200".
            assertEquals("200", api().getPayment(me("paymode", "1", "deliveryOption", "0", "locationId", "B1",
                    "total_amount", "3.00", "amount", "3.00")).execute().body().getCode());
        }
        loyaltyActivity loyalty = start(loyaltyActivity.class);
        RecyclerView rows = loyalty.findViewById(R.id.recycler_view);
        // Row i reads the ordinal of i + 1, so row 4 is "5th" and row 2 is "3rd".
        waitFor("five stamps", () -> at(rows, 4, R.id.service_no).equals("5th Coffee"));
        assertEquals("3rd Coffee", at(rows, 2, R.id.service_no));
        assertEquals("1 order left for free Coffee", text(loyalty, R.id.txt_offer_message));
        rows.getAdapter().notifyItemChanged(0); // the first row bound again, as scrolling back up does
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Binding row 0 again must leave the message as it was.
        assertEquals("1 order left for free Coffee", text(loyalty, R.id.txt_offer_message));
    }

    /**
     * Opens two seeded orders side by side; only the delivery one shows the delivery-charge row.
     */
    @Test
    public void orderDetailTellsDeliveryFromPickUp() {
        logIn();
        HistoryDetailActivity delivery = start(HistoryDetailActivity.class, new Intent().putExtra("TransId", "TXN501"));
        HistoryDetailActivity pickup = start(HistoryDetailActivity.class, new Intent().putExtra("TransId", "TXN502"));
        // Both labels are awaited together because the two replies can arrive in either order.
        waitFor("both orders", () -> !text(delivery, R.id.tv_order_type).isEmpty() && !text(pickup, R.id.tv_order_type).isEmpty());
        assertEquals("Delivery", text(delivery, R.id.tv_order_type));
        assertEquals(View.VISIBLE, delivery.findViewById(R.id.ll_delivery_charge).getVisibility());
        assertEquals("Pick-Up", text(pickup, R.id.tv_order_type));
        assertEquals(View.GONE, pickup.findViewById(R.id.ll_delivery_charge).getVisibility());
    }

    // ---- helpers ----

    /** Per field (id, good, bad): with the others good, the bad value keeps the form open with an error there. */
    private static void mistakes(Activity form, int button, Object... fields) {
        // Steps by three through the triples. Before each bad value, every field is refilled with
        // its good value so that only one is wrong per click; four triples mean four clicks.
        for (int i = 0; i < fields.length; i += 3) {
            for (int j = 0; j < fields.length; j += 3) fill(form, fields[j], fields[j + 1]);
            EditText field = form.findViewById((Integer) fields[i]);
            field.setText((String) fields[i + 2]);
            click(form.findViewById(button));
            // The error on the changed field shows the check caught that exact value, and
            // isFinishing shows nothing was submitted.
            assertNotNull("no error on " + fields[i + 2], field.getError());
            assertFalse(form.isFinishing());
        }
    }

    private static void fill(Activity form, Object... idText) {
        // Arguments alternate between a view id and its text.
        for (int i = 0; i < idText.length; i += 2) ((EditText) form.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
    }

    /** Logged in, picks the drawer item on the launcher screen. */
    private static HomeActivity home(int item) {
        logIn();
        HomeActivity home = start(HomeActivity.class);
        // Calls the activity's drawer handler directly with the menu item instead of opening the
        // drawer.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        return home;
    }

    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // Builds the target from the intent the source started, so its extras carry over; it fails
        // if nothing was started.
        return Robolectric.buildActivity(type, nextStarted(from)).setup();
    }

    private static View row(RecyclerView rows, int position) {
        // Only rows that are laid out have a holder; any other position throws a
        // NullPointerException, which waitFor catches and retries.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String at(RecyclerView rows, int position, int id) {
        return ((TextView) row(rows, position).findViewById(id)).getText().toString();
    }

    /** A finger's tap on a row, which the screens' RecyclerViewTouchListener turns into a click. */
    private static void tap(RecyclerView rows, int position) {
        View row = row(rows, position);
        // getLeft and getTop are relative to the RecyclerView, so the point is the row's centre in
        // the coordinates it dispatches.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 20 ms after the down event at the same point, which makes a single
        // short tap.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // past a double tap's timeout
    }

    private static void popupRemove() {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Invokes the latest popup's listener with the remove item directly, because the address
        // and card screens both use this item id.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_address_remove));
        // Idling runs the removal request and the list refresh it posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int logo(View row) {
        // The shadow records which drawable resource the image was created from, which lets the
        // test compare logos by id.
        return shadowOf(((ImageView) row.findViewById(R.id.img_card)).getDrawable()).getCreatedFromResId();
    }

    /** The backend as the screens call it, for a cart or orders made before a screen opens. */
    private static WebserviceInterface api() {
        // A new client is built on each call with the screens' base URL. The scalars converter
        // comes before Gson, so plain string bodies are tried first.
        return new Retrofit.Builder().baseUrl("https://service.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create())
                .build().create(WebserviceInterface.class);
    }

    private static String me(String... kv) {
        // Builds a JSON object with username first, then each key-value pair quoted as given;
        // me("serviceId", "503") adds ,"serviceId":"503" before the closing brace.
        StringBuilder json = new StringBuilder("{\"username\":\"" + CUSTOMER + "\"");
        for (int i = 0; i < kv.length; i += 2) json.append(",\"").append(kv[i]).append("\":\"").append(kv[i + 1]).append('"');
        return json.append('}').toString();
    }
}
