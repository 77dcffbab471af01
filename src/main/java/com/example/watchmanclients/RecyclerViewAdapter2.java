/*
 * Shows the quick actions as icon-and-label tiles and routes a tap back to the owning
 * home_fragment, which opens the matching sheet. The items give only the label and the drawable,
 * and the tile's position decides which sheet opens.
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

// The home page's quick actions: the first opens the deposit sheet, the second the loan payment sheet
public class RecyclerViewAdapter2 extends RecyclerView.Adapter<RecyclerViewAdapter2.ViewHolder> {
    private final Context context;
    private final ArrayList<actions_setter> items;
    private final home_fragment fragment;

    public RecyclerViewAdapter2(Context context, ArrayList<actions_setter> items, home_fragment fragment) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.utitlities_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        actions_setter item = items.get(position);
        holder.name.setText(item.getName());
        holder.icon.setImageResource(item.getImage());
        holder.itemView.setOnClickListener(v -> {
            // Reads the holder's position at tap time rather than the bound position, so a moved
            // tile acts as its current slot. Position 0 opens the first sheet, and any other
            // value, including RecyclerView.NO_POSITION, opens the second.
            if (holder.getAdapterPosition() == 0) {
                fragment.showBottomSheetDialog(context);
            } else {
                fragment.showBottomSheetDialog2(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * RecyclerViewAdapter6 uses this holder too, so any layout inflated for either adapter must
     * contain iv_icon and textView.
     */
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
