/*
 * An Activity that only shows the activity_userpinsetup layout and adds nothing beyond the default
 * onCreate.
 */
package com.example.watchmanclients;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class userpinsetup extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userpinsetup);
    }
}
