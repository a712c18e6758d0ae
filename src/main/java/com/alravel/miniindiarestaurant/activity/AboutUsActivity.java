/*
 * Shows the restaurant's about screen from its layout with an Up arrow in the action bar; pressing
 * that arrow closes the screen and returns to the screen that opened it.
 */
package com.alravel.miniindiarestaurant.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.miniindiarestaurant.R;

/**
 * The restaurant's about text; the text itself is in the layout.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The action bar is null when the theme has none, so the Up arrow is only set up when one
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
