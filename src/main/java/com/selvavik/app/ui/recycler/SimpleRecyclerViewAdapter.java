/*
 * Displays an array of SimpleItem values as rows with an optional image and a text label, and
 * publishes the tapped item through a LiveData that callers observe. setItems,
 * setLabelTextAlignment and setLabelTextColor each store their value and then call
 * notifyDataSetChanged, so every visible row is rebound with the new data or style. Binding reads
 * the current item array and the styling fields each time a row is bound.
 */
package com.selvavik.app.ui.recycler;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvavik.app.R;

public class SimpleRecyclerViewAdapter extends RecyclerView.Adapter<SimpleRecyclerViewAdapter.ViewHolder> {

    private final Context context;
    /**
     * Starts as null, so observers must ignore null before reacting; a tap replaces it with the
     * tapped item, and the value is kept, so an observer attached later still receives the last
     * tap.
     */
    private final MutableLiveData<SimpleItem> selected = new MutableLiveData<>(null);
    private SimpleItem[] items;

    private int labelTextAlignment = View.TEXT_ALIGNMENT_TEXT_START;
    private int labelTextColor = Color.WHITE;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            label = itemView.findViewById(R.id.label);
        }
    }

    public SimpleRecyclerViewAdapter(Context context) {
        this.context = context;
        // An empty array keeps getItemCount at 0 until setItems is called.
        this.items = new SimpleItem[]{};
    }

    public void setLabelTextAlignment(int labelTextAlignment) {
        this.labelTextAlignment = labelTextAlignment;
        notifyDataSetChanged();
    }

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
        notifyDataSetChanged();
    }

    public void setItems(SimpleItem[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public LiveData<SimpleItem> getSelected() {
        return selected;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Rows are recycled, so each branch sets visibility explicitly; a row that showed an image
        // before would otherwise stay visible when bound to an item without one.
        if (items[position].getImage() == null) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            Glide.with(context).load(items[position].getImage())
                    .into(holder.icon);
        }

        holder.label.setTextAlignment(labelTextAlignment);
        holder.label.setTextColor(labelTextColor);
        holder.label.setText(items[position].getText());

        // postValue hands the item to the main thread asynchronously; if several taps are posted
        // before delivery, only the latest reaches observers.
        holder.itemView.setOnClickListener((e) -> selected.postValue(items[position]));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}
