/*
 * Supplies the four signup pages to a view pager in order: personal details, residence, next of
 * kin and bank.
 */
package com.example.watchmanclients;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class signupPagerAdapter extends FragmentPagerAdapter {

    public signupPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment for each position; any position outside 0 to 3 falls back to the
        // personal details page.
        switch (position) {
            case 0:
                return new signup_personal_info();
            case 1:
                return new signup_residence();
            case 2:
                return new signup_nextofkin();
            case 3:
                return new signup_bank();
            default:
                return new signup_personal_info();
        }
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases above, or pages will be missing or repeated.
        return 4; // Number of fragments
    }
}
