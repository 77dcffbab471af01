/*
 * Checks that Home_main shows four titled tabs, and that selecting each one moves the pager to it
 * and resumes the expected fragment class.
 */
package com.example.watchmanclients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeMainTest extends AppTestBase {

    @Test
    public void eachTabOpensItsPage() {
        signedIn();
        Home_main home = Robolectric.buildActivity(Home_main.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        ViewPager pager = home.findViewById(R.id.viewPager);
        String[] titles = {"Home", "Transactions", "Loans", "Settings"};
        Class<?>[] pages = {home_fragment.class, transactions.class, loan_manager.class, user_settings.class};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            tabs.getTabAt(i).select();
            idle();
            assertEquals(i, pager.getCurrentItem());
            // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and the
            // position, so a page can be found by its index.
            Fragment shown = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
            assertTrue(pages[i].isInstance(shown));
            // Requires the selected page to be fully resumed, not only attached.
            assertTrue(shown.isResumed());
        }
    }
}
