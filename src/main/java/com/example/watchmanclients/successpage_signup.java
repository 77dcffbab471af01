/*
 * Final signup screen. It shows the full name, mobile number and role received as intent extras
 * from lockscreen, and its button opens Home_main.
 */
package com.example.watchmanclients;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class successpage_signup extends AppCompatActivity {

    // Local SavedData
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successpage_signup);
        sp = getSharedPreferences("com.app.DigifricaPos", MODE_PRIVATE);

        // Get the Intent that started this activity
        Intent intent = getIntent();
        // Retrieve data from the Intent
        String username = intent.getStringExtra("SP_USERNAME");
        String password = intent.getStringExtra("password");
        String fullName = intent.getStringExtra("userid");
        String roles = intent.getStringExtra("persnnamm");
        String mobile = intent.getStringExtra("usertile");

        TextView fullNameTitle = findViewById(R.id.textView32);
        // The full name appears twice, as the title and in the details; when the extra is missing,
        // both views are left blank.
        fullNameTitle.setText(fullName);

        TextView fullNameText = findViewById(R.id.textView33);
        fullNameText.setText(fullName);

        TextView mobileText = findViewById(R.id.textView39);
        mobileText.setText(mobile);

        // roles comes from the "persnnamm" extra and mobile from "usertile", the same keys used
        // throughout the signup chain.
        TextView rolesText = findViewById(R.id.textView40);
        rolesText.setText(roles);

    }

    /**
     * Closes this screen before opening Home_main, so going back from home does not return to the
     * success page.
     */
    public void tohome(View view) {
        finish();
        startActivity(new Intent(this, Home_main.class));
    }
}
