/*
 * Shows the last walkthrough page, whose button records in myPrefs that the intro was seen, closes
 * the hosting activity and opens the Login screen. savePrefsData takes its context from rootView,
 * so it needs onCreateView to have run first.
 */
package com.example.watchmanclients;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class WalkthroughPage3Fragment extends Fragment {
    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_walkthrough_page3, container, false);
        Button startButton = rootView.findViewById(R.id.button4);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePrefsData();
                // finish() only schedules the activity to close, so the view's context can still
                // start Login on the next line.
                getActivity().finish();

                rootView.getContext().startActivity(new Intent(rootView.getContext(), Login.class));
            }
        });
        return rootView;
    }

    public void savePrefsData() {
        SharedPreferences pref = rootView.getContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("isIntroOpnend",true);
        // commit() writes to disk synchronously, so the flag is stored before Login starts.
        editor.commit();
    }
}
