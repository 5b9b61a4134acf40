package com.selvavik.app.ui.guides.controllers.tabs.list;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.selvavik.app.R;
import com.selvavik.app.ui.guides.controllers.tabs.GuidesListFragment;
import com.selvavik.app.ui.guides.models.GuideShortViewModel;

import java.util.Locale;

/**
 * A list adapter to show a list of guides.
 */
public class GuidesRecyclerViewAdapter extends RecyclerView.Adapter<GuidesRecyclerViewAdapter.ViewHolder> {

    /**
     * A constant string for logging.
     */
    private static final String TAG = "GuidesRecyclerViewAdapter";

    /**
     * The fragment
     */
    private final GuidesListFragment fragment;

    /**
     * A flag which indicates if the list is in editing mode.
     */
    private boolean isEditingEnabled = false;

    /**
     * The guides to list.
     */
    private GuideShortViewModel[] guides = new GuideShortViewModel[0];
    /**
     * Each click posts the tapped guide here; the value stays set until replaced, so observers see
     * the last event again when they re-subscribe.
     */
    private final MutableLiveData<GuideShortViewModel> selected = new MutableLiveData<>(null);
    private final MutableLiveData<GuideShortViewModel> download = new MutableLiveData<>(null);
    private final MutableLiveData<GuideShortViewModel> deleted = new MutableLiveData<>(null);

    /**
     * The selected download button.
     * Used to show 'buy' or 'download' on the first click and
     * to start the download on the second.
     */
    private int lastDownloadButtonTriggered = RecyclerView.NO_POSITION;

