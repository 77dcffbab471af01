/*
 * Supplies the four pages of a pager: positions 0 to 3 map to the home_fragment, transactions,
 * loan_manager and user_settings fragments, and any other position falls back to a new
 * home_fragment.
 */
package com.example.watchmanclients;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class home_pages_adapter extends FragmentPagerAdapter {
    @SuppressWarnings("deprecation")
    public home_pages_adapter(@NonNull FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the other
        // pages stop at started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new home_fragment();
            case 1:
                return new transactions();
            case 2:
                return new loan_manager();
            case 3:
                return new user_settings();
            default:
                return new home_fragment();
        }
    }
    @Override
    public int getCount() {
        // Must match the number of cases handled in getItem.
        return 4;
    }
}
