/*
 * Displays the stored customer profile from SharePref, with prompt text for any missing value, and
 * links to the card list and the edit screen. ProfileData runs in onCreate and again in onResume.
 * Because of this, returning from EditProfileActivity shows the values it just saved.
 */
package com.alravel.miniindiarestaurant.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.comman.SharePref;
import com.alravel.miniindiarestaurant.model.UserInfo;

public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        ProfileData();

        LinearLayout ll_manage_card = findViewById(R.id.ll_manage_card);

        // Tapping the card row opens CardListActivity.
        ll_manage_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),CardListActivity.class));
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        ProfileData();
    }
    /**
     * The view lookups and the read from SharePref repeat on every call, so each resume shows the
     * current stored values.
     */
    private void ProfileData() {

        TextView tv_username = findViewById(R.id.tv_username);
        TextView tv_name = findViewById(R.id.tv_name);
        TextView tv_emailId = findViewById(R.id.tv_emailId);
        TextView tv_mobile = findViewById(R.id.tv_mobile);
        TextView tv_address = findViewById(R.id.tv_address);

        // info is used without a null check, so this screen expects a stored profile to exist.
        UserInfo info=SharePref.getCustUserInfo();

        // The username is set only when it is non-blank after trimming. Otherwise the view keeps
        // the text it already had.
        if (info.getUsername()!=null){
            if (info.getUsername().trim().length()>0){
                tv_username.setText(info.getUsername());
            }
        }
        // Name, email, mobile and address each fall back to an "Update ..." prompt when the value
        // is null or blank after trimming. For example, a name of "   " trims to length 0 and
        // shows "Update Name".
        if (info.getName()!=null){
            if (info.getName().trim().length()>0){
                tv_name.setText(info.getName());
            }else{
                tv_name.setText("Update Name");
            }
        }else{
            tv_name.setText("Update Name");
        }
        if (info.getEmail()!=null){
            if (info.getEmail().trim().length()>0){
                tv_emailId.setText(info.getEmail());
            }else{
                tv_emailId.setText("Update Email");
            }
        }else{
            tv_emailId.setText("Update Email");
        }
        if (info.getMobile()!=null){
            if (info.getMobile().trim().length()>0){
                tv_mobile.setText(info.getMobile());
            }else{
                tv_mobile.setText("Update Mobile Number");
            }
        }else{
            tv_mobile.setText("Update Mobile Number");
        }
        if (info.getAddress()!=null){
            if (info.getAddress().trim().length()>0){
                tv_address.setText(info.getAddress());
            }else{
                tv_address.setText("Update Address");
            }
        }else{
            tv_address.setText("Update Address");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_editprofile is handled here. All other items go to the superclass.
        int id = item.getItemId();

        if (id == R.id.action_editprofile) {
            // When the edit screen finishes, this activity resumes and ProfileData shows the saved
            // changes.
            startActivity(new Intent(getApplicationContext(),EditProfileActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
