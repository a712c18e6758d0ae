package com.alravel.miniindiarestaurant;

import android.app.Application;

import com.alravel.miniindiarestaurant.comman.SharePref;

/**
 * The app's Application: hands SharePref the app's Context before any screen starts.
 */
public class MiniIndiaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharePref.init(this);
    }
}
