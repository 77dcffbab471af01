/*
 * First signup page; it only inflates its layout and adds no behaviour.
 */
package com.example.watchmanclients;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class signup_personal_info extends Fragment {

    public signup_personal_info() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_signup_personal_info, container, false);    }
}
