/*
 * A fragment page that only inflates fragment_new_trasac.
 */
package com.example.watchmanclients;

import androidx.fragment.app.Fragment;

public class new_trasac extends Fragment {

    public new_trasac() {
        super(R.layout.fragment_new_trasac);
    }
}
