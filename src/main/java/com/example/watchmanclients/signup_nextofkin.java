/*
 * A fragment page that only inflates fragment_signup_nextofkin.
 */
package com.example.watchmanclients;

import androidx.fragment.app.Fragment;

public class signup_nextofkin extends Fragment {

    public signup_nextofkin() {
        super(R.layout.fragment_signup_nextofkin);
    }
}
