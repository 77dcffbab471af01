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
        if (
                sp.contains("username") &&
                sp.contains("")
        ) {
            // Retrieve the stored user details from SharedPreferences
            String username = sp.getString("username", "").trim();
            String password = sp.getString("password", "").trim();
            String userid = sp.getString("userid", "").trim();
            String persnnamm = sp.getString("persnnamm", "");
            String usertile = sp.getString("usertile", "");




            TextView gg =findViewById(R.id.textView32);
            gg.setText(userid);

            TextView gg5 =findViewById(R.id.textView33);
            gg5.setText(userid);

            TextView gg2 =findViewById(R.id.textView39);
            gg2.setText(usertile);
            TextView gg3 =findViewById(R.id.textView40);
            gg3.setText(persnnamm);





        } else {
            Log.e("Login Error", "Username or password not found in SharedPreferences.");
        }

    }

    public  void finisha(View v)
    {
        finish();
    }








}