    /**
     * Initializes an adapter for the given fragment.
     * @param fragment The fragment.
     */
    public GuidesRecyclerViewAdapter(GuidesListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sets the guides.
     * @param guides The guides to show.
     */
    public void setGuides(GuideShortViewModel[] guides) {
        // The array is kept by reference, not copied; click handlers read it at tap time. A new
        // list starts with no download button armed.
        this.guides = guides;
        this.lastDownloadButtonTriggered = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    /**
     * Sets the editing flag.
     * @param editing A flag which indicates if the list is in editing mode or not.
     */
    public void setEditing(boolean editing) {
        this.isEditingEnabled = editing;
        notifyDataSetChanged();
    }

    /**
     * Returns the selected guide.
     * @return Returns the selected guide.
     */
    public LiveData<GuideShortViewModel> getSelected() { return  this.selected; }

    public LiveData<GuideShortViewModel> getDownload() { return this.download; }

    public LiveData<GuideShortViewModel> getDeleted() { return this.deleted; }

    /**
     * Creates a new {@link ViewHolder}.
     * @param parent The parent {@link ViewGroup}.
     * @param viewType View type.
     * @return Returns a new {@link ViewHolder}.
     */
    @NonNull
    @Override
    public GuidesRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.guide_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Show the given guide.
     * @param holder The {@link ViewHolder}.
     * @param position The position of the guide in the list.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        /* Unpack the guide. */
        GuideShortViewModel guide = guides[position];

        // Glide is bound to the fragment, so image loads are cancelled with the fragment's
        // lifecycle.
        Glide.with(fragment).load(guide.getCoverImage()).into(holder.image);
        holder.location.setText(guide.getLocation());
        holder.title.setText(guide.getTitle());

        /* Show the exhibition if available. */
        if (guide.getExhibition() != null) {
            // The holder may be recycled from a row that hid the subtitle, so both branches set
            // visibility explicitly.
            holder.exhibition.setText(guide.getExhibition());
            holder.exhibition.setVisibility(View.VISIBLE);
        } else {
            holder.exhibition.setVisibility(View.GONE);
        }

        /* Format duration and amount. */
        String duration = guide.getDuration() % 60 == 0 ? String.valueOf(guide.getDuration() / 60) : String.format(Locale.getDefault(), "%d:%02d", guide.getDuration() / 60, guide.getDuration() % 60);
        // The duration is split into hours and minutes, e.g. 90 gives "1:30" and 120 gives "2".
        holder.chapters.setText(fragment.getString(R.string.Generic_Duration, guide.getChapterCount(), duration));

        /* Clear previous flags from previous renderings. */
        holder.flags.removeAllViews();

        /* Show available languages. */
        for (int i = 0; i < guide.getFlags().length; i++) {
            /* Generate view for flag. */
            Uri flag = guide.getFlags()[i];
            // requireContext throws if the fragment is detached, so binding must only happen while
            // it is attached.
            ImageView imageView = new ImageView(fragment.requireContext());
            imageView.setVisibility(View.VISIBLE);

            /* Add flag to list. */
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(60, 60);
            // Sizes are raw pixels, not dp, so flags appear smaller on denser screens.
            params.setMarginEnd(12);
            holder.flags.addView(imageView, i, params);

            /* Load flag into view. */
            Glide.with(fragment).load(flag).into(imageView);
        }

        /* Switch View for editing and downloadable mode. */
        if (this.isEditingEnabled) {
            /* Show / hide the right buttons. The buttons should only be shown for local guides. */
            if (guide.isLocal()) {
                // Delete and move only apply to local guides because the persisted order array
                // holds local guide ids only.
                holder.delete.setVisibility(View.VISIBLE);
                holder.move.setVisibility(View.VISIBLE);
            } else {
                holder.delete.setVisibility(View.GONE);
                holder.move.setVisibility(View.GONE);
            }
            holder.download.setVisibility(View.GONE);
        } else if (guide.isDownloadButtonVisible()) {
            holder.delete.setVisibility(View.GONE);
            holder.move.setVisibility(View.GONE);
            holder.download.setVisibility(View.VISIBLE);

            /* Update download buttons style. */
            if (guide.isLocal()) {
                holder.download.setBackground(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.download_button_gray));
                holder.download.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.gray_200));
            } else {
                holder.download.setBackground(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.download_button_green));
                holder.download.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.green_500));
            }
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.move.setVisibility(View.GONE);
            holder.download.setVisibility(View.GONE);
        }

        /* Set price text. */
        if (guide.getPrice() > 0) {
            // The price is formatted with a fixed euro sign regardless of locale.
            holder.download.setText(fragment.getString(R.string.Generic_Load_Price, "€", guide.getPrice()));
        } else {
            holder.download.setText(fragment.getString(R.string.Generic_Load_Free));
        }

        /* Start dragging when the move button is touched. */
        holder.move.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Dragging starts on touch down so the handle works without a long press;
                // returning true consumes the whole gesture.
                this.fragment.startDragging(holder);
            }
            return true;
        });

        /* Handle delete tap. */
        holder.delete.setOnClickListener((v) -> {
            /* Report the guide to delete. */
            this.deleted.postValue(this.guides[position]);
        });

        // A two-tap flow: the first tap changes the label to buy or download, and a second tap on
        // the same row posts the download.
        holder.download.setOnClickListener((v) -> {
            /* Check if the button was already clicked. */
            if (position == lastDownloadButtonTriggered) {
                /* Reset the clicked state. */
                notifyItemChanged(lastDownloadButtonTriggered);
                // The captured position is the one from bind time; if rows move without rebinding
                // it can differ from the row's current position.
                lastDownloadButtonTriggered = RecyclerView.NO_POSITION;
                download.postValue(guides[position]);
                return;
            }

            /* Update UI and reset last download button. */
            if (lastDownloadButtonTriggered != RecyclerView.NO_POSITION) {
                // Rebinding the previously armed row restores its price label.
                notifyItemChanged(lastDownloadButtonTriggered);
            }
            lastDownloadButtonTriggered = position;

            /* Change button text to 'buy' or 'download' depending on the price. */
            if (guide.getPrice() > 0) {
                holder.download.setText(fragment.getString(R.string.Generic_Load_Buy));
            } else {
                holder.download.setText(fragment.getString(R.string.Generic_Load_Download));
            }
        });

        /* Handle layout tap. */
        holder.itemView.setOnClickListener((v) -> {
            /* Show the clicked guide. */
            this.selected.postValue(this.guides[position]);
        });
    }

    /**
     * Returns the items which should be described (count).
     * @return Returns the items which should be described (count).
     */
    @Override
    public int getItemCount() {
        // The count always matches the array most recently passed to setGuides.
        return this.guides.length;
    }

    /**
     * Holds views for the recycled model.
     * These views hold the content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView exhibition;
        TextView title;
        TextView chapters;
        TextView location;
        FlexboxLayout flags;
        Button download;
        Button delete;
        Button move;

        public ViewHolder(View view) {
            super(view);

            this.image = view.findViewById(R.id.image);
            this.title = view.findViewById(R.id.title);
            this.exhibition = view.findViewById(R.id.subtitle);
            this.chapters = view.findViewById(R.id.chapters);
            this.location = view.findViewById(R.id.location);
            this.flags = view.findViewById(R.id.flags);
            this.download = view.findViewById(R.id.download);
            this.delete = view.findViewById(R.id.delete);
            this.move = view.findViewById(R.id.move);
        }
    }
}
