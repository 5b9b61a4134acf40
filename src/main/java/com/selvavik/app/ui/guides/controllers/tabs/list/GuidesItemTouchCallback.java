package com.selvavik.app.ui.guides.controllers.tabs.list;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selvavik.app.ui.guides.models.GuidesViewModel;

/**
 * An {@link ItemTouchHelper.Callback} to add a 'reorder by
 * dragging' list.
 */
public class GuidesItemTouchCallback extends ItemTouchHelper.SimpleCallback {

    /**
     * The viewModel.
     */
    private GuidesViewModel viewModel;

    /**
     * Creates a new {@link GuidesItemTouchCallback}.
     * @param viewModel The {@link GuidesViewModel}.
     */
    public GuidesItemTouchCallback(GuidesViewModel viewModel) {
        // Only vertical drag directions are enabled and the swipe flags are zero, so onSwiped
        // never fires and items can only be reordered up or down.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);

        // The view model owns the persisted order, so every drag step is written through it rather
        // than kept in the adapter.
        this.viewModel = viewModel;
    }

    /**
     * Make view under dragging transparent.
     * @param viewHolder The {@link RecyclerView.ViewHolder}.
     * @param actionState The action state, e.g. ItemTouchHelper.ACTION_STATE_DRAG.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        /* Change item opacity while dragging. */
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // The alpha set here stays on the recycled view until clearView resets it to 1.0.
            viewHolder.itemView.setAlpha(0.5f);
        }
    }

    /**
     * Reverts opacity.
     * @param recyclerView The {@link RecyclerView}.
     * @param viewHolder The {@link RecyclerView.ViewHolder}.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        /* Revert opacity. */
        viewHolder.itemView.setAlpha(1.0f);
    }

    /**
     * Moves the view to the next position.
     * @param recyclerView The {@link RecyclerView}.
     * @param viewHolder The {@link RecyclerView.ViewHolder} that is being
     *                   dragged by the user.
     * @param target The {@link RecyclerView.ViewHolder} over which the
     *               dragged item is moved.
     * @return Returns always true.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        /* Unpack adapter and positions. */
        GuidesRecyclerViewAdapter adapter = (GuidesRecyclerViewAdapter) recyclerView.getAdapter();
        // Adapter positions are used as indices into the stored "local_guides_order" array, so
        // list order and stored order must match one to one.
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();

        /* Move the guide in the stored order. */
        viewModel.moveGuide(from, to);

        /* Notify about the item move. */
        adapter.notifyItemMoved(from, to);

        // Returning true tells ItemTouchHelper the move was applied; onMove fires once per
        // neighbouring item crossed, so a long drag becomes a series of single-step moves.
        return true;
    }

    /**
     * Nothing to do. Swiping is disabled.
     * @param viewHolder The {@link RecyclerView.ViewHolder} from which the swipe
     *                   started.
     * @param direction The swipe direction.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }
}
