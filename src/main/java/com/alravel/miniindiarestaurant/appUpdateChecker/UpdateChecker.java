/*
 * Checks whether a newer build of this package has been published by posting the package name to
 * the backend's version endpoint and comparing the returned version with the installed
 * versionName. It is configured through chained setters, and then checkUpdate enqueues the call;
 * every outcome is reported through done, and an update may also show a dialog. An optional dialog
 * can be postponed: its remind button stores the current time in a private preferences file, and
 * isRemindTimeOver holds the dialog back until remindDays have passed since then. The update
 * button opens the store app, or the store web page when no app handles the market link.
 */
package com.alravel.miniindiarestaurant.appUpdateChecker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.alravel.miniindiarestaurant.comman.WebserviceInterface;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Asks the backend (standing in for the app store) for the newest published version of this
 * package, compares it with the installed versionName and, when newer, offers the update. The
 * outcome goes to OnCallBack.Done(updateAvailable, forceUpdate, error), error "" when none.
 */
public class UpdateChecker {
    private static final String PREF_NAME = "_APP_UPDATE";
    private static final String PREF_REMIND_TIME = "remind_time";
    private Activity activity;
    /**
     * Days to wait after the remind button before the optional dialog shows again; 0 shows it on
     * every check.
     */
    private int remindDays = 0;
    private String remindLabel = "Remind me later";
    private OnCallBack onCallBack;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    public UpdateChecker setRemindDays(int remindDays) {
        this.remindDays = remindDays;
        return this;
    }

    public UpdateChecker setRemindLabel(String remindLabel) {
        this.remindLabel = remindLabel;
        return this;
    }

    public UpdateChecker setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
        return this;
    }

    public void checkUpdate() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://restaurant.example/RestaurantApp/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface webService = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("package_name", activity.getPackageName());
            jsonBody.put("device_type", "android");
            Call<String> call = webService.getAppVersion(jsonBody.toString());
            // On Android, Retrofit delivers these callbacks on the main thread, which lets them
            // build and show a dialog directly.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // A missing body, which Retrofit gives for a non-2xx reply, becomes an
                        // error message for the callback instead of a parse attempt.
                        if (response.body() == null) throw new CustomException("No reply from the store");
                        JSONObject reply = new JSONObject(response.body());
                        if (!reply.optString("code").equalsIgnoreCase("200"))
                            throw new CustomException(reply.optString("message"));
                        String newVersion = reply.optString("version");
                        // A missing forceUpdate counts as false.
                        boolean forceUpdate = reply.optBoolean("forceUpdate", false);
                        // For example, a server "1.10" against an installed "1.9" compares 10 with
                        // 9, so updateAvailable is true; equal versions give 0 and no update.
                        boolean updateAvailable = compareVersions(newVersion, installedVersion()) > 0;
                        // The dialog waits for the remind period, but the callback reports the
                        // update either way, and forceUpdate is reported only together with an
                        // available update.
                        if (updateAvailable && isRemindTimeOver()) showUpdateDialog(newVersion, forceUpdate);
                        done(updateAvailable, updateAvailable && forceUpdate, "");
                    } catch (Exception e) {
                        // A non-200 code, a JSON parse error or a failed versionName lookup ends
                        // here; String.valueOf turns a null message into "null".
                        done(false, false, String.valueOf(e.getMessage()));
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    call.cancel();
                    done(false, false, String.valueOf(t.getMessage()));
                }
            });
        } catch (Exception e) {
            done(false, false, String.valueOf(e.getMessage()));
        }
    }

    private void done(boolean updateAvailable, boolean forceUpdate, String error) {
        if (onCallBack != null) onCallBack.Done(updateAvailable, forceUpdate, error);
    }

    private String installedVersion() throws Exception {
        return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); a missing
     * or non-numeric part counts as 0.
     */
    static int compareVersions(String a, String b) {
        // A null version becomes an empty array, so it compares as all zeros:
        // compareVersions(null, "0.0") is 0.
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        // The loop runs to the longer length and the shorter side's missing parts count as 0, so
        // "1.2" equals "1.2.0".
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int diff = Integer.compare(part(pa, i), part(pb, i));
            if (diff != 0) return diff;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            // Non-digits are stripped before parsing, so "2b" reads as 2, while "beta" becomes ""
            // and an over-long number overflows int; both throw and count as 0.
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("[^0-9]", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private boolean isRemindTimeOver() {
        long remindTime = prefs().getLong(PREF_REMIND_TIME, 0);
        // The long literal keeps the multiplication out of int overflow: 3 days add 259,200,000
        // ms. With no stored time the base is 0, so for any realistic remindDays the period is
        // already over.
        return System.currentTimeMillis() >= remindTime + remindDays * 24L * 60 * 60 * 1000;
    }

    private void showUpdateDialog(String newVersion, boolean forceUpdate) {
        // A reply that arrives while the activity is finishing has no window to attach a dialog
        // to, so the dialog is skipped.
        if (activity.isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Update available");
        builder.setMessage("Version " + newVersion + " is available. Please update the app.");
        // A forced update cannot be dismissed with Back or an outside tap and gets no remind
        // button, which leaves only Update.
        builder.setCancelable(!forceUpdate);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // AlertDialog closes after any button click, so the dialog disappears once the
                // store has been opened.
                openStore();
            }
        });
        if (!forceUpdate) {
            builder.setNegativeButton(remindLabel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Records when the user postponed the update; isRemindTimeOver measures
                    // remindDays from this time.
                    prefs().edit().putLong(PREF_REMIND_TIME, System.currentTimeMillis()).apply();
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();
    }

    private void openStore() {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            Log.e("UpdateChecker", "no store app, opening the web page");
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
