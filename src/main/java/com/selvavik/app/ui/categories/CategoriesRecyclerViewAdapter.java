/*
 * Lists MetaData items as rows with an optional Glide-loaded icon and a name label, and reports
 * taps through a LiveData. The fragment feeds it the view model's filtered categories through
 * setMetaData. It also forwards getSelected to the view model, which drives navigation.
 */
package com.selvavik.app.ui.categories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvavik.app.R;
import com.selvavik.app.data.MetaData;

public class
CategoriesRecyclerViewAdapter extends RecyclerView.Adapter<CategoriesRecyclerViewAdapter.ViewHolder> {

    private final Context context;
    private MetaData[] metaData;
    /**
     * Holds the last tapped item and starts as null. postValue delivers each tap to observers
     * later, on the main thread.
     */
    private final MutableLiveData<MetaData> selected = new MutableLiveData<>(null);

    public CategoriesRecyclerViewAdapter(Context context) {
        this.context = context;
        // Empty until setMetaData runs, so the list shows zero rows instead of having no array.
        this.metaData = new MetaData[0];
    }

    public void setMetaData (MetaData[] metaData){
        this.metaData = metaData;
        // Replaces the array reference and rebinds every row, since no per-item change information
        // is kept.
        notifyDataSetChanged();
    }

    public LiveData<MetaData> getSelected (){
        return this.selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Visibility is set in both branches because a recycled holder keeps the state of its
        // previous row.
        if (metaData[position].getUrl() == null) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(metaData[position].getUrl()).into(holder.icon);
        }

        holder.label.setText(metaData[position].getName());

        // The listener is replaced on every bind and posts the item at the position bound here.
        holder.itemView.setOnClickListener(view -> selected.postValue(metaData[position]));
    }

    @Override
    public int getItemCount() {
        return metaData.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        public ViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.icon);
            this.label = itemView.findViewById(R.id.label);
        }
    }
}
