/*
 * A fragment page that only inflates fragment_trasanc_favaorite.
 */
package com.example.watchmanclients;

import androidx.fragment.app.Fragment;

public class trasanc_favaorite extends Fragment {

    public trasanc_favaorite() {
        super(R.layout.fragment_trasanc_favaorite);
    }
}
