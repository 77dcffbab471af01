/*
 * Supplies the three transaction tabs to a ViewPager. Positions 0, 1 and 2 map to
 * trasanc_favaorite, new_trasac and transc_history, and getCount keeps the pager within that
 * range.
 */
package com.example.watchmanclients;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class trasac_pages_adapter extends FragmentPagerAdapter {
    public trasac_pages_adapter(@NonNull FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state; off-screen pages stay started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return  new trasanc_favaorite();
            case 1:
                return  new new_trasac();
            case 2:
                return  new transc_history();

        }
        return new trasanc_favaorite();
    }

    @Override
    public int getCount() {
        return 3;
    }
}
