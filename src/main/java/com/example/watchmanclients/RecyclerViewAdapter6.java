package com.example.watchmanclients;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// The settings rows; "My profile" opens the profile page
public class RecyclerViewAdapter6 extends RecyclerView.Adapter<RecyclerViewAdapter6.ViewHolder> {
    private final Context context;
    private final ArrayList<setting_setter> items;

    public RecyclerViewAdapter6(Context context, ArrayList<setting_setter> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.settings_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        setting_setter item = items.get(position);
        holder.name.setText(item.getName());
        holder.icon.setImageResource(item.getImage());
        if (item.getName().equals("My profile")) {
            holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, abaout.class)));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.textView);
        }
    }
}
