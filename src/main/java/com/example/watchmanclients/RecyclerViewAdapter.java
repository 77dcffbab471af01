/*
 * Binds a list of cardsetter records to account cards, one inflated card_amounter view per record,
 * filling four text fields from the record's getters.
 */
package com.example.watchmanclients;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// The account card on the home page
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held by reference, not copied, so changes to the caller's list show only after a notify call
     * on this adapter.
     */
    private final ArrayList<cardsetter> items;

    public RecyclerViewAdapter(Context context, ArrayList<cardsetter> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the view itself; the parent is
        // passed only so the card's layout params are kept.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.card_amounter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        cardsetter item = items.get(position);
        holder.saveType.setText(item.getSave_type());
        holder.clientName.setText(item.getClient_name());
        holder.accnumber.setText(item.getAccnumber());
        holder.balance.setText(item.getBalance());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the four text views once per inflated card, so rebinding a recycled card only sets
     * text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView saveType, clientName, accnumber, balance;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            saveType = itemView.findViewById(R.id.textView);
            clientName = itemView.findViewById(R.id.tv_account_holder);
            accnumber = itemView.findViewById(R.id.tv_account_number);
            balance = itemView.findViewById(R.id.tv_balance);
        }
    }
}
