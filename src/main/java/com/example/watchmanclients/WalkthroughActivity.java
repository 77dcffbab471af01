/*
 * On first use, shows a three-page intro pager; when a stored flag says the intro was already
 * seen, it goes straight to Login instead.
 */
package com.example.watchmanclients;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class WalkthroughActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WalkthroughPage3Fragment sets this flag once the intro has been seen
        if (getSharedPreferences("myPrefs", MODE_PRIVATE).getBoolean("isIntroOpnend", false)) {
            startActivity(new Intent(this, Login.class));
            finish();
            // Returning here keeps onCreate from inflating the intro layout on an activity that is
            // already finishing.
            return;
        }
        setContentView(R.layout.activity_walkthrough);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // With this behavior only the page on screen is resumed; its neighbours are started but
        // not resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new WalkthroughPage1Fragment();
                    case 1:
                        return new WalkthroughPage2Fragment();
                    // Catches position 2; getCount keeps positions to 0 through 2, so no other
                    // value arrives.
                    default:
                        return new WalkthroughPage3Fragment();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
    }
}
