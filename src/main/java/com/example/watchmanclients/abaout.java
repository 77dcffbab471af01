/*
 * Shows a stored user's profile by reading name, mobile and roles from the com.app.DigifricaPos
 * preferences into four text views, and closes itself through finisha.
 */
package com.example.watchmanclients;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class abaout extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abaout);


        SharedPreferences sp = getSharedPreferences("com.app.DigifricaPos", 0);
        // If either key check fails, no view is filled and only an error is logged, so the
        // layout's own text stays.
        if (
                sp.contains("username") &&
                sp.contains("")
        ) {
            // Retrieve the stored user details from SharedPreferences
            String username = sp.getString("username", "").trim();
            String password = sp.getString("password", "").trim();
            String fullName = sp.getString("userid", "").trim();
            // Roles and mobile are not trimmed, unlike the first three values, so stored
            // whitespace shows as is.
            String roles = sp.getString("persnnamm", "");
            String mobile = sp.getString("usertile", "");




            TextView fullNameTitle =findViewById(R.id.textView32);
            fullNameTitle.setText(fullName);

            TextView fullNameText =findViewById(R.id.textView33);
            fullNameText.setText(fullName);

            TextView mobileText =findViewById(R.id.textView39);
            mobileText.setText(mobile);
            TextView rolesText =findViewById(R.id.textView40);
            rolesText.setText(roles);





        } else {
            Log.e("Login Error", "Username or password not found in SharedPreferences.");
        }

    }

    /**
     * The single View parameter matches the signature Android requires for methods named in a
     * layout's onClick attribute.
     */
    public  void finisha(View v)
    {
        finish();
    }








}
