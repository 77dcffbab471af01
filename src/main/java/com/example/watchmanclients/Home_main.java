/*
 * Shows the main screen as tabs over a pager of home_pages_adapter's pages, then gives the four
 * tabs fixed titles.
 */
package com.example.watchmanclients;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class Home_main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new home_pages_adapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // Runs before the titles are set, since it rebuilds the tabs from the adapter and would
        // replace any text set earlier.
        tabLayout.setupWithViewPager(viewPager);
        // The tabs follow home_pages_adapter's pages: home, transactions, loans, settings
        String[] titles = {"Home", "Transactions", "Loans", "Settings"};
        for (int i = 0; i < titles.length; i++) {
            // getTabAt gives null past the last tab, so an adapter with fewer than four pages
            // would throw here.
            tabLayout.getTabAt(i).setText(titles[i]);
        }
    }
}
