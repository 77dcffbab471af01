/*
 * Shows the settings screen as a Fragment with two vertical lists of setting_setter items. The
 * first list holds a single profile entry, and the second holds four entries for PIN, biometrics,
 * support and terms. Both lists use RecyclerViewAdapter6 with the hosting activity as context.
 */
package com.example.watchmanclients;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class user_settings extends Fragment {
    RecyclerView recyclerView3,recyclerView2;
    View rootView;
    private ArrayList<setting_setter> itemList,itemList2;
    RecyclerView recyclerView,recyclerView4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
            rootView= inflater.inflate(R.layout.fragment_user_settings, container, false);
            // itemList2 feeds the top list (R.id.recyclerView) and itemList feeds the lower one
            // (R.id.recyclerView2). Swapping them would swap which section each RecyclerView
            // shows.
            itemList2 = new ArrayList<>();
        itemList2.add(new setting_setter("My profile", R.drawable._0131890_scan_user_line));

        itemList = new ArrayList<>();
        itemList.add(new setting_setter("Change Pin", R.drawable._0131852_unlock_open_line));
        itemList.add(new setting_setter("Biometrics Scan", R.drawable._0131823_line_fingerprint_scan));
        itemList.add(new setting_setter("Support", R.drawable._0132123_users_line));
        itemList.add(new setting_setter("Terms and Conditions", R.drawable._0132121_article_search_line));


            recyclerView4 = rootView.findViewById(R.id.recyclerView);
            recyclerView4.setLayoutManager(new LinearLayoutManager(rootView.getContext(),RecyclerView.VERTICAL,false));
            // The adapter gets getActivity() while the layout manager uses rootView.getContext().
            // Inside onCreateView the fragment is already attached, so getActivity() is non-null
            // here.
            RecyclerViewAdapter6 adapter4 = new RecyclerViewAdapter6(getActivity(), itemList2);
            recyclerView4.setAdapter(adapter4);



        recyclerView3 = rootView.findViewById(R.id.recyclerView2);
        recyclerView3.setLayoutManager(new LinearLayoutManager(rootView.getContext(),RecyclerView.VERTICAL,false));
        RecyclerViewAdapter6 adapter3 = new RecyclerViewAdapter6(getActivity(), itemList);
        recyclerView3.setAdapter(adapter3);

        return rootView;
    }
}
