/*
 * Shows activity_signup and fills its pager with the pages signupPagerAdapter supplies through the
 * support fragment manager.
 */
package com.example.watchmanclients;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

public class signup extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new signupPagerAdapter(getSupportFragmentManager()));
    }
}
