/*
 * Displays the activity_offers layout; it loads no data and handles no input.
 */
package com.alravel.miniindiarestaurant.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.miniindiarestaurant.R;

public class OffersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
    }
}
