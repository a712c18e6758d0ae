package com.alravel.miniindiarestaurant;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.BackendStub;

/**
 * Base of the app's tests: each starts from the stand-in's seed data, drives the screens as the
 * app joins them, and waits on the main looper for the backend's replies.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's TLS, which trusts the stand-in's certificate
public abstract class AppTest {
    protected static final String CUSTOMER = "demo@restaurant.example";
    /** What the screens say when the server fails. */
    protected static final String FAILED = "Something wrong please try again!";

    @Before
    public void resetBackend() {
        BackendStub.reset();
        System.clearProperty("stub.fail");
        SharePref.PrimaryCustomerAddress = "";
        SharePref.PrimaryCustomerDelivarySuburb = "";
    }

    /** Lets replies still on their way arrive within this test, not in the next one. */
    @After
    public void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void logIn() {
        UserInfo user = new UserInfo();
        user.setUsername(CUSTOMER);
        user.setName("Demo Customer");
        user.setEmail(CUSTOMER);
        user.setMobile("0400123456");
        user.setAddress("");
        SharePref.setCustUserInfo(user);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, as the replies arrive from the stand-in. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
                // a view or list not filled yet
            }
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        return intent;
    }

    protected static String started(Activity activity) {
        return nextStarted(activity).getComponent().getClassName();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static <T extends Activity> T startFrom(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        return start(type, intent);
    }

    /** The stand-in answers these calls (comma-separated) with HTTP 500 from now on. */
    protected static void serverFails(String calls) {
        System.setProperty("stub.fail", calls);
    }

    protected static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
