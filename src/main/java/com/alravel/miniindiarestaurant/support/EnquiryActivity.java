/*
 * Collects a subject and a message and hands them to an email app addressed to
 * constants.CLIENT_SUPPORT_EMAIL. The button runs SubmitData, which calls validate first. If
 * validation fails, a toast appears and no email is built. Otherwise a mailto intent is opened
 * through a chooser.
 */
package com.alravel.miniindiarestaurant.support;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.miniindiarestaurant.R;
import com.alravel.miniindiarestaurant.comman.constants;

public class EnquiryActivity extends AppCompatActivity {
    EditText editTextSubject, editTextBody;
    Button btnSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        editTextSubject = findViewById(R.id.input_mail_subject);
        editTextBody = findViewById(R.id.input_mail_body);
        btnSubmit = findViewById(R.id.btn_enquiry);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubmitData();
            }
        });
    }
    /**
     * Nothing is sent from here: the text only prefills the mail app the user picks. Any exception
     * from starting the chooser is swallowed.
     */
    private void SubmitData() {
        if (!validate()) {
            onUpdateFailed();
            return;
        }
            String emailSubject = editTextSubject.getText().toString();
            String emailBody = editTextBody.getText().toString();
            try {
                // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle email
                // addresses.
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + constants.CLIENT_SUPPORT_EMAIL));
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
                intent.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
                startActivity(Intent.createChooser(intent, "Mail Us"));
            }catch (Exception e){}
    }

    public void onUpdateFailed() {
        Toast.makeText(getBaseContext(), "failed: Something wrong", Toast.LENGTH_LONG).show();
    }
    /**
     * Both fields are checked on every call, so both errors can show at once, and a field that
     * passes has its error cleared. The isEmpty tests are already covered by the length tests. For
     * example, the subject "Hi" (2 characters) fails and "Hey" passes, and a body needs at least 5
     * characters.
     */
    public boolean validate() {
        boolean valid = true;
        String subject=editTextSubject.getText().toString();
        String body = editTextBody.getText().toString();
        if (subject.isEmpty() || subject.length() < 3){
            editTextSubject.setError("Please enter subject");
            valid = false;
        } else {
            editTextSubject.setError(null);
        }
        if (body.isEmpty() || body.length() < 5) {
            editTextBody.setError("Please enter message");
            valid = false;
        } else {
            editTextBody.setError(null);
        }
        return valid;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
