/*
 * Adapter behind the chapter list. setChapters swaps the array and redraws everything. Each bound
 * row loads its image with Glide and fills in the title and subtitle. A click puts that row's
 * chapter into the selected LiveData, which the screen observes through getSelected.
 */
package com.selvavik.app.ui.guide.controllers.tabs;

import android.content.Context;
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
import com.selvavik.app.ui.guide.models.ChapterViewModel;

/**
 * Lists the chapters of the selected language and exposes the tapped chapter as LiveData.
 */
public class ChaptersRecyclerViewAdapter extends RecyclerView.Adapter<ChaptersRecyclerViewAdapter.ViewHolder> {

    private final Context context;
    private ChapterViewModel[] chapters;
    /**
     * Created holding null, so an observer that attaches before any tap receives null first.
     */
    private final MutableLiveData<ChapterViewModel> selected = new MutableLiveData<>(null);

    public ChaptersRecyclerViewAdapter(Context context) {
        this.context = context;
        // An empty array keeps getItemCount at 0 until setChapters is called.
        this.chapters = new ChapterViewModel[0];
    }

    /**
     * Keeps the given array itself; a null argument would make getItemCount throw.
     */
    public void setChapters(ChapterViewModel[] chapters) {
        this.chapters = chapters;
        // Redraws every row, which also rebinds click listeners to their new positions.
        notifyDataSetChanged();
    }

    public LiveData<ChapterViewModel> getSelected() {
        return this.selected;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Tied to the adapter's context, so Glide's loads follow that context's lifecycle.
        Glide.with(this.context).load(chapters[position].getImage()).into(holder.image);
        holder.title.setText(chapters[position].getTitle());
        holder.subtitle.setText(chapters[position].getSubtitle());

        // postValue delivers on the main thread later; two taps before delivery yield only the
        // second, and tapping the same chapter again notifies observers again.
        holder.itemView.setOnClickListener(view -> selected.postValue(chapters[position]));
    }

    @Override
    public int getItemCount() {
        return chapters.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView subtitle;

        public ViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.image);
            this.title = itemView.findViewById(R.id.title);
            this.subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
