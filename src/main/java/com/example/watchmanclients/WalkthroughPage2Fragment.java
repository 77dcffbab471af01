/*
 * Second intro page: inflates fragment_walkthrough_page2 through Fragment's layout constructor.
 */
package com.example.watchmanclients;

import androidx.fragment.app.Fragment;

public class WalkthroughPage2Fragment extends Fragment {

    public WalkthroughPage2Fragment() {
        super(R.layout.fragment_walkthrough_page2);
    }
}
