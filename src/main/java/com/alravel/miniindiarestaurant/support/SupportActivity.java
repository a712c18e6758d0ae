/*
 * Shows the support email from a shared constant and opens the enquiry screen when its button is
 * tapped, while the action bar's up arrow closes the screen. All wiring happens once in onCreate,
 * which must set the layout before it looks up the two views.
 */
package com.alravel.miniindiarestaurant.support;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.comman.constants;

/**
 * How to reach the restaurant: the support email, and a button to the enquiry form.
 */
public class SupportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        // getSupportActionBar returns null when the theme has no action bar, so the up arrow is
        // enabled only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        TextView tv_support_email = findViewById(R.id.tv_support_email);
        tv_support_email.setText(constants.CLIENT_SUPPORT_EMAIL);
        Button btn_support_enquiry = findViewById(R.id.btn_support_enquiry);
        btn_support_enquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SupportActivity.this, EnquiryActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home. Finishing returns to whichever screen started
        // this one, and the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
