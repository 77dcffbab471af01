/*
 * Residence signup page whose next button opens otp_code directly.
 */
package com.example.watchmanclients;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class signup_residence extends Fragment{
    View rootView;
    public signup_residence() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView=inflater.inflate(R.layout.fragment_signup_residence, container, false);
        Button nextButton = rootView.findViewById(R.id.button2);
        // Unlike signup_bank, this leaves the host activity running, so going back from the code
        // screen returns here; otp_code receives no extras.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rootView.getContext().startActivity(new Intent(rootView.getContext(), otp_code.class));
            }
        });

        return rootView;

    }

}
