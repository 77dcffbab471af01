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
        String userid = intent.getStringExtra("userid");
        String persnnamm = intent.getStringExtra("persnnamm");
        String usertile = intent.getStringExtra("usertile");

        TextView fullNameTitle = findViewById(R.id.textView32);
        fullNameTitle.setText(userid);

        TextView fullNameText = findViewById(R.id.textView33);
        fullNameText.setText(userid);

        TextView mobileText = findViewById(R.id.textView39);
        mobileText.setText(usertile);

        TextView rolesText = findViewById(R.id.textView40);
        rolesText.setText(persnnamm);

    }

    public void tohome(View view) {
        finish();
        startActivity(new Intent(this, Home_main.class));
    }
}
