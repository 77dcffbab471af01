/*
 * Opens a screen showing the activity_your_kyc_registration layout with no further logic, input
 * handling or state.
 */
package com.example.watchmanclients;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class YourKycRegistrationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_kyc_registration);



    }







}
