package com.alravel.miniindiarestaurant.comman;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

/**
 * Helpers the screens share: the connection check, sharing the app and text formatting.
 */
public class Utilities {

    /**
     * True when the device has a connection; otherwise shows an alert saying so and is false.
     */
    public static boolean showInternetAlert(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
        return false;
    }

    /**
     * Opens the share chooser with the app's name and its store link.
     */
    public static void shareApp(Activity activity) {
        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, "Order from " + appName + ": "
                + "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * 1 gives "1st", 2 "2nd", 3 "3rd", 4 "4th", 11 to 13 "11th" to "13th", 21 "21st", 111 "111th".
     */
    public static String FormatOrdinalNumber(int number) {
        int lastTwo = number % 100;
        if (lastTwo >= 11 && lastTwo <= 13) {
            return number + "th";
        }
        switch (number % 10) {
            case 1:
                return number + "st";
            case 2:
                return number + "nd";
            case 3:
                return number + "rd";
            default:
                return number + "th";
        }
    }

    public static boolean StringisNotEmpty(String text) {
        return text != null && text.trim().length() > 0;
    }

    /**
     * Upper-cases the first letter of each word: "butter chicken" gives "Butter Chicken".
     */
    public static String StringCapitalize(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            sb.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return sb.toString();
    }

    /**
     * "2.5" gives "2.50"; text that is not a number is returned as it is.
     */
    public static String StringInTwoDecimal(String number) {
        try {
            return String.format(Locale.US, "%.2f", Double.parseDouble(number.trim()));
        } catch (Exception e) {
            return number;
        }
    }
}
