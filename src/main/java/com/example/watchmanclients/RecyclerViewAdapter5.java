/*
 * Fills transaction_history_layout rows from recent_sales_2 records: an icon from a drawable
 * resource id, plus date, title, name and amount as text.
 */
package com.example.watchmanclients;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// The transfer history rows
public class RecyclerViewAdapter5 extends RecyclerView.Adapter<RecyclerViewAdapter5.ViewHolder> {
    private final Context context;
    private final ArrayList<recent_sales_2> items;

    public RecyclerViewAdapter5(Context context, ArrayList<recent_sales_2> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.transaction_history_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        recent_sales_2 item = items.get(position);
        holder.date.setText(item.getDate());
        holder.title.setText(item.getTitle());
        holder.name.setText(item.getName());
        holder.icon.setImageResource(item.getImage());
        // The amount is an int, and TextView.setText(int) would look it up as a string resource
        // id, so it is turned into text first: 20000 shows as "20000".
        holder.amount.setText(String.valueOf(item.getAmount()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches each row's views once per inflation. The ids textView4 to textView7 hold date, title,
     * name and amount in that order, so swapping ids in the layout changes which value lands
     * where.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView date, title, name, amount;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imageView);
            date = itemView.findViewById(R.id.textView4);
            title = itemView.findViewById(R.id.textView5);
            name = itemView.findViewById(R.id.textView6);
            amount = itemView.findViewById(R.id.textView7);
        }
    }
}
