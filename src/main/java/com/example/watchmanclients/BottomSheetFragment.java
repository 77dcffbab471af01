/*
 * Shows the fragment_bottom_sheet layout inside a Material bottom sheet dialog and closes that
 * dialog when its image is tapped.
 */
package com.example.watchmanclients;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetFragment extends BottomSheetDialogFragment {
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False leaves attaching to the fragment framework, which adds the returned view itself;
        // true would attach it twice.
        view = inflater.inflate(R.layout.fragment_bottom_sheet, container, false);

        ImageView img = view.findViewById(R.id.imageView);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;

    }
}
