/*
 * Lists setting_setter rows with an icon and a label, reusing RecyclerViewAdapter2's view holder,
 * and makes only the row labelled "My profile" open abaout.
 */
package com.example.watchmanclients;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// The settings rows; "My profile" opens the profile page
public class RecyclerViewAdapter6 extends RecyclerView.Adapter<RecyclerViewAdapter2.ViewHolder> {
    private final Context context;
    private final ArrayList<setting_setter> items;

    public RecyclerViewAdapter6(Context context, ArrayList<setting_setter> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerViewAdapter2.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // settings_item_layout must contain iv_icon and textView, the ids that holder looks up.
        return new RecyclerViewAdapter2.ViewHolder(LayoutInflater.from(context).inflate(R.layout.settings_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapter2.ViewHolder holder, int position) {
        setting_setter item = items.get(position);
        holder.name.setText(item.getName());
        holder.icon.setImageResource(item.getImage());
        // Sets or clears the listener on every bind because holders are recycled; without the
        // null, a row that once showed "My profile" would keep opening the profile. The match is
        // exact and case-sensitive.
        holder.itemView.setOnClickListener(item.getName().equals("My profile")
                ? v -> context.startActivity(new Intent(context, abaout.class)) : null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
