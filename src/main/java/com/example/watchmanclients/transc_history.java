/*
 * Shows a transaction history screen as a Fragment. It inflates its layout, fills a list with four
 * identical hard-coded recent_sales_2 entries, and shows them in a vertical RecyclerView through
 * RecyclerViewAdapter5.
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

public class transc_history extends Fragment {
    RecyclerView recyclerView3,recyclerView2,recyclerView4,recyclerView;
    View rootView;
    /**
     * Holds the rows handed to the adapter. It is rebuilt from scratch on each onCreateView call,
     * so entries do not pile up when the view is recreated.
     */
    private ArrayList<recent_sales_2> itemList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView= inflater.inflate(R.layout.fragment_transc_history, container, false);

        itemList = new ArrayList<>();

        // Each entry passes three strings, a drawable resource id and the amount 5000, in the
        // order the recent_sales_2 constructor takes them here.
        itemList.add(new recent_sales_2("Sat 23-03-2023 10:00:00 PM","Incoming Transfer","Jordan Lee - A123467B78", R.drawable.unnamed, 5000));
        itemList.add(new recent_sales_2("Sat 23-03-2023 10:00:00 PM","Incoming Transfer","Jordan Lee - A123467B78", R.drawable.unnamed, 5000));
        itemList.add(new recent_sales_2("Sat 23-03-2023 10:00:00 PM","Incoming Transfer","Jordan Lee - A123467B78", R.drawable.unnamed, 5000));
        itemList.add(new recent_sales_2("Sat 23-03-2023 10:00:00 PM","Incoming Transfer","Jordan Lee - A123467B78", R.drawable.unnamed, 5000));

        // Look the view up in rootView because getView() stays null until onCreateView returns.
        recyclerView4 = rootView.findViewById(R.id.reccever);
        // A vertical, non-reversed LinearLayoutManager stacks the rows top to bottom. Without a
        // layout manager, RecyclerView would lay out and show nothing.
        recyclerView4.setLayoutManager(new LinearLayoutManager(rootView.getContext(),RecyclerView.VERTICAL,false));
        RecyclerViewAdapter5 adapter4 = new RecyclerViewAdapter5(rootView.getContext(), itemList);
        recyclerView4.setAdapter(adapter4);



        return rootView;
    }
}
